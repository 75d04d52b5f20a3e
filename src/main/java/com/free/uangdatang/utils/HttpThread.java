/*
 * A Thread that streams the body of one URL into a local file. Callers start() it and get no
 * result and no completion signal.
 */
package com.free.uangdatang.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载安装包到临时目录
 */
public class HttpThread extends Thread {
    private String url;

    public HttpThread(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // The file name is everything after the last '/', so .../app-1.apk becomes app-1.apk; an
        // existing file with that name is overwritten.
        File file = new File(System.getProperty("java.io.tmpdir"), url.substring(url.lastIndexOf('/') + 1));
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream. Errors are only
            // printed and can leave a partial file behind.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
