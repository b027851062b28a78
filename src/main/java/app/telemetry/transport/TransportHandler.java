/*
 * Bundles many unrelated callback interfaces into one class whose methods each cast the shared
 * target field to the type they need. An instance therefore works only with the methods whose cast
 * matches its target and throws ClassCastException from the rest. Most methods just delegate. The
 * larger ones queue events into a pipeline under its lock, wire a camera listener to a future
 * bounded by a timeout, notify system-bar listeners when combined insets change, and post a
 * gzipped JSON payload over HTTP, turning the reply into a backend response.
 */
package app.telemetry.transport;

import app.functions2.Consumer2;

import cct.ResponseReader;

import passkey.internal.CompletionRunnable;

import tasks.SwitchRunnable;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import androidx.compose.foundation.o0_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.insets.SystemBarStateMonitor;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.fullstory.FS;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.H_2;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationPresenter;

import io.sentry.R0_2;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import components.ComponentContainer;
import components.ComponentFactory;
import components.Qualified;
import components.RestrictedComponentContainer;

import camera.ObjectTrackerHolder;
import camera.CameraController;

import adapters.ChangeListener;
import adapters.TimeoutResolver;

import app.deeplink.AttributionListener;

import encoders.JsonEncoderConfig;
import encoders.JsonWriterContext;

import events.DeferredQueue;
import events.ErrorReason;
import events.EventQueue;

import graphics.Insets2;

import logging.TagLogger;

import pipeline.Pipeline;

import scheduling.DelayScheduler;

// Shared callback implementation; kind selects the behaviour of accept.
public final class TransportHandler implements R0_2.a_2, OnApplyWindowInsetsListener, OnAttributionChangedListener, SuccessContinuation, Consumer2, CallbackToFutureAdapter.Resolver, ComponentFactory, EventQueue, ChangeListener {
    /**
     * Read only in accept: 5 and 6 pick their own branches, and every other value takes the
     * default branch.
     */
    public final int kind;
    public final Object target;

    public TransportHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // While the delegate is still deferred, the event is also kept as pending.
    @Override
    public void enqueue(ErrorReason event) {
        final Pipeline pipeline = (Pipeline) target;
        // Holding the pipeline's monitor makes the delegate check, the pending add and the forward
        // a single step for any other code that locks the same pipeline. The event is forwarded in
        // every case, and pending gains it only while the delegate is a DeferredQueue.
        synchronized (pipeline) {
            if (pipeline.delegate instanceof DeferredQueue) {
                pipeline.pending.add(event);
            }
            pipeline.delegate.enqueue(event);
        }
    }

    @Override
    public void accept(Object p0) {
        // Any kind other than 5 and 6, including 0 to 4, treats target as a
        // BaseValidationPresenter and p0 as a Bitmap, so other argument types throw
        // ClassCastException.
        switch (kind) {
            case 5:
                com.telrofen.welcome_sdk.e.e_2.a(
                        (com.telrofen.welcome_sdk.e.e_2) target,
                        p0
                );
                return;
            case 6:
                com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity.f0(
                        (BaseValidationActivity) target,
                        p0
                );
                break;
            default:
                BaseValidationPresenter.a0(
                        (BaseValidationPresenter) target,
                        (Bitmap) p0
                );
                return;
        }
    }

