/*
 * Routes many unrelated callbacks through one class. Each constructor records a target object and
 * a type code chosen by the target's class, and each interface method casts the target back and
 * acts on it. Methods that serve several targets switch on the type code, and their default branch
 * takes whichever other type uses that method. An object must therefore go only to the callback
 * that matches how it was built, or a cast fails. The larger paths are a gzip-compressed JSON POST
 * that reports a status, redirect or next-request delay; completion handlers for crash reports,
 * latches and messaging registration replies; and a splash-screen observer that opens the main
 * screen after a verified result.
 */
package app.verification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import androidx.lifecycle.Observer;

import cct.CctTransportBackend;

import cctmodel.LogResponseParser;

import codec.CodecInfo;
import codec.CodecUtil;

import com.bluerayws.subroot.CourseActivity;
import com.bluerayws.subroot.GoogleSplashActivity;
import com.bluerayws.subroot.MainActivity;
import com.bluerayws.subroot.R;
import com.bluerayws.subroot.model.NetworkResults;
import com.bluerayws.subroot.model.ValidationMessageModel;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import crashreport.SessionReport;

import drm.DrmEvents;

import events.EventDispatcher;

import extractor.TrackParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import persistence.EventStore;

import player.DeviceDetails;
import player.MediaDetails;
import player.PlayerCore;
import player.PlayerEvents;
import player.TrackFormat;

import scheduling.WorkInitializer;

import source.SourceCallback;

import support.Logging;

import video.FrameReleaseHelper;

