// Stand-in for PRDownloader (com.downloader), which no reachable registry serves.
package com.downloader;

public class PRDownloader {

    /**
     * Begins a request that saves url into dirPath/fileName once started.
     */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
