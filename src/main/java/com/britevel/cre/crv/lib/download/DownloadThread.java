package com.britevel.cre.crv.lib.download;

import android.util.Log;

import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.FileUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Observable;

/**
 * Downloads file from website.
 */
@Instrumented
public class DownloadThread extends Observable implements Runnable {
    /**
     * Status codes. run() copies only while status is DOWNLOADING, and the check after connecting
     * treats 4 (ERROR) and above as failure.
     */
    public final static int START = -1;
    public final static int DOWNLOADING = 0;
    public final static int PAUSED = 1;
    public final static int FINISHED = 2;
    public final static int CANCELLED = 3;
    public final static int ERROR = 4;
    private static final int TIME_OUT = 30000;
    private static final int MAX_BUFFER_SIZE = 1024 * 1024;
    private static final String TAG = "DownloadThread";
    //下载状态
    private long size;
    private long downloaded;
    private int status;
    //下载信息
    private DownloadInfo mDownload;

    /**
     * Constructor for Download.
     */
    public DownloadThread(DownloadInfo mDownload) {
        // Starts from the byte count saved in the info, so a resumed run asks the server only for
        // the remaining bytes.
        this.downloaded = mDownload.downloaded;
        this.status = START;
        this.mDownload = mDownload;
        stateChanged();
    }

    /**
     * Start or resume downloading.
     */
    private void download() {
        // Each call starts a new thread running run(). resume() is the only caller here.
        Thread thread = new Thread(this);
        thread.start();
    }

    /**
     * Mark this download as having an error.
     */
    private void error() {
        this.status = ERROR;
        stateChanged();
    }

    /**
     * Opens the connection for the download URL, through the WAP proxy if one is set.
     */
    private HttpURLConnection getConnection() {
        HttpURLConnection conn = null;
        try {
            EwjLogUtils.d(TAG, "pad download resource url = " + mDownload.url);
            if (isWap()) {
                // When a default proxy host is set, the request goes through that configured HTTP
                // proxy instead of the instrumented connection.
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
                URL url = new URL(mDownload.url);
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                URL url = new URL(mDownload.url);
                conn = (HttpURLConnection) HttpInstrumentation.openConnection(url);
            }
            conn.setDoOutput(false);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIME_OUT);
            conn.setReadTimeout(TIME_OUT);
            // Identity encoding keeps the bytes read equal to the bytes written, so downloaded
            // stays in step with the file used for the Range offset.
            conn.setRequestProperty("Accept-Encoding", "identity");//destroy gzip
            // Set the range of the file to download.
            if (downloaded != 0) {
                // With 5000 bytes already saved the header is "bytes=5000-".
                conn.setRequestProperty("RANGE", "bytes=" + downloaded + "-");
            }
        } catch (Exception e) {
            // On failure this returns null or an unconfigured connection, with status set to
            // ERROR.
            Log.w("", e);
            error();
        } finally {
            if (null != null) {
                try {
                    ((OutputStream) null).close();
                } catch (IOException e) {
                }
            }
        }
        return conn;
    }

    private boolean isWap() {
        // Any non-null default proxy host counts as WAP.
        String defaultHost = android.net.Proxy.getDefaultHost();
        return defaultHost != null;
    }

    /**
     * Notify observers that this download's status has changed.
     */
    private void stateChanged() {
        setChanged();
        notifyObservers();
    }

    /**
     * Downloading file.
     */
    @Override
    public void run() {
        EwjLogUtils.d(TAG, "run  thread");
        if (mDownload.callback != null) {
            mDownload.callback.onDownBefore();
        }
        FileOutputStream file = null;
        InputStream stream = null;
        try {
            // Restart from zero if the partial file is gone, drop a stale file when starting fresh.
            if (downloaded != 0) {
                if (!FileUtils.isExist(mDownload.fullPathName)) {
                    // The partial file is gone, so the range must restart at zero or the server
                    // would send only the tail.
                    downloaded = 0;
                }
            } else {
                if (FileUtils.isExist(mDownload.fullPathName)) {
                    // Appending to a leftover file would put stale bytes in front of the new ones.
                    FileUtils.delete(mDownload.fullPathName);
                }
            }

            HttpURLConnection con = getConnection();
            EwjLogUtils.d("thread-connection-" + mDownload.url);
            EwjLogUtils.d("thread-connection0:" + con.getResponseCode() + " | " + status);
            // getConnection() sets ERROR when it fails, so that case is caught here.
            if (status >= 4) {
                error();
                return;
            }
            // Make sure response code is in the 200 range.
            if (con.getResponseCode() / 100 != 2)
            {
                error();
                return;
            }
            if (downloaded != 0 && con.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                // The server sends the whole file instead of the range, so start the file over.
                FileUtils.delete(mDownload.fullPathName);
                downloaded = 0;
            }
            // Check for valid content length.
            size = con.getContentLength();
            if (size > 0) {
                // A ranged answer's length is only what follows the breakpoint.
                size += downloaded;
            } else {
                String header = con.getHeaderField("Content-Range");
                if (header != null && header.contains("/")) {
                    // A header like "bytes 5000-9999/10000" gives a size of 10000.
                    size = Integer.parseInt(header.substring(header.lastIndexOf("/") + 1));
                } else if (FileUtils.isExist(mDownload.fullPathName)) {
                    // With no usable length the partial file is dropped, and the next check
                    // reports an error.
                    FileUtils.delete(mDownload.fullPathName);
                }
            }
            if (size < 1) {
                error();
                return;
            }
            // Open file in append mode.
            file = new FileOutputStream(mDownload.fullPathName, true);
            stream = con.getInputStream();
            byte[] buffer = new byte[MAX_BUFFER_SIZE];
            int read;
            // pause() or cancel() from another thread ends the loop at the next chunk boundary.
            while (status == DOWNLOADING) {
                read = stream.read(buffer);
                if (read == -1) {
                    break;
                }
                EwjLogUtils.d(TAG, " total size: [ " + size + "]" + "download:  [ " + downloaded + " ]");
                // Write buffer to file.
                file.write(buffer, 0, read);
                downloaded += read;
                // Observers are told after every chunk, with the updated count.
                stateChanged();
                //download status sleep
                Thread.sleep(200);
            }
            // Reached when the stream ends or status leaves DOWNLOADING. Only when the stream
            // ended is the count reset and status set to FINISHED.
            if (status == DOWNLOADING) {
                downloaded = 0;
                status = FINISHED;
                stateChanged();
            }
        } catch (Exception e) {
            EwjLogUtils.w(e);
            error();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (Exception e) {
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public String getUrl() {
        return mDownload.url;
    }

    public long getSize() {
        return size;
    }

    public float getProgress() {
        // Percent in 0 to 100, e.g. 2500 of 10000 gives 25.0. While size is still 0 this float
        // division yields NaN or Infinity.
        return ((float) downloaded / size) * 100;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Pause this download.
     */
    public void pause() {
        // Only sets the flag. run() stops at its next check, and the partial file stays for a
        // later resume.
        this.status = PAUSED;
        stateChanged();
    }

    /**
     * Resume this download.
     */
    public void resume() {
        // Status must be DOWNLOADING before the thread starts, or run() skips the copy loop.
        this.status = DOWNLOADING;
        stateChanged();
        download();
    }

    /**
     * Cancel this download.
     */
    public void cancel() {
        // Stops the copy loop at its next check. The file on disk is not touched here.
        this.status = CANCELLED;
        stateChanged();
    }

    public long getDownloaded() {
        return downloaded;
    }

    public String getSavePath() {
        return mDownload.saveFilePath;
    }

}
