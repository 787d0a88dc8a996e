// Stand-in for PRDownloader's request builder (com.downloader).
package com.downloader;

/**
 * PRDownloader's builder setters for headers, tag and timeouts are absent here.
 */
public class DownloadRequestBuilder {
    private final String url, dirPath, fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