public final class TaskDispatcher implements com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy, Observer,
        synchronization.Guard.CriticalSection, EventStore.Producer, EventStore.Function, source.SourceLoader.Listener,
        SourceCallback, extractor.Seeker.TimestampConverter, CodecUtil.ScoreProvider, EventDispatcher.Handler,
        listeners.ListenerSet.Event, FrameReleaseHelper.DisplayHelper.Listener, inject.Deferred.Handler, Continuation,
        OnCompleteListener, streams.StreamSource.Callback {
    /**
     * Set only by the constructors. Each of the 29 constructors uses a distinct code from 0 to 28,
     * and the switch statements below depend on these values.
     */
    public final int type;
    /**
     * Holds the object of the constructor's parameter type. Each callback casts it back to the
     * type its branch expects.
     */
    public final Object target;

    @Override
    public void onConfigureTab(com.google.android.material.tabs.TabLayout.Tab tab, int position) {
        tab.setText(((CourseActivity) this.target).pagerAdapter.fragmentTitles.get(position));
    }

    @Override
    public void handle(inject.Provider provider) {
        // Once the deferred provider is ready, the native component is stored in the proxy's
        // reference. The debug line is written only when DEBUG logging is enabled for that tag.
        crashlytics.NativeComponentProxy proxy = (crashlytics.NativeComponentProxy) this.target;
        Objects.requireNonNull(proxy);
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        proxy.componentRef.set((crashlytics.NativeComponent) provider.get());
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast throws the original throwable unchanged. This lets apply and then pass
        // on checked exceptions such as IOException without declaring them.
        throw (T) thrown;
    }

    @Override
    public Object apply(Object obj) {
        try {
            switch (this.type) {
                case 2: {
                    CctTransportBackend backend = (CctTransportBackend) this.target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) obj;
                    Objects.requireNonNull(backend);
                    Logging.info("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection urlConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend.
                    urlConnection.setConnectTimeout(30000);
                    urlConnection.setReadTimeout(backend.readTimeout);
                    urlConnection.setDoOutput(true);
                    // Redirects are not followed automatically, so a 301, 302 or 307 reaches the
                    // code below, and its Location is handed back to the caller.
                    urlConnection.setInstanceFollowRedirects(false);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.4"));
                    // The request body is gzip-compressed as it is written, and these headers
                    // announce that and ask for a gzip reply.
                    urlConnection.setRequestProperty("Content-Encoding", "gzip");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept-Encoding", "gzip");
                    if (request.apiKey != null) {
                        urlConnection.setRequestProperty("X-Goog-Api-Key", request.apiKey);
                    }
                    try {
                        OutputStream outputStream = urlConnection.getOutputStream();
                        try {
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                            try {
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                                ((jsonencoders.JsonDataEncoder) backend.dataEncoder).encode(request.requestBody, bufferedWriter);
                            } catch (Throwable th4) {
                                // Hand-written try-with-resources: on a failure the stream is
                                // closed anyway, and any close error is attached as suppressed so
                                // the original error still propagates.
                                try {
                                    gzipOutputStream.close();
                                } catch (Throwable th2) {
                                    th4.addSuppressed(th2);
                                }
                                throw th4;
                            }
                            gzipOutputStream.close();
                        } catch (Throwable th5) {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (Throwable th2) {
                                    th5.addSuppressed(th2);
                                }
                            }
                            throw th5;
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (encoders.EncodingException | IOException e) {
                        Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    // Errors while reading the status or the response body are not mapped to a
                    // status. They leave apply through rethrow.
                    int responseCode = urlConnection.getResponseCode();
                    Logging.info("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.debug("CctTransportBackend", "Content-Type: %s", urlConnection.getHeaderField("Content-Type"));
                    Logging.debug("CctTransportBackend", "Content-Encoding: %s", urlConnection.getHeaderField("Content-Encoding"));
                    // A redirect keeps its status and carries the Location as a URL, with a delay
                    // of 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = urlConnection.getHeaderField("Location");
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(location), 0L);
                    } else if (responseCode == 200) {
                        InputStream inputStream = urlConnection.getInputStream();
                        try {
                            // The body is decompressed only when the response declares gzip
                            // encoding; otherwise the raw stream is read.
                            InputStream responseStream = "gzip".equals(urlConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                            try {
                                // Only nextRequestMillis is taken from the parsed body. On success
                                // the inner stream is closed before the outer one, and then the
                                // response is returned.
                                CctTransportBackend.HttpResponse response = new CctTransportBackend.HttpResponse(responseCode, null, LogResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis);
                                if (responseStream != null) {
                                    responseStream.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                return response;
                            } catch (Throwable th) {
                                if (responseStream != null) {
                                    try {
                                        responseStream.close();
                                    } catch (Throwable th2) {
                                        th.addSuppressed(th2);
                                    }
                                }
                                throw th;
                            }
                        } catch (Throwable th) {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (Throwable th3) {
                                    th.addSuppressed(th3);
                                }
                            }
                            throw th;
                        }
                    } else {
                        // Any other status is passed back with no redirect URL and a delay of 0.
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                }

                default: {
                    // Type 9 groups cursor rows by the id in column 0 and adds one Metadata per
                    // row from columns 1 and 2. The set for an id is created the first time that
                    // id appears. For rows (5,"a","x") and (5,"b","y"), the map ends as {5: a set
                    // holding both entries}. The result lives in the map, and the method returns
                    // null.
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(id, set);
                        }
                        set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public Object then(Task task) {
        try {
            switch (this.type) {
                case 23: {
                    Objects.requireNonNull((crashreport.ReportingCoordinator) this.target);
                    // On success the report file is deleted, and true is returned even if the
                    // delete fails. An unsuccessful task is logged and yields false.
                    if (task.isSuccessful()) {
                        SessionReport report = (SessionReport) task.getResult();
                        crashlytics.CrashlyticsLogger logger = crashlytics.CrashlyticsLogger.INSTANCE;
                        logger.debug("Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId());
                        File reportFile = report.getReportFile();
                        if (reportFile.delete()) {
                            logger.debug("Deleted report file: " + reportFile.getPath());
                        } else {
                            logger.warn("Crashlytics could not delete report file: " + reportFile.getPath());
                        }
                        return true;
                    }
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return false;
                }

                case 24: {
                    CountDownLatch countDownLatch = (CountDownLatch) this.target;
                    // The latch is counted down whether the task succeeded or failed, so a thread
                    // waiting on it resumes in either case.
                    countDownLatch.countDown();
                    return null;
                }

                default: {
                    com.google.firebase.messaging.MessagingRpc rpc = (com.google.firebase.messaging.MessagingRpc) this.target;
                    Objects.requireNonNull(rpc);
                    // getResult with IOException.class rethrows a task failure of that type
                    // directly, instead of wrapping it.
                    Bundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle == null) {
                        throw new IOException("SERVICE_NOT_AVAILABLE");
                    }
                    // The reply is checked in this order: a registration_id is returned; otherwise
                    // an "unregistered" value is returned. Otherwise an "RST" error becomes
                    // INSTANCE_ID_RESET, and any other error text becomes the IOException message.
                    // A bundle with none of these is logged and reported as SERVICE_NOT_AVAILABLE.
                    String registrationId = bundle.getString("registration_id");
                    if (registrationId == null) {
                        String unregistered = bundle.getString("unregistered");
                        if (unregistered != null) {
                            return unregistered;
                        }
                        String error = bundle.getString("error");
                        if ("RST".equals(error)) {
                            throw new IOException("INSTANCE_ID_RESET");
                        } else if (error != null) {
                            throw new IOException(error);
                        } else {
                            Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                            throw new IOException("SERVICE_NOT_AVAILABLE");
                        }
                    } else {
                        return registrationId;
                    }
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void onComplete(Task task) {
        // Type 26 finishes the pending bind request. Any other type (built as 27) cancels the
        // scheduled future with false, so a task that is already running is not interrupted.
        switch (this.type) {
            case 26: {
                appservice.ServiceBinding.BindRequest bindRequest = (appservice.ServiceBinding.BindRequest) this.target;
                bindRequest.finish();
                return;
            }
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    /**
     * Each constructor below fixes type from its parameter's class. A default branch casts the
     * target without checking type, so a mismatched pairing fails with ClassCastException.
     */
    public TaskDispatcher(TrackParser target) {
        this.type = 19;
        this.target = target;
    }

    public TaskDispatcher(extractor.TimeMapper target) {
        this.type = 17;
        this.target = target;
    }

    public TaskDispatcher(decoder.BufferDecoder target) {
        this.type = 20;
        this.target = target;
    }

    public TaskDispatcher(SQLiteDatabase target) {
        this.type = 8;
        this.target = target;
    }

    public TaskDispatcher(crashlytics.NativeComponentProxy target) {
        this.type = 22;
        this.target = target;
    }

    public TaskDispatcher(CourseActivity target) {
        this.type = 0;
        this.target = target;
    }

    public TaskDispatcher(GoogleSplashActivity target) {
        this.type = 1;
        this.target = target;
    }

    public TaskDispatcher(com.google.firebase.messaging.MessagingRpc target) {
        this.type = 25;
        this.target = target;
    }

    public TaskDispatcher(appservice.ServiceBinding.BindRequest target) {
        this.type = 26;
        this.target = target;
    }

    public TaskDispatcher(streams.StreamSource target) {
        this.type = 28;
        this.target = target;
    }

    public TaskDispatcher(crashreport.ReportingCoordinator target) {
        this.type = 23;
        this.target = target;
    }

    public TaskDispatcher(CctTransportBackend target) {
        this.type = 2;
        this.target = target;
    }

    public TaskDispatcher(Exception target) {
        this.type = 16;
        this.target = target;
    }

    public TaskDispatcher(List target) {
        this.type = 14;
        this.target = target;
    }

    public TaskDispatcher(Map target) {
        this.type = 9;
        this.target = target;
    }

    public TaskDispatcher(CountDownLatch target) {
        this.type = 24;
        this.target = target;
    }

    public TaskDispatcher(ScheduledFuture target) {
        this.type = 27;
        this.target = target;
    }

    public TaskDispatcher(metadata.MetadataEntries target) {
        this.type = 13;
        this.target = target;
    }

    public TaskDispatcher(FrameReleaseHelper target) {
        this.type = 21;
        this.target = target;
    }

    public TaskDispatcher(video.VideoSize target) {
        this.type = 15;
        this.target = target;
    }

    public TaskDispatcher(scheduling.UploadJob target) {
        this.type = 4;
        this.target = target;
    }

    public TaskDispatcher(WorkInitializer target) {
        this.type = 6;
        this.target = target;
    }

    public TaskDispatcher(persistence.StoreCleaner target) {
        this.type = 5;
        this.target = target;
    }

    public TaskDispatcher(persistence.StoreQuery target) {
        this.type = 3;
        this.target = target;
    }

    public TaskDispatcher(persistence.SchemaManager target) {
        this.type = 7;
        this.target = target;
    }

    public TaskDispatcher(PlayerCore.ComponentListener target) {
        this.type = 12;
        this.target = target;
    }

    public TaskDispatcher(TrackFormat target) {
        this.type = 18;
        this.target = target;
    }

    public TaskDispatcher(MediaDetails target) {
        this.type = 10;
        this.target = target;
    }

    public TaskDispatcher(DeviceDetails target) {
        this.type = 11;
        this.target = target;
    }

    @Override
    public long convertTime(long j) {
        return ((extractor.TimeMapper) this.target).mapTime(j);
    }

    @Override
    public int getScore(Object resource) {
        TrackFormat format = (TrackFormat) this.target;
        CodecInfo codecInfo = (CodecInfo) resource;

        try {
            boolean supported = codecInfo.isFormatSupported(format);
            return supported ? 1 : 0;
        } catch (CodecUtil.DecoderQueryException e) {
            // a failed decoder query leaves the score at -1
        }
        return -1;
    }

    @Override
    public void accept(Object listener) {
        Exception exc = (Exception) this.target;
        ((DrmEvents.Listener) listener).onError(exc);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 10:
                MediaDetails details = (MediaDetails) this.target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) obj;
                listener.onMediaDetailsChanged(details);
                return;
            case 13:
                metadata.MetadataEntries metadataEntries = (metadata.MetadataEntries) this.target;
                ((PlayerEvents.Listener) obj).onMetadata(metadataEntries);
                return;
            case 11:
                DeviceDetails deviceDetails = (DeviceDetails) this.target;
                ((PlayerEvents.Listener) obj).onDeviceDetailsChanged(deviceDetails);
                return;
            case 14:
                List list = (List) this.target;
                ((PlayerEvents.Listener) obj).onCues(list);
                return;
            case 12:
                PlayerCore.ComponentListener componentListener = (PlayerCore.ComponentListener) this.target;
                ((PlayerEvents.Listener) obj).onMediaDetailsChanged(componentListener.player.mediaDetails);
                return;
            default:
                video.VideoSize videoSize = (video.VideoSize) this.target;
                ((PlayerEvents.Listener) obj).onVideoSizeChanged(videoSize);
                return;
        }
    }

    @Override
    public Object execute() {
        switch (this.type) {
            case 3: {
                persistence.StoreQuery query = (persistence.StoreQuery) this.target;
                return query.query();
            }
            case 4: {
                scheduling.UploadJob uploadJob = (scheduling.UploadJob) this.target;
                uploadJob.metricsStore.reset();
                return null;
            }
            case 5: {
                persistence.StoreCleaner cleaner = (persistence.StoreCleaner) this.target;
                return cleaner.cleanUp();
            }
            default: {
                WorkInitializer initializer = (WorkInitializer) this.target;
                for (runtime.TransportContext context : initializer.eventStore.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public void onChanged(Object obj) {
        GoogleSplashActivity activity = (GoogleSplashActivity) this.target;
        NetworkResults dataResult = (NetworkResults) obj;
        if (dataResult instanceof NetworkResults.Success) {
            if (((ValidationMessageModel) ((NetworkResults.Success) dataResult).getData()).getMsg().getStatus() == 1) {
                // The main screen is started and this activity finished before the isValid flag is
                // saved. apply writes the preferences asynchronously, and each null along the way
                // just ends the method without saving.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                SharedPreferences prefs = activity.getSharedPreferences("math_pref_key", Context.MODE_PRIVATE);
                if (prefs != null) {
                    SharedPreferences.Editor edit = prefs.edit();
                    if (edit != null) {
                        SharedPreferences.Editor putBoolean = edit.putBoolean("isValid", true);
                        if (putBoolean != null) {
                            putBoolean.apply();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            activity.showMessage(((ValidationMessageModel) ((NetworkResults.Success) dataResult).getData()).getMsg().getMessage());
        } else if (dataResult instanceof NetworkResults.Error) {
            activity.showMessage(activity.getString(R.string.error));
            ((NetworkResults.Error) dataResult).getException().printStackTrace();
        }
    }

    public void updateFrameRelease(Display display) {
        FrameReleaseHelper releaseHelper = (FrameReleaseHelper) this.target;
        Objects.requireNonNull(releaseHelper);
        if (display != null) {
            // The frame duration in nanoseconds is 1e9 divided by the refresh rate, and the offset
            // is 80 percent of it. At 60 Hz the duration is 16666666 ns, and 16666666 * 80 / 100
            // gives an offset of 13333332 ns.
            long vsyncDuration = (long) (1.0E9d / display.getRefreshRate());
            releaseHelper.vsyncDurationNs = vsyncDuration;
            releaseHelper.vsyncOffsetNs = vsyncDuration * 80 / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display both fields get the same fixed negative constant, and a warning is
        // logged.
        releaseHelper.vsyncDurationNs = -9223372036854775807L;
        releaseHelper.vsyncOffsetNs = -9223372036854775807L;
    }
}
