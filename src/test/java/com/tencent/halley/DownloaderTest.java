package com.tencent.halley;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.halley.downloader.Downloader;
import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.halley.downloader.DownloaderTaskListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloaderTest {

    @Test
    public void fileServedOnLoopbackLandsWithItsBytes() throws Exception {
        final byte[] body = new byte[100000];
        new Random(7).nextBytes(body);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/f.bin", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                ex.sendResponseHeaders(200, body.length);
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        http.start();
        try {
            final CountDownLatch done = new CountDownLatch(1);
            DownloaderTaskListener listener = new Listener() {
                @Override
                public void onTaskCompletedSubloop(DownloaderTask task) {
                    done.countDown();
                }

                @Override
                public void onTaskFailedSubloop(DownloaderTask task) {
                    done.countDown();
                }
            };
            File dir = RuntimeEnvironment.getApplication().getCacheDir();
            Downloader downloader = new Downloader();
            DownloaderTask task = downloader.createNewTask("http://127.0.0.1:" + http.getAddress().getPort() + "/f.bin", dir.getPath(), "f.bin", listener);
            downloader.addNewTask(task);
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertEquals(task.getFailInfo(), 0, task.getFailCode());
            assertTrue(task.isCompleted());
            assertArrayEquals(body, Files.readAllBytes(new File(task.getSavePath()).toPath()));
        } finally {
            http.stop(0);
        }
    }

    private static class Listener implements DownloaderTaskListener {
        public void onTaskPendingMainloop(DownloaderTask task) {
        }

        public void onTaskStartedMainloop(DownloaderTask task) {
        }

        public void onTaskStartedSubloop(DownloaderTask task) {
        }

        public void onTaskDetectedMainloop(DownloaderTask task) {
        }

        public void onTaskDetectedSubloop(DownloaderTask task) {
        }

        public void onTaskReceivedMainloop(DownloaderTask task) {
        }

        public void onTaskReceivedSubloop(DownloaderTask task) {
        }

        public void onTaskPausedMainloop(DownloaderTask task) {
        }

        public void onTaskPausedSubloop(DownloaderTask task) {
        }

        public void onTaskFailedMainloop(DownloaderTask task) {
        }

        public void onTaskFailedSubloop(DownloaderTask task) {
        }

        public void onTaskCompletedMainloop(DownloaderTask task) {
        }

        public void onTaskCompletedSubloop(DownloaderTask task) {
        }
    }
}
