package io.primer.android.analytics;

public final class R {

    private R() {
    }
}
