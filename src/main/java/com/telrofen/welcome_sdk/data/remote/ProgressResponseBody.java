/*
 * Wraps an OkHttp ResponseBody so download progress is reported as the body is read. source()
 * wraps the real source once, lazily, and each read passes the caller's id, the running byte
 * total, the body's declared length and an end-of-stream flag to the listener. Content type and
 * length come from the wrapped body. The cached buffered source means repeated source() calls
 * share one stream and one running total.
 */
package com.telrofen.welcome_sdk.data.remote;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import app.platform.DeviceStateProvider;

public final class ProgressResponseBody extends ResponseBody {
    // branch counters; evenCounter always stays even and oddCounter odd, so no throw is reached
    private static int evenCounter;
    private static int oddCounter = 1;

    ResponseBody body;
    /**
     * Passed back unchanged in every callback, so a listener shared by several downloads can tell
     * them apart.
     */
    int id;
    ProgressListener listener;
    /**
     * Null until the first source() call, then reused, so body.source() is wrapped only once.
     */
    private BufferedSource bufferedSource;

    public interface ProgressListener {
        void onResponseProgress(int id,
                                long bytesUpdated,
                                long bytesTotal,
                                boolean done);
    }

    public ProgressResponseBody(ResponseBody body,
                                int id,
                                ProgressListener listener) {
        this.body = body;
        this.id = id;
        this.listener = listener;
    }

    private Source wrapSource(Source source) {
        Source wrapped = new DeviceStateProvider(source) {
            // Counts across all reads of this source for the body's lifetime.
            private long totalBytesRead = 0L;
            @Override
            public long read(Buffer sink,
                             long byteCount)
                    throws IOException {
                long bytesRead =
                        super.read(sink, byteCount);
                // The -1 returned at end of stream is not added. Reads of 8192 and 3000 bytes
                // followed by -1 give totals 8192, 11192 and 11192.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // The last callback has done set to true and repeats the final total.
                // body.contentLength() is passed through as is, including -1 when the length is
                // unknown.
                if (listener != null) {
                    listener.onResponseProgress(id,
                            totalBytesRead,
                            body.contentLength(),
                            bytesRead == -1);
                }
                return bytesRead;
            }
        };
        int step = oddCounter + 33;
        evenCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return wrapped;
    }

    @Override
    public final MediaType contentType() {
        oddCounter = (evenCounter + 13) % 128;
        MediaType type = body.contentType();
        evenCounter = (oddCounter + 93) % 128;
        return type;
    }

    @Override
    public final long contentLength() {
        int step = oddCounter + 95;
        evenCounter = step % 128;
        if (step % 2 != 0) {
            body.contentLength();
            throw null;
        }
        long length = body.contentLength();
        evenCounter = (oddCounter + 91) % 128;
        return length;
    }

    @Override
    public final BufferedSource source() {
        oddCounter = (evenCounter + 33) % 128;
        // Later calls return the cached source, so a reader that stopped partway resumes where it
        // left off instead of starting a fresh stream.
        if (bufferedSource == null) {
            bufferedSource =
                    Okio.buffer(wrapSource(body.source()));
        }
        BufferedSource result = bufferedSource;
        int step = evenCounter + 13;
        oddCounter = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }
}
