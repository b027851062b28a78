/*
 * Defers one of two jobs behind Callable. Kind 0 asks IncodeWelcome to create a session, reading
 * second as the owner and first as the config. Any other kind serializes the event in second,
 * using the serializer in first, into a byte array.
 */
package com.telrofen.welcome_sdk;

import io.sentry.m1_2;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.concurrent.Callable;

public final class CallableRouter implements Callable {
    public final Object first;
    public final Object second;
    public final int kind;

    public CallableRouter(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                return IncodeWelcome.createSession((IncodeWelcome) this.second, (SessionConfig) this.first);
            default:
                io.sentry.Q_2 serializer = (io.sentry.Q_2) this.first;
                io.sentry.J1_2 event = (io.sentry.J1_2) this.second;
                // Both streams are closed by try-with-resources even if serialization throws, and
                // the IOException propagates from call.
                try (ByteArrayOutputStream out = new ByteArrayOutputStream();
                     BufferedWriter writer = new BufferedWriter(
                             new OutputStreamWriter(out, m1_2.d))) {
                    serializer.e(event, writer);
                    return out.toByteArray();
                }
        }
    }
}
