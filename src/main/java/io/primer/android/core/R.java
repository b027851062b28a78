package io.primer.android.core;

public final class R {

    private R() {
    }
}
