/*
 * Exercises TaskDispatcher by wrapping a different target in each test and calling one of its
 * methods: apply, execute, then, onComplete, invoke, accept, convertTime, getScore,
 * updateFrameRelease or handle. The checks are on side effects and return values: an HTTP log
 * upload against a MockWebServer, cursor rows folded into a map, store and scheduling callbacks,
 * task results, player listener delivery, codec scoring, frame timing and a component reference.
 * Robolectric supplies the Android classes Bundle, MatrixCursor and Display.
 */
package app.verification;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.MatrixCursor;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;

import cct.CctTransportBackend;
import cct.CctTransportBackend.HttpRequest;
import cct.CctTransportBackend.HttpResponse;
import cctmodel.BatchedRequest;
import codec.CodecInfo;
import com.google.android.gms.tasks.Tasks;
import crashlytics.NativeComponent;
import crashlytics.NativeComponentProxy;
import crashreport.SessionReport;
import jsonencoders.JsonDataEncoder;
import metadata.MetadataEntries;
import persistence.EventStore;
import player.DeviceDetails;
import player.MediaDetails;
import player.PlayerCore;
import player.PlayerEvents;
import player.TrackFormat;
import runtime.TransportContext;
import scheduling.UploadJob;
import scheduling.WorkInitializer;
import video.FrameReleaseHelper;
import video.VideoSize;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    /**
     * Shared by rpc and the last then check; on this target, then turns a result Bundle into a
     * string or an IOException.
     */
    private final TaskDispatcher messaging = new TaskDispatcher(new com.google.firebase.messaging.MessagingRpc());

    @Test
    public void applyUploadsGzipJsonAndReadsResponses() throws Exception {
        // The three queued answers are used in order by the three uploads below: 200 with a JSON
        // body, a 302 redirect, then a 404.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"nextRequestMillis\":1234}"));
        server.enqueue(new MockResponse().setResponseCode(302).setHeader("Location", "http://localhost/next"));
        server.enqueue(new MockResponse().setResponseCode(404));
        server.start();
        BatchedRequest batch = new BatchedRequest(List.of("a", "b"));
        TaskDispatcher upload = new TaskDispatcher(new CctTransportBackend(new JsonDataEncoder(), 10000));
        // nextRequestMillis in the 200 body, 1234, is parsed into the response.
        HttpResponse ok = (HttpResponse) upload.apply(new HttpRequest(server.url("/log").url(), batch, "key"));
        assertEquals(200, ok.code);
        assertEquals(1234L, ok.nextRequestMillis);
        RecordedRequest sent = server.takeRequest();
        // The first request must be a POST with a gzip-encoded JSON body and the key in
        // X-Goog-Api-Key.
        assertEquals(List.of("POST", "gzip", "application/json", "key"), List.of(sent.getMethod(),
                sent.getHeader("Content-Encoding"), sent.getHeader("Content-Type"), sent.getHeader("X-Goog-Api-Key")));
        // Decompressing the body shows the two batch entries wrapped under logRequests.
        assertEquals("{\"logRequests\":[\"a\",\"b\"]}",
                new String(new GZIPInputStream(sent.getBody().inputStream()).readAllBytes(), UTF_8));
        // A null key must leave the header out, which the second recorded request checks.
        HttpRequest keyless = new HttpRequest(server.url("/log").url(), batch, null);
        HttpResponse moved = (HttpResponse) upload.apply(keyless);
        assertEquals(302, moved.code);
        // The Location header becomes redirectUrl.
        assertEquals("http://localhost/next", moved.redirectUrl.toString());
        assertNull(server.takeRequest().getHeader("X-Goog-Api-Key"));
        // A 404 comes back as a code, not as an exception.
        assertEquals(404, ((HttpResponse) upload.apply(keyless)).code);
        server.shutdown();
        // A server that is started and then shut down leaves a URL nobody listens on; the refused
        // connection must come back as code 500, not be thrown.
        MockWebServer closed = new MockWebServer();
        closed.start();
        HttpRequest refused = new HttpRequest(closed.url("/log").url(), batch, null);
        closed.shutdown();
        assertEquals(500, ((HttpResponse) upload.apply(refused)).code);
    }

    @Test
    public void applyFoldsCursorRowsById() {
        // Both rows share id 7, so their two pairs must end up in one set under one key.
        MatrixCursor cursor = new MatrixCursor(new String[] {"id", "key", "value"});
        cursor.addRow(new Object[] {7L, "k1", "v1"});
        cursor.addRow(new Object[] {7L, "k2", "v2"});
        HashMap<Long, Set<EventStore.Metadata>> map = new HashMap<>();
        // apply returns null; its work is the entries it adds to map.
        assertNull(new TaskDispatcher(map).apply(cursor));
        assertEquals(Set.of(7L), map.keySet());
        // Sorted because set iteration order is not fixed.
        assertEquals(List.of("k1=v1", "k2=v2"), map.get(7L).stream().map(m -> m.key + "=" + m.value).sorted().toList());
    }

    @Test
    public void executeRunsStoreCallbacks() {
        // A query's result and a cleaner's count, 3, pass through execute unchanged.
        assertEquals("rows", new TaskDispatcher((persistence.StoreQuery) () -> "rows").execute());
        assertEquals(3, new TaskDispatcher((persistence.StoreCleaner) () -> 3).execute());
        CountDownLatch reset = new CountDownLatch(1);
        // UploadJob runs its callback once and execute returns null; the latch goes from 1 to 0.
        assertNull(new TaskDispatcher(new UploadJob(reset::countDown)).execute());
        assertEquals(0, reset.getCount());
        TransportContext first = new TransportContext();
        TransportContext second = new TransportContext();
        List<Object> scheduled = new ArrayList<>();
        // Two contexts are listed, and each is scheduled once with attempt 1 in list order, giving
        // first, 1, second, 1.
        new TaskDispatcher(new WorkInitializer(() -> List.of(first, second),
                (context, attempt) -> scheduled.addAll(List.of(context, attempt)))).execute();
        assertEquals(List.of(first, 1, second, 1), scheduled);
    }

    @Test
    public void thenHandlesReportLatchAndMessagingTasks() throws Exception {
        // A real temp file, so its deletion can be checked.
        File file = File.createTempFile("report", ".json");
        TaskDispatcher report = new TaskDispatcher(new crashreport.ReportingCoordinator());
        // A successful report task yields true and deletes the report's file; a failed task yields
        // false.
        assertEquals(true, report.then(Tasks.forResult(new SessionReport("s1", file))));
        assertFalse(file.exists());
        assertEquals(false, report.then(Tasks.forException(new Exception("down"))));
        CountDownLatch latch = new CountDownLatch(1);
        // A latch target is counted down on completion, whatever the task's result, here null.
        new TaskDispatcher(latch).then(Tasks.forResult(null));
        assertEquals(0, latch.getCount());
        // registration_id and unregistered values come back unchanged.
        assertEquals("token", rpc("registration_id", "token"));
        assertEquals("gone", rpc("unregistered", "gone"));
        // error RST maps to INSTANCE_ID_RESET, other error values become the message as they are,
        // and an unknown key gives SERVICE_NOT_AVAILABLE.
        assertEquals("INSTANCE_ID_RESET", assertThrows(IOException.class, () -> rpc("error", "RST")).getMessage());
        assertEquals("TOO_MANY", assertThrows(IOException.class, () -> rpc("error", "TOO_MANY")).getMessage());
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(IOException.class, () -> rpc("other", "x")).getMessage());
        // A null Bundle result also fails with SERVICE_NOT_AVAILABLE.
        assertEquals("SERVICE_NOT_AVAILABLE", assertThrows(IOException.class,
                () -> messaging.then(Tasks.forResult(null))).getMessage());
    }

    /**
     * Puts one key and value into a Bundle and passes it as an already completed task to the
     * shared messaging dispatcher.
     */
    private Object rpc(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return messaging.then(Tasks.forResult(bundle));
    }

    @Test
    public void onCompleteFinishesBindingAndCancelsFuture() {
        CountDownLatch finished = new CountDownLatch(1);
        // A BindRequest target runs exactly once on completion.
        new TaskDispatcher((appservice.ServiceBinding.BindRequest) finished::countDown).onComplete(Tasks.forResult(null));
        assertEquals(0, finished.getCount());
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
        // An hour-long delay keeps the future pending, so its cancellation by onComplete can be
        // seen; shutdownNow then stops the executor thread.
        ScheduledFuture<?> future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new TaskDispatcher(future).onComplete(Tasks.forResult(null));
        assertTrue(future.isCancelled());
        executor.shutdownNow();
    }

    @Test
    public void invokeAndAcceptReachListeners() {
        List<Object> seen = new ArrayList<>();
        // Each callback records its argument, so both delivery and order can be checked.
        PlayerEvents.Listener listener = new PlayerEvents.Listener() {
            public void onMediaDetailsChanged(MediaDetails d) { seen.add(d); }
            public void onMetadata(MetadataEntries m) { seen.add(m); }
            public void onDeviceDetailsChanged(DeviceDetails d) { seen.add(d); }
            public void onCues(List c) { seen.add(c); }
            public void onVideoSizeChanged(VideoSize s) { seen.add(s); }
        };
        MediaDetails media = new MediaDetails();
        DeviceDetails device = new DeviceDetails();
        PlayerCore core = new PlayerCore();
        // For a ComponentListener target, the listener must receive core.mediaDetails rather than
        // a new object.
        core.mediaDetails = new MediaDetails();
        MetadataEntries metadata = new MetadataEntries();
        List<Object> cues = List.of("cue");
        VideoSize size = new VideoSize();
        // Each dispatcher wraps one value, and invoke hands that value to the listener's matching
        // callback.
        for (TaskDispatcher event : List.of(new TaskDispatcher(media), new TaskDispatcher(device),
                new TaskDispatcher(new PlayerCore.ComponentListener(core)), new TaskDispatcher(metadata),
                new TaskDispatcher(cues), new TaskDispatcher(size))) {
            event.invoke(listener);
        }
        Exception error = new Exception("drm");
        // accept passes the exception to a DRM listener, here seen::add.
        new TaskDispatcher(error).accept((drm.DrmEvents.Listener) seen::add);
        // Every value appears once, in dispatch order, with the error last.
        assertEquals(List.of(media, device, core.mediaDetails, metadata, cues, size, error), seen);
    }

    @Test
    public void convertTimeUsesTimeMapper() {
        // convertTime delegates to the mapper: 21 * 2 = 42.
        assertEquals(42L, new TaskDispatcher((extractor.TimeMapper) time -> time * 2).convertTime(21));
    }

    @Test
    public void getScoreRatesCodecSupport() {
        TrackFormat format = new TrackFormat();
        TaskDispatcher score = new TaskDispatcher(format);
        // The score is 1 when the codec accepts the format and 0 when it does not.
        assertEquals(1, score.getScore((CodecInfo) f -> f == format));
        assertEquals(0, score.getScore((CodecInfo) f -> f != format));
        // A DecoderQueryException from the query gives -1 instead of propagating.
        assertEquals(-1, score.getScore((CodecInfo) f -> { throw new codec.CodecUtil.DecoderQueryException(null); }));
    }

    @Test
    public void updateFrameReleaseUsesRefreshRate() {
        Display display = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class)
                .getDisplay(Display.DEFAULT_DISPLAY);
        // At 50 Hz one vsync lasts 1,000,000,000 / 50 = 20,000,000 ns, and the offset asserted
        // below, 16,000,000 ns, is 80% of that.
        shadowOf(display).setRefreshRate(50);
        FrameReleaseHelper helper = new FrameReleaseHelper();
        TaskDispatcher release = new TaskDispatcher(helper);
        release.updateFrameRelease(display);
        assertEquals(20_000_000L, helper.vsyncDurationNs);
        assertEquals(16_000_000L, helper.vsyncOffsetNs);
        // A null display sets both fields to the same negative constant.
        release.updateFrameRelease(null);
        assertEquals(-9223372036854775807L, helper.vsyncDurationNs);
        assertEquals(-9223372036854775807L, helper.vsyncOffsetNs);
    }

    @Test
    public void handleSetsNativeComponent() {
        NativeComponentProxy proxy = new NativeComponentProxy();
        NativeComponent component = new NativeComponent() { };
        // handle stores the component returned by the supplied provider in the proxy's reference.
        new TaskDispatcher(proxy).handle(() -> component);
        assertSame(component, proxy.componentRef.get());
    }
}
