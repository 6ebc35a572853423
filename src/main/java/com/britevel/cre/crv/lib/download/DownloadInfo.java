/*
 * Plain mutable holder for one download: source URL, target directory and full path, bytes already
 * fetched for resuming, and its callback.
 */
package com.britevel.cre.crv.lib.download;

/**
 * 下载信息
 */
public class DownloadInfo {

    /**
     * 下载地址
     */
    public String url;

    /**
     * 保存目录
     */
    public String saveFilePath;

    /**
     * 保存文件的完整路径
     */
    public String fullPathName;

    /**
     * 已下载的字节数，用于断点续传
     */
    public long downloaded;

    public IDownloadCallback callback;
}
