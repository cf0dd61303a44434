// Part of the PRDownloader replacement (see PRDownloader).
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
