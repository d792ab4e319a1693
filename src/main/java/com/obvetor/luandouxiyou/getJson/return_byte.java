/*
 * Reads a stream to its end in 64-byte chunks and decodes all bytes as UTF-8. The stream is left
 * open for the caller.
 */
package com.obvetor.luandouxiyou.getJson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class return_byte {
    public static String getCode(InputStream inputStream) throws Exception {
        final byte[] buffer = new byte[64];
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(); 
        // read returns -1 only at end of stream; a shorter read writes just len bytes.
        while((len=inputStream.read(buffer))!=-1){
            baos.write(buffer, 0, len);
        }
        return new String(baos.toByteArray(),"utf-8");
    }
}
