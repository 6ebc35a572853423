/*
 * Uploads one local file as a multipart form POST through the shared OkHttp client and returns the
 * response body text. The call blocks, so it must run off the main thread. Every path closes the
 * response.
 */
package com.britevel.cre.crv.lib.utils;

import com.britevel.cre.crv.lib.netmanager.okhttputils.OkHttpUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 图片上传
 */
public class FileImageUpload {

    private static final String TAG = "FileImageUpload";

    /**
     * 以 multipart/form-data 同步 POST 上传文件(表单项 file)
     *
     * @param filePath  本地文件路径
     * @param requestUrl 上传地址
     * @return 服务器返回的内容，失败时返回 null
     */
    public static String uploadFile(String filePath, String requestUrl) {
        File file = new File(filePath);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(requestUrl).post(body).build();
        Response response = null;
        try {
            response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                // Non-2xx codes are logged and yield null, the same as an IOException.
                return response.body().string();
            }
            LogUtils.e(TAG, "upload failed: " + response.code());
        } catch (IOException e) {
            LogUtils.e(TAG, "upload error:", e);
        } finally {
            // Closing in finally releases the connection, including after body().string() has been
            // read.
            if (response != null) {
                response.close();
            }
        }
        return null;
    }
}
