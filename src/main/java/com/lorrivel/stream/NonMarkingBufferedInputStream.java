/*
 * A BufferedInputStream that reports mark as unsupported, so callers that check markSupported()
 * will not try to mark and reset it.
 */
package com.lorrivel.stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

public final class NonMarkingBufferedInputStream extends BufferedInputStream {
    public NonMarkingBufferedInputStream(InputStream inputStream) {
        super(inputStream);
    }

    @Override
    public final boolean markSupported() {
        return false;
    }
}
