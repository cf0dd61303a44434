// Part of the PRDownloader replacement (see PRDownloader): a failed download.
package com.downloader;

public class Error {
}
