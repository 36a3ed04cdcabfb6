package com.tencent.halley.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.halley.common.HalleyException;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download: fetches url with HttpURLConnection into savePath, reporting start, length
 * detection, progress, pause, failure and completion to its listener. Fail codes: -1 bad url or
 * I/O error, -2 HTTP status not 200/206 (the status is in failInfo), -3 the body ended short of
 * the announced length.
 */
public final class DownloaderTask implements Runnable, Comparable<DownloaderTask> {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;
    private static final long PROGRESS_INTERVAL = 500;

    private final Downloader owner;
    private final String url;
    private final String savePath;
    private final DownloaderTaskListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String id;
    private DownloaderTaskPriority priority = DownloaderTaskPriority.NORMAL;
    private long sequence;
    private volatile String contentType = "";
    private volatile long totalLength = -1;
    private volatile long receivedLength = 0;
    private volatile double realTimeSpeed = 0;
    private volatile int failCode = 0;
    private volatile String failInfo = "";
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;
    private volatile boolean running = false;
    private volatile boolean completed = false;

    DownloaderTask(Downloader owner, String url, String savePath, DownloaderTaskListener listener) {
        this.owner = owner;
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
        this.id = url;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setPriority(DownloaderTaskPriority priority) {
        if (priority != null) {
            this.priority = priority;
        }
    }

    public DownloaderTaskPriority getPriority() {
        return this.priority;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public String getContentType() {
        return this.contentType;
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    public long getReceivedLength() {
        return this.receivedLength;
    }

    /** Bytes per second over the last progress interval. */
    public double getRealTimeSpeed() {
        return this.realTimeSpeed;
    }

    public int getFailCode() {
        return this.failCode;
    }

    public String getFailInfo() {
        return this.failInfo;
    }

    public boolean isCompleted() {
        return this.completed;
    }

    /** Stops the transfer; what is on disk is kept for resume. */
    public void pause() {
        this.paused = true;
    }

    /** Queues a paused or failed task again; it continues from the bytes already saved. */
    public void resume() throws HalleyException {
        if (this.cancelled) {
            throw new HalleyException("task deleted");
        }
        if (this.running || this.completed) {
            return;
        }
        this.paused = false;
        this.owner.start(this);
    }

    void cancel() {
        this.cancelled = true;
        this.paused = true;
    }

    void onQueued(long seq) {
        this.sequence = seq;
        this.failCode = 0;
        this.failInfo = "";
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                DownloaderTask.this.listener.onTaskPendingMainloop(DownloaderTask.this);
            }
        });
    }

    @Override
    public int compareTo(DownloaderTask other) {
        int c = this.priority.compareTo(other.priority);
        return c != 0 ? c : Long.compare(this.sequence, other.sequence);
    }

    private interface Event {
        void sub();

        void main();
    }

    private void fire(final Event event) {
        if (this.listener == null) {
            return;
        }
        event.sub();
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                event.main();
            }
        });
    }

    private void fail(int code, String info) {
        this.failCode = code;
        this.failInfo = info;
        fire(new Event() {
            public void sub() {
                listener.onTaskFailedSubloop(DownloaderTask.this);
            }

            public void main() {
                listener.onTaskFailedMainloop(DownloaderTask.this);
            }
        });
    }

    private void paused() {
        fire(new Event() {
            public void sub() {
                listener.onTaskPausedSubloop(DownloaderTask.this);
            }

            public void main() {
                listener.onTaskPausedMainloop(DownloaderTask.this);
            }
        });
    }

    @Override
    public void run() {
        if (this.cancelled) {
            return;
        }
        if (this.paused) {
            paused();
            return;
        }
        this.running = true;
        HttpURLConnection conn = null;
        RandomAccessFile out = null;
        InputStream in = null;
        try {
            fire(new Event() {
                public void sub() {
                    listener.onTaskStartedSubloop(DownloaderTask.this);
                }

                public void main() {
                    listener.onTaskStartedMainloop(DownloaderTask.this);
                }
            });
            File file = new File(this.savePath);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long existing = file.exists() ? file.length() : 0;
            conn = (HttpURLConnection) new URL(this.url).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setInstanceFollowRedirects(true);
            if (existing > 0) {
                conn.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            int status = conn.getResponseCode();
            if (status != 200 && status != 206) {
                fail(-2, "http status:" + status);
                return;
            }
            long start = status == 206 ? existing : 0;
            long length = conn.getContentLengthLong();
            this.totalLength = length < 0 ? -1 : start + length;
            this.contentType = conn.getContentType() == null ? "" : conn.getContentType();
            this.receivedLength = start;
            fire(new Event() {
                public void sub() {
                    listener.onTaskDetectedSubloop(DownloaderTask.this);
                }

                public void main() {
                    listener.onTaskDetectedMainloop(DownloaderTask.this);
                }
            });
            out = new RandomAccessFile(file, "rw");
            out.setLength(start);
            out.seek(start);
            in = conn.getInputStream();
            byte[] buf = new byte[16384];
            long lastTime = SystemClock.elapsedRealtime();
            long lastBytes = this.receivedLength;
            int n;
            while ((n = in.read(buf)) != -1) {
                if (this.paused) {
                    paused();
                    return;
                }
                out.write(buf, 0, n);
                this.receivedLength += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastTime >= PROGRESS_INTERVAL) {
                    this.realTimeSpeed = (this.receivedLength - lastBytes) * 1000.0 / (now - lastTime);
                    lastTime = now;
                    lastBytes = this.receivedLength;
                    fire(new Event() {
                        public void sub() {
                            listener.onTaskReceivedSubloop(DownloaderTask.this);
                        }

                        public void main() {
                            listener.onTaskReceivedMainloop(DownloaderTask.this);
                        }
                    });
                }
            }
            if (this.totalLength >= 0 && this.receivedLength != this.totalLength) {
                fail(-3, "received " + this.receivedLength + " of " + this.totalLength);
                return;
            }
            this.totalLength = this.receivedLength;
            this.completed = true;
            fire(new Event() {
                public void sub() {
                    listener.onTaskCompletedSubloop(DownloaderTask.this);
                }

                public void main() {
                    listener.onTaskCompletedMainloop(DownloaderTask.this);
                }
            });
        } catch (Throwable t) {
            fail(-1, t.getClass().getName() + ":" + t.getMessage());
        } finally {
            this.running = false;
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable t) {
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable t) {
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
