// Part of the PRDownloader replacement (see PRDownloader): one download into dirPath/fileName on
// its own thread; progress and the outcome are posted to the main thread. A cancelled download
// reports nothing and leaves no file.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadRequest {
    public static final Set<DownloadRequest> RUNNING = ConcurrentHashMap.newKeySet();

    private final DownloadRequestBuilder builder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener progressListener;
    private volatile boolean cancelled;
    private Thread thread;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.builder = builder;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    /**
     * Returns nothing in this stub, unlike PRDownloader, whose start returns the download id that
     * its pause, resume and cancel calls take.
     */
    public void start(OnDownloadListener listener) {
        RUNNING.add(this);
        thread = new Thread(() -> run(listener));
        thread.start();
    }

    public void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void run(OnDownloadListener listener) {
        File file = new File(builder.dirPath, builder.fileName);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(file)) {
                long total = connection.getContentLengthLong();
                long done = 0;
                byte[] buffer = new byte[8192];
                int read;
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    Progress progress = new Progress(done, total);
                    post(() -> {
                        if (progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    });
                }
            } finally {
                connection.disconnect();
            }
            if (cancelled) {
                file.delete();
            } else {
                post(listener::onDownloadComplete);
            }
        } catch (IOException e) {
            file.delete();
            post(() -> listener.onError(new Error()));
        } finally {
            RUNNING.remove(this);
        }
    }

    private void post(Runnable action) {
        mainHandler.post(() -> {
            if (!cancelled) {
                action.run();
            }
        });
    }
}
