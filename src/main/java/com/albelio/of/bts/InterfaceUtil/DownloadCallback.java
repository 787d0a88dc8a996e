/*
 * Callbacks a wallpaper download reports through: an id at start, progress values, the saved
 * file's name and path, cancellation, or an error message.
 */
package com.albelio.of.bts.InterfaceUtil;

/**
 * Steps of a wallpaper download.
 */
public interface DownloadCallback {
    void onDownloadStart(int downloadId);

    void onDownloadProgress(int progress);

    void onDownloadCompleted(String name, String path);

    void onDownloadCancel();

    void onDownloadError(String error);
}
