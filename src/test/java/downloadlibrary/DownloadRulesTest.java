/*
 * Runs DownloadManager against an HTTP server on loopback that streams a 200000-byte patterned
 * file in 4000-byte chunks, honours a Range start and answers 404 for other paths. The tests
 * advance the manager with Services.runUntil until the queried entry reaches a state. They check
 * that a paused download keeps a partial length and resumes with a matching Range into an
 * identical file, that a 404 becomes an error with its reason, and that a chunked ranged reply
 * still completes.
 */
package downloadlibrary;

import com.ku6.kankan.Services;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import downloadlibrary.db.DBController;
import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.entities.DownloadEntry.DownloadStatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {
    /**
     * setUp fills each byte with i * 31 cut to 8 bits, e.g. i = 9 gives 279, stored as 23, so a
     * file written at a wrong offset fails the byte compare.
     */
    private final byte[] data = new byte[200000];
    private HttpServer server;
    /**
     * Range header of the latest /v.mp4 request, null if it sent none; volatile since server
     * threads write it and the test thread reads it.
     */
    private volatile String lastRange;
    private final CountDownLatch paused = new CountDownLatch(1);
    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        Services.reset();
        manager = DownloadManager.getInstance(RuntimeEnvironment.getApplication());
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31);
        }
        // Serves the bytes slowly, honouring "Range: bytes=N-", and 404 for any other path; a request
        // from byte 0 holds after its first chunk until the test has paused.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A cached pool lets the resumed request be served while the held first one still occupies
        // a thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            if (!ex.getRequestURI().getPath().equals("/v.mp4")) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            String range = lastRange = ex.getRequestHeaders().getFirst("Range");
            // With "bytes=52000-200000", substring(6, indexOf('-')) takes "52000" past the 6-char
            // "bytes=", so the reply holds bytes 52000 to 199999, 148000 of them.
            int start = range == null ? 0 : Integer.parseInt(range.substring(6, range.indexOf('-')));
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            ex.sendResponseHeaders(range == null ? 200 : 206, data.length - start);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = start; i < data.length; i += 4000) {
                    out.write(data, i, Math.min(4000, data.length - i));
                    out.flush();
                    if (start == 0) {
                        paused.await(20, TimeUnit.SECONDS);
                    }
                    Thread.sleep(20);
                }
            } catch (Exception stopped) {
                // the client went away
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void pausedDownloadResumesFromTheStoredLength() throws Exception {
        DownloadEntry entry = entry("/v.mp4");
        manager.add(entry);
        Services.runUntil(() -> manager.queryDownloadEntry("v").currentLength > 0);
        manager.pause(entry);
        Services.deliver();
        // Released only after the pause has been issued and delivered; earlier, the held request
        // would stream on and the download could finish before it stops.
        paused.countDown();
        Services.runUntil(() -> manager.queryDownloadEntry("v").status == DownloadStatus.pause);

        DownloadEntry stored = DBController.getInstance(RuntimeEnvironment.getApplication()).queryById("v");
        assertTrue(stored.currentLength > 0 && stored.currentLength < data.length);
        assertEquals(stored.currentLength, (int) stored.ranges.get(0));

        manager.resume(stored);
        Services.runUntil(() -> manager.queryDownloadEntry("v").status == DownloadStatus.complete);
        // The resume must ask from the stored length onward, e.g. "bytes=52000-200000"; lastRange
        // holds the header of this latest request.
        assertEquals("bytes=" + stored.currentLength + "-" + data.length, lastRange);
        // An equal file shows the resumed bytes were written from the stored offset rather than
        // from 0.
        assertArrayEquals(data, Files.readAllBytes(new File(manager.queryDownloadEntry("v").filePath).toPath()));
    }

    @Test
    public void serverErrorMarksTheEntryFailed() throws Exception {
        DownloadEntry missing = entry("/missing.mp4");
        missing.setId("missing");
        manager.add(missing);
        Services.runUntil(() -> manager.queryDownloadEntry("missing").status == DownloadStatus.error);
        assertEquals("server error: 404", manager.queryDownloadEntry("missing").errorReason);
    }

    @Test
    public void rangedFileOfUnknownLengthStillDownloads() throws Exception {
        // Accept-Ranges but no Content-Length (chunked): the length reads -1.
        server.createContext("/chunked.mp4", ex -> {
            ex.getResponseHeaders().add("Accept-Ranges", "bytes");
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        });
        manager.add(entry("/chunked.mp4"));
        Services.runUntil(() -> manager.queryDownloadEntry("v").status == DownloadStatus.complete);
        assertArrayEquals(data, Files.readAllBytes(new File(manager.queryDownloadEntry("v").filePath).toPath()));
    }

    private DownloadEntry entry(String path) {
        DownloadEntry entry = new DownloadEntry();
        entry.setId("v");
        entry.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + path);
        entry.setIsSupportRange(true);
        return entry;
    }
}
