/*
 * Gives every IDownloadCallback method an empty body, so a caller can subclass it and override
 * only the events it handles instead of implementing all seven.
 */
package com.britevel.cre.crv.lib.download;

/**
 * <p>Description:default Callback</p>
 */
public class SimpleDownloadCallback implements IDownloadCallback {
    /**
     * 下载前
     */
    @Override
    public void onDownBefore() {
    }

    /**
     * 下载完成回调
     */
    @Override
    public void onDownFinished(DownloadInfo info) {

    }

    /**
     * 下载中回调
     *
     * @param progress 返回的下载的进度
     */
    @Override
    public void onDowning(long totalSize, long downLoaded, float progress, DownloadInfo info) {

    }

    /**
     * 下载失败回调
     */
    @Override
    public void onDownError(long totalSize, float progress, DownloadInfo info) {

    }

    /**
     * Pause, resume and cancel events are ignored unless a subclass overrides them.
     */
    @Override
    public void onPauseDown(DownloadInfo info) {

    }

    @Override
    public void onResumeDown(DownloadInfo info) {

    }

    @Override
    public void onCancelDown(DownloadInfo info) {

    }
}
