/*
 * Wraps an OkHttp RequestBody so upload progress can be reported. Content type and length come
 * from the delegate, and writeTo sends the delegate's bytes through a counting sink that gives the
 * listener the running total after each write. The instance-wide writeCount, raised on every
 * writeTo, is checked against isCountingEnabled, so when the flag is set the first write pass
 * reports nothing.
 */
package com.telrofen.welcome_sdk.data.remote;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

import app.platform.DelegatingSink;

public final class ProgressRequestBody extends RequestBody {
    // branch counters; evenCounter always stays even and oddCounter odd, so no throw is reached
    private static int evenCounter;
    private static int oddCounter = 1;

    private RequestBody delegate;
    RequestProgressListener listener;
    /**
     * Stored as 1 or 0 so it can be compared with writeCount. With true, the first writeTo
     * (writeCount 1) stays silent and the second (writeCount 2) reports; with false, reporting
     * starts on the first pass.
     */
    int isCountingEnabled;
    /**
     * Never reset, so every pass after the threshold keeps reporting. bytesWritten lives in each
     * new CountingSink, so it restarts at zero on each pass.
     */
    int writeCount = 0;

    public ProgressRequestBody(RequestBody delegate,
                               RequestProgressListener listener,
                               boolean isCountingEnabled) {
        this.delegate = delegate;
        this.listener = listener;
        this.isCountingEnabled = isCountingEnabled ? 1 : 0;
        oddCounter = (evenCounter + 35) % 128;
    }

    @Override
    public final MediaType contentType() {
        oddCounter = (evenCounter + 45) % 128;
        MediaType type = delegate.contentType();
        evenCounter = (oddCounter + 7) % 128;
        return type;
    }

    @Override
    public final long contentLength() {
        oddCounter = (evenCounter + 25) % 128;
        long length;
        try {
            length = delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // A length the delegate cannot give becomes -1, OkHttp's value for an unknown length,
            // and reports then carry -1 as the total.
            return -1;
        }
        int step = oddCounter + 19;
        evenCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return length;
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        writeCount += 1;
        // The counting sink sits between the delegate and the real sink, so it counts what leaves
        // the buffer, in buffered chunks.
        BufferedSink bufferedSink =
                Okio.buffer(new CountingSink(sink));
        delegate.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would neither reach the real sink nor
        // be counted before writeTo returns.
        bufferedSink.flush();
        oddCounter = (evenCounter + 9) % 128;
    }

    @FunctionalInterface
    public interface RequestProgressListener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    public final class CountingSink extends DelegatingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public final void write(Buffer source,
                          long byteCount) throws IOException {
            // Bytes are forwarded first, so a failing write throws before the count grows or the
            // listener hears of it.
            super.write(source, byteCount);
            // progress is reported only once writeTo has run more than isCountingEnabled times
            if (writeCount > isCountingEnabled) {
                bytesWritten = bytesWritten + byteCount;
                if (listener != null) {
                    // contentLength() is asked again for each report. With a length of 1000 and
                    // chunks of 400 and 600, the listener sees (400, 1000) and then (1000, 1000).
                    listener.onRequestProgress(bytesWritten,
                            contentLength());
                }
            }
        }
    }
}
