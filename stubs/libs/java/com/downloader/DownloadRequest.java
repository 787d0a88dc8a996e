// Stand-in for PRDownloader's DownloadRequest (com.downloader): one plain HTTP GET on its own
// thread, with every listener called on the main thread.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static int lastId = 0;

    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private Handler mainHandler;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    // Nothing here pauses or cancels a download, so these two listeners are never called.
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * Starts the download on a background thread.
     *
     * @return the id of this download
     */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        // Ids come from a counter here, so starting the same url, folder and name twice gives two
        // ids, whereas PRDownloader derives the id from those three values.
        final int id = ++lastId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "download-" + id).start();
        return id;
    }

    private void download() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null)
                    onStartOrResumeListener.onStartOrResume();
            }
        });
        File file = new File(dirPath, fileName);
        HttpURLConnection connection = null;
        try {
            // No Range header is sent, so every start fetches from byte zero; PRDownloader can
            // resume a partly saved file.
            connection = (HttpURLConnection) new URL(url).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                fail("HTTP " + code + " for " + url);
                return;
            }
            // Content-Length; when the server sends none, no progress is reported.
            long total = connection.getContentLengthLong();
            long current = 0;
            new File(dirPath).mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    if (total > 0 && onProgressListener != null) {
                        final Progress progress = new Progress(current, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            post(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null)
                        onDownloadListener.onDownloadComplete();
                }
            });
        } catch (Exception e) {
            // A partly written file is not left behind.
            file.delete();
            fail(e.toString());
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private void fail(String message) {
        final Error error = new Error(message);
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null)
                    onDownloadListener.onError(error);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
