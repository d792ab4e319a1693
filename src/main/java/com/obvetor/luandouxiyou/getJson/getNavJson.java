package com.obvetor.luandouxiyou.getJson;

import com.obvetor.luandouxiyou.contast.ConstantValue;
import com.obvetor.luandouxiyou.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public class getNavJson {
	/** The text of luan/nav.json under dir (which ends with a slash), or null when unreadable. */
	public static String show(String dir) {
		try {
			return FileUtils.readTxtFile(new File(dir + ConstantValue.NAV_SAVE_DIR));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
