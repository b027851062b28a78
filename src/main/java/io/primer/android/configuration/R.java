package io.primer.android.configuration;

public final class R {

    private R() {
    }
}