    // Registers a listener on the controller and returns a future bounded by the tracker's timeout.
    @Override
    public ListenableFuture apply(Object p0) {
        // Each call makes its own capture state and hands it to a new listener.
        o0_2 captureState = new o0_2();

        final ObjectTrackerHolder.Tracker trackerObj = (ObjectTrackerHolder.Tracker) target;
        final DelayScheduler closeableBarrierPhiNodeLorSwitchResultObj = trackerObj.scheduler;

        final long tryenabledDelay_f = ObjectTrackerHolder.Tracker.timeoutNanos;
        // toMillis truncates, so a timeout of 1,999,999 ns becomes a 1 ms delay and anything under
        // 1,000,000 ns becomes 0.
        final long enabledDelay = TimeUnit.NANOSECONDS.toMillis(tryenabledDelay_f);
        ObjectTrackerHolder.Listener listenerObj = new ObjectTrackerHolder.Listener(captureState);

        CameraController cameraControllerHandleresultobject =  trackerObj.controller;

        // The listener is added to the controller. Then a SwitchRunnable built over the controller
        // and listener is handed, with the controller's executor, to the listener's future.
        cameraControllerHandleresultobject.addListener(listenerObj);


        final SwitchRunnable runnableV_3 = new SwitchRunnable(2, cameraControllerHandleresultobject, listenerObj);


        final CallbackToFutureAdapter.c_2 optElseThrowOfOptional = listenerObj.future;
        optElseThrowOfOptional.b.i(runnableV_3, cameraControllerHandleresultobject.executor);

        // The returned future comes from a TimeoutResolver given the listener's future, the
        // tracker's scheduler and the millisecond delay, not from the listener's future itself.
        ListenableFuture nativeClosableBarrierSuccessCbResult = CallbackToFutureAdapter.getFuture(new TimeoutResolver(optElseThrowOfOptional, closeableBarrierPhiNodeLorSwitchResultObj, enabledDelay));

        return nativeClosableBarrierSuccessCbResult;
    }



