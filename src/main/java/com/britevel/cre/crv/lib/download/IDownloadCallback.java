package com.britevel.cre.crv.lib.download;

/**
 * Download Info Callback<br>
 */
public interface IDownloadCallback {

    /**
     * 开始下载
     */
    public void onDownBefore();

    /**
     * 下载完成回调
     */
    public void onDownFinished(DownloadInfo info);

    /**
     * 下载中回调
     *
     * @param progress 返回的下载的进度
     */
    public void onDowning(long totalSize, long downLoaded, float progress, DownloadInfo info);

    /**
     * 下载失败回调
     */
    public void onDownError(long totalSize, float progress, DownloadInfo info);

    /**
     * 暂停下载
     *
     * @param info
     */
    public void onPauseDown(DownloadInfo info);

    /**
     * 继续下载
     *
     * @param info
     */
    public void onResumeDown(DownloadInfo info);

    /**
     * 取消下载
     *
     * @param info
     */
    public void onCancelDown(DownloadInfo info);
}
