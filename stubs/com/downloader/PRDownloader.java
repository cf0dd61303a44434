// Small working replacement for the PRDownloader library, which no registry serves: the members
// that the app calls, downloading over HTTP on a background thread with progress and cancelling.
package com.downloader;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancelAll() {
        for (DownloadRequest request : DownloadRequest.RUNNING) {
            request.cancel();
        }
    }
}
