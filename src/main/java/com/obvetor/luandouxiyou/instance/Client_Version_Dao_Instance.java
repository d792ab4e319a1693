/*
 * Lazily loads the client version model from luan/client_json.txt in the app's files directory,
 * parses it with Gson and caches it in a static field. If reading or parsing throws, null is
 * returned and the field stays null, so the next call tries the file again.
 */
package com.obvetor.luandouxiyou.instance;

import android.app.Activity;

import com.obvetor.luandouxiyou.bean.Client_Version_model;
import com.obvetor.luandouxiyou.utils.FileUtils;
import com.google.gson.Gson;

import java.io.File;

public  class Client_Version_Dao_Instance {
    public  static Client_Version_model client_Version_Dao_in;
    public static Client_Version_model getInstance(Activity act){
        if(client_Version_Dao_in==null){
            try{
                // The path is built from the Activity's files directory, so any Activity of the
                // app reads the same file.
                String client = FileUtils.readTxtFile(new File(act
                        .getFilesDir() + "/luan/client_json.txt"));
                Gson gson = new Gson();
                client_Version_Dao_in = gson.fromJson(client,
                        Client_Version_model.class);
            } catch(Exception e){
                return null;
            }
        }

        return client_Version_Dao_in;
    }
}
