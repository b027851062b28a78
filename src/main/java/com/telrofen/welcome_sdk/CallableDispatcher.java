/*
 * Packs one of four deferred jobs into a Callable, choosing the job from kind and casting first
 * and second to whatever that branch needs. Kinds 0 and 1 hand both objects to static helpers.
 * Kind 2 serializes a report into a byte array. Any other kind, which the two-argument constructor
 * sets as 3, compresses a bitmap. A mismatched kind and argument pair shows up as a
 * ClassCastException only when call runs.
 */
package com.telrofen.welcome_sdk;

import android.graphics.Bitmap;

import com.fullstory.FS;
import com.telrofen.welcome_sdk.listeners.SyncFaceLoginAttemptsListener;

import io.sentry.ILogger;
import io.sentry.android.core.ScreenshotEventProcessor;
import io.sentry.m1_2;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

public final class CallableDispatcher implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Kind is not checked here; the caller must supply objects of the types the matching branch of
     * call casts to.
     */
    public CallableDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Compresses a screenshot bitmap to PNG bytes.
    public CallableDispatcher(ScreenshotEventProcessor processor, Bitmap bitmap) {
        // Kind 3 reaches the default branch of call, whose casts expect the bitmap in first and
        // the processor in second.
        this.kind = 3;
        this.second = processor;
        this.first = bitmap;
    }

    @Override
    public final Object call() throws IOException {
        switch (kind) {
            case 0:
                return BrazeBannerSuspendLambda.processBitmap((Bitmap) this.first, (BrazeBannerSuspendLambda) this.second);
            case 1:
                return CodeLabelLambda.syncFaceLoginAttempts((CodeLabelLambda) this.first, (SyncFaceLoginAttemptsListener) this.second);
            case 2:
                io.sentry.Q_2 serializer = (io.sentry.Q_2) this.first;
                io.sentry.clientreport.b_2 report = (io.sentry.clientreport.b_2) this.second;
                // Try-with-resources closes the writer and buffer even when serialization throws,
                // and the IOException then leaves call.
                try (ByteArrayOutputStream out = new ByteArrayOutputStream();
                     BufferedWriter writer =
                             new BufferedWriter(
                                     new OutputStreamWriter(out, m1_2.d))) {
                    serializer.e(report, writer);
                    return out.toByteArray();
                }
            default:
                ILogger logger = ((ScreenshotEventProcessor) this.second).a.getLogger();
                Bitmap bitmap = (Bitmap) this.first;
                byte[] data = null;
                // A null or already recycled bitmap skips compression entirely and the method
                // returns null.
                if (bitmap != null && !FS.bitmap_isRecycled(bitmap)) {
                    try {
                        try (ByteArrayOutputStream stream =
                                     new ByteArrayOutputStream()) {
                            // PNG is lossless, so Android ignores the quality argument of 0.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                            // The bitmap is recycled straight after compression, so nothing may
                            // draw from it once this job has run.
                            FS.bitmap_recycle(bitmap);
                            // An empty stream leaves data null rather than returning a zero-length
                            // array.
                            if (stream.size() > 0) {
                                data = stream.toByteArray();
                            } else {
                                logger.c(io.sentry.u1_2.DEBUG, "Screenshot is 0 bytes, not attaching the image.");
                            }
                        }
                    } catch (Throwable err) {
                        logger.b(io.sentry.u1_2.ERROR, "Compressing bitmap failed.", err);
                    }
                }
                return data;
        }
    }
}
