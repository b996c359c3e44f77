// Stand-in for Fetch2's FetchImpl (no registry serves Fetch2): the Fetch that Fetch.Builder makes. Each
// download is a GET through OkHttp 3 on one of concurrentLimit background threads, written into its
// file; progress (about once a second, and once at the end), completion and errors are reported to the
// listeners on the main looper.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.Func;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class FetchImpl implements Fetch {

    private static final long PROGRESS_INTERVAL_MS = 1000;
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String namespace;
    private final boolean loggingEnabled;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Downloads live only in this map and are gone when the process ends; Fetch2 itself keeps them
     * in a database, so it can still list them after a restart.
     */
    private final Map<Integer, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private volatile boolean closed;

    public FetchImpl(final String namespace, int concurrentLimit, boolean loggingEnabled) {
        this.namespace = namespace;
        this.loggingEnabled = loggingEnabled;
        final AtomicInteger threadCount = new AtomicInteger();
        this.executor = Executors.newFixedThreadPool(Math.max(1, concurrentLimit), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "fetch2-" + namespace + "-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public Fetch enqueue(Request request, final Func<Download> func, final Func<Error> func2) {
        final Error refusal;
        final DownloadInfo download = new DownloadInfo(request);
        synchronized (this) {
            DownloadInfo existing = downloads.get(download.id);
            if (closed) {
                refusal = Error.FETCH_CLOSED;
            } else if (existing != null && (existing.status == Status.QUEUED || existing.status == Status.DOWNLOADING)) {
                refusal = Error.REQUEST_ALREADY_EXIST;
            } else {
                refusal = null;
                downloads.put(download.id, download);
            }
        }
        if (refusal != null) {
            log("not queued " + request.getUrl() + ": " + refusal);
            if (func2 != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        func2.call(refusal);
                    }
                });
            }
            return this;
        }
        log("queued " + download.id + " " + download.url);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (func != null) {
                    func.call(download);
                }
                for (FetchListener listener : listeners) {
                    listener.onQueued(download);
                }
            }
        });
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    download(download);
                }
            });
        } catch (RejectedExecutionException e) {
            // closed meanwhile: close() has dropped the download and the listeners
        }
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch remove(int id) {
        final DownloadInfo download = downloads.remove(id);
        if (download != null) {
            download.cancel();
            download.status = Status.REMOVED;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (FetchListener listener : listeners) {
                        listener.onRemoved(download);
                    }
                }
            });
        }
        return this;
    }

    @Override
    public Fetch removeAll() {
        for (DownloadInfo download : new ArrayList<>(downloads.values())) {
            remove(download.id);
        }
        return this;
    }

    @Override
    public void close() {
        synchronized (this) {
            closed = true;
        }
        listeners.clear();
        for (DownloadInfo download : downloads.values()) {
            download.cancel();
        }
        downloads.clear();
        executor.shutdownNow();
        log("closed");
    }

    private void download(final DownloadInfo download) {
        if (download.canceled) {
            return;
        }
        download.status = Status.DOWNLOADING;
        long start = System.nanoTime();
        long lastReport = start;
        try {
            Call call = CLIENT.newCall(new okhttp3.Request.Builder().url(download.url).build());
            download.call = call;
            if (download.canceled) {
                return;
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    fail(download, Error.REQUEST_NOT_SUCCESSFUL, "HTTP " + response.code());
                    return;
                }
                long length = body.contentLength();
                download.total = length >= 0 ? length : -1;
                File file = new File(download.file);
                File parent = file.getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    fail(download, Error.FILE_NOT_CREATED, "cannot create " + parent);
                    return;
                }
                OutputStream out;
                try {
                    out = new FileOutputStream(file);
                } catch (IOException e) {
                    fail(download, Error.FILE_NOT_CREATED, e.toString());
                    return;
                }
                try (InputStream in = body.byteStream(); OutputStream fileOut = out) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (download.canceled) {
                            return;
                        }
                        fileOut.write(buffer, 0, read);
                        download.downloaded += read;
                        long now = System.nanoTime();
                        if (now - lastReport >= PROGRESS_INTERVAL_MS * 1_000_000L) {
                            lastReport = now;
                            reportProgress(download, now - start);
                        }
                    }
                }
            }
            if (download.canceled) {
                return;
            }
            if (download.total < 0) {
                download.total = download.downloaded;
            }
            download.status = Status.COMPLETED;
            log("completed " + download.id + " (" + download.downloaded + " bytes) into " + download.file);
            reportProgress(download, System.nanoTime() - start);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (FetchListener listener : listeners) {
                        listener.onCompleted(download);
                    }
                }
            });
        } catch (SocketTimeoutException e) {
            if (!download.canceled) {
                fail(download, Error.CONNECTION_TIMED_OUT, e.toString());
            }
        } catch (IOException | RuntimeException e) {
            if (!download.canceled) {
                fail(download, Error.UNKNOWN, e.toString());
            }
        }
    }

    private void reportProgress(final DownloadInfo download, long elapsedNanos) {
        long elapsedMs = Math.max(1, elapsedNanos / 1_000_000L);
        final long bytesPerSecond = download.downloaded * 1000 / elapsedMs;
        final long eta = download.total < 0 ? -1
                : bytesPerSecond > 0 ? (download.total - download.downloaded) * 1000 / bytesPerSecond : -1;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    listener.onProgress(download, eta, bytesPerSecond);
                }
            }
        });
    }

    private void fail(final DownloadInfo download, Error error, String detail) {
        download.error = error;
        download.status = Status.FAILED;
        log("failed " + download.id + " " + download.url + ": " + error + " (" + detail + ")");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (FetchListener listener : listeners) {
                    listener.onError(download);
                }
            }
        });
    }

    private void log(String message) {
        if (loggingEnabled) {
            Log.d("fetch2", namespace + ": " + message);
        }
    }

    static final class DownloadInfo implements Download {

        final int id;
        final String url;
        final String file;
        volatile Status status = Status.QUEUED;
        volatile Error error = Error.NONE;
        volatile long downloaded;
        volatile long total = -1;
        volatile boolean canceled;
        volatile Call call;

        DownloadInfo(Request request) {
            this.id = request.getId();
            this.url = request.getUrl();
            this.file = request.getFile();
        }

        void cancel() {
            canceled = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getFile() {
            return file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public Error getError() {
            return error;
        }

        @Override
        public long getDownloaded() {
            return downloaded;
        }

        @Override
        public long getTotal() {
            return total;
        }

        @Override
        public int getProgress() {
            if (total < 1) {
                return -1;
            }
            if (downloaded < 1) {
                return 0;
            }
            if (downloaded >= total) {
                return 100;
            }
            return (int) (downloaded * 100 / total);
        }

        @Override
        public String toString() {
            return "Download{id=" + id + ", url=" + url + ", file=" + file + ", status=" + status
                    + ", downloaded=" + downloaded + "/" + total + ", error=" + error + "}";
        }
    }
}