    // Listeners are notified only when the combined bar insets change.
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, final WindowInsetsCompat insets) {
        final SystemBarStateMonitor systemBarStateMonitor = (SystemBarStateMonitor) target;

        // getClass makes this line throw NullPointerException when target is null, before any
        // insets are read.
        systemBarStateMonitor.getClass();
        // Each pair merges the insets for the same two type masks with Insets2.max; the first pair
        // is read through f and the second through g.
        Insets2 visibleInsets =
                Insets2.max(
                insets.f(WindowInsetsCompat.o_2.i()),
                insets.f(WindowInsetsCompat.o_2.k())
                );

        Insets2 hiddenInsets =
                Insets2.max(
                        insets.g(WindowInsetsCompat.o_2.i()),
                        insets.g(WindowInsetsCompat.o_2.k()));

        // The stored c and d are replaced before listeners run, so a later call with identical
        // insets notifies nobody, while a change in either pair notifies every listener once.
        if (!visibleInsets.equals(systemBarStateMonitor.c)
                || !hiddenInsets.equals(systemBarStateMonitor.d)) {

            systemBarStateMonitor.c = visibleInsets;
            systemBarStateMonitor.d = hiddenInsets;

            final ArrayList<SystemBarStateMonitor.b_2> listenersArray = systemBarStateMonitor.b;

            // Walking from the last index down means a listener that removes itself during its
            // callback does not shift the entries still to be visited.
            for (int i = listenersArray.size() - 1; i >= 0; i--) {
                final SystemBarStateMonitor.b_2 nativelistener = listenersArray.get(i);
                nativelistener.b(visibleInsets, hiddenInsets);
            }

        }

        // The incoming insets are returned unchanged, so nothing is consumed here.
        return insets;
    }

    @Override
    public void configure(SentryOptions options) {
        com.telrofen.welcome_sdk.e.c.c_2.a(
                (Application) target,
                (SentryAndroidOptions) options);
    }

    @Override
    public Object create(ComponentContainer mayget) {
        return RemoteConfigRegistrar.a((Qualified) target, (RestrictedComponentContainer) mayget);
    }

    @Override
    public Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final androidx.camera.video.internal.audio.b_2 targetNativeB_2 = (androidx.camera.video.internal.audio.b_2) target;

        // Release work is queued on the audio source's executor a, with the completer passed to
        // CompletionRunnable. The returned string is the label CallbackToFutureAdapter attaches to
        // the future.
        targetNativeB_2.a.execute(new CompletionRunnable(5,targetNativeB_2,completer));
        return "AudioSource-release";
    }

    @Override
    public void onAttributionChanged(final AdjustAttribution attribution) {
        ((AttributionListener) target).onAttributionChanged(attribution);
    }

    @Override
    public Task then(Object token) {
        // Here target is the token string, passed with the continuation's input to
        // FirebaseMessaging.g.
        return FirebaseMessaging.g((String) target, (H_2) token);
    }

    // Posts the gzipped JSON payload and maps the HTTP result to a backend response.
    public CctTransportBackend.BackendResponse sendRequest(final CctTransportBackend.BackendRequest request) throws IOException {
        final CctTransportBackend backend = ((CctTransportBackend) target);
        backend.getClass();

        if (Log.isLoggable(TagLogger.getTag("CctTransportBackend"), 4)) {
            String.format("Making request to: %s", request.url);
        }
        final java.net.URL url = request.url;
        // The connection is opened through FS.urlconnection_wrapInstance and then cast, so the
        // wrapper must return an HttpURLConnection or the cast fails.
        final HttpURLConnection conn = (HttpURLConnection) FS.urlconnection_wrapInstance(url.openConnection());

        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend.
        conn.setConnectTimeout(30000);
        conn.setReadTimeout(backend.readTimeout);
        conn.setDoOutput(true);
        // Redirects are not followed by the connection; 301, 302 and 307 come back to the caller
        // with the Location URL instead.
        conn.setInstanceFollowRedirects(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("User-Agent", "datatransport/"  +  "3.1.9" + " android/" + "");

        conn.setRequestProperty("Content-Encoding", "gzip");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            conn.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // Resources close in reverse order, so the gzip stream finishes and closes the output
        // stream before the response code is read. Flushing the context's writer first pushes
        // buffered characters into the gzip stream.
        try (OutputStream outputStream = conn.getOutputStream();
             GZIPOutputStream gzipOS = new GZIPOutputStream(outputStream)) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOS));
            JsonEncoderConfig config = (JsonEncoderConfig) backend.dataEncoder.encoder;
            JsonWriterContext context = new JsonWriterContext(writer, config.objectEncoders, config.valueEncoders,
                    config.fallbackEncoder, config.ignoreNullValues);
            context.add(request.payload);
            context.close();
            context.writer.flush();
        } catch (ConnectException | UnknownHostException salt) {
            Log.isLoggable(TagLogger.getTag("CctTransportBackend"), 6);
            return new CctTransportBackend.BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException encodingException) {
            Log.isLoggable(TagLogger.getTag("CctTransportBackend"), 6);
            return new CctTransportBackend.BackendResponse(400, null, 0L);
        }


        // IOExceptions from here on are not caught and propagate to the caller.
        int responseCode = conn.getResponseCode();
        if (Log.isLoggable(TagLogger.getTag("CctTransportBackend"), 4)) {
            String.format("Status Code: %d", (Integer) responseCode);

        }
        TagLogger.log(
                "CctTransportBackend", "Content-Type: %s", conn.getHeaderField("Content-Type"));
        TagLogger.log(
                "CctTransportBackend",
                "Content-Encoding: %s",
                conn.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String redirectUrl = conn.getHeaderField("Location");
            // A missing Location header makes new URL(null) throw MalformedURLException, which
            // propagates.
            CctTransportBackend.BackendResponse BackendResponseO = new CctTransportBackend.BackendResponse(responseCode, new URL(redirectUrl), 0L);
            return BackendResponseO;
        }
        // Every other non-200 status is passed through with no URL and timestamp 0.
        if (responseCode != 200) {
            return new CctTransportBackend.BackendResponse(responseCode, null, 0L);
        }

        try (InputStream inputStream = conn.getInputStream();
             InputStream inputStreamChain = "gzip".equals(conn.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
            final long timestamp = ResponseReader.read(new BufferedReader(new InputStreamReader(inputStreamChain))).timestamp;
            return new CctTransportBackend.BackendResponse(responseCode, null, timestamp);
        }

    }

}
