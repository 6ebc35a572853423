/*
 * Downloads one image URL through the shared OkHttp client and streams it to a file path, blocking
 * the caller until done.
 */
package com.britevel.cre.crv.lib.utils;

import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片文件工具类
 */
public class ImageFileUtils {

    private static final String TAG = "ImageFileUtils";

    /**
     * 同步下载 imageUrl 的图片保存到 path，失败时不留文件
     */
    public static void savePic2Sd(String path, String imageUrl) {
        Response response = null;
        FileOutputStream out = null;
        File file = new File(path);
        try {
            response = OkHttpUtils.getInstance().getOkHttpClient()
                    .newCall(new Request.Builder().url(imageUrl).build()).execute();
            // A non-2xx reply returns before the file is opened, so no file is created.
            if (!response.isSuccessful()) {
                LogUtils.e(TAG, "download failed: " + response.code());
                return;
            }
            if (file.getParentFile() != null) {
                // Creates missing parent folders so FileOutputStream can open the path.
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies in 4096-byte chunks instead of holding the whole image in memory.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "save picture error:", e);
            // Any failure mid-copy deletes the partial file. The finally block still closes the
            // stream and the response.
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }
}
