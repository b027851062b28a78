package io.primer.android.klarna.main;

public final class R {

    private R() {
    }
}
