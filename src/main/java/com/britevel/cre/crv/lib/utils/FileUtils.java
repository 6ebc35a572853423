/*
 * File helpers: stream closing, directory creation, existence checks, recursive delete, and
 * whole-file UTF-8 read and write. readFile and writeFile take a file name in the context's
 * private storage. The other methods take filesystem paths.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {

    public static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建目录，含上级目录
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除文件，或删除目录及其中全部内容
     */
    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion. Children are deleted first because a directory must be empty before it can be
        // deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * 删除应用私有目录下的文件
     */
    public static void deleteFile(Context context, String name) {
        context.deleteFile(name);
    }

    /**
     * 读取应用私有目录下的文本文件(UTF-8)，文件不存在或读取失败时返回 null
     */
    public static String readFile(Context context, String name) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // All bytes are collected before decoding, so multi-byte UTF-8 characters split across
            // 4096-byte reads still decode correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // returns null.
            return null;
        } finally {
            closeStream(in);
        }
    }

    /**
     * 以 UTF-8 覆盖写入应用私有目录下的文件
     */
    public static void writeFile(Context context, String name, String content) {
        FileOutputStream out = null;
        try {
            // MODE_PRIVATE replaces any existing content rather than appending to it.
            out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
