package io.primer.android;

public final class R {

    private R() {
    }
}
