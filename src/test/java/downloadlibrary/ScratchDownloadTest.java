package downloadlibrary;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

import downloadlibrary.core.DownloadService;
import downloadlibrary.entities.DownloadEntry;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ScratchDownloadTest {
    HttpServer server;
    byte[] data = new byte[300000];
    ServiceController<DownloadService> controller;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            int start = 0;
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            if (range != null) {
                start = Integer.parseInt(range.substring(6, range.indexOf('-')));
                ex.sendResponseHeaders(206, data.length - start);
            } else {
                ex.sendResponseHeaders(200, data.length);
            }
            try (OutputStream os = ex.getResponseBody()) {
                for (int i = start; i < data.length; i += 4096) {
                    os.write(data, i, Math.min(4096, data.length - i));
                    os.flush();
                    Thread.sleep(10);
                }
            } catch (Exception e) { }
        });
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() { server.stop(0); }

    void pump() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (controller == null) controller = Robolectric.buildService(DownloadService.class, intent).create();
            controller.withIntent(intent).startCommand(0, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(DownloadEntry e, DownloadEntry.DownloadStatus s) throws Exception {
        DownloadManager m = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 300; i++) {
            pump();
            DownloadEntry q = m.queryDownloadEntry(e.id);
            if (q != null && q.status == s) return;
            Thread.sleep(50);
        }
        fail("status " + m.queryDownloadEntry(e.id));
    }

    @Test
    public void downloadPauseResume() throws Exception {
        DownloadManager m = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        DownloadEntry e = new DownloadEntry();
        e.setId("v1");
        e.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v/v1.mp4");
        e.setIsSupportRange(true);
        m.add(e);
        waitFor(e, DownloadEntry.DownloadStatus.downloading);
        Thread.sleep(200);
        m.pause(e);
        waitFor(e, DownloadEntry.DownloadStatus.pause);
        DownloadEntry q = m.queryDownloadEntry("v1");
        System.out.println("paused at " + q);
        assertTrue(q.currentLength > 0 && q.currentLength < data.length);
        m.resume(q);
        waitFor(e, DownloadEntry.DownloadStatus.complete);
        q = m.queryDownloadEntry("v1");
        assertArrayEquals(data, Files.readAllBytes(new File(q.filePath).toPath()));
    }
}
