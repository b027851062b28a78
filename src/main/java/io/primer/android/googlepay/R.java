package io.primer.android.googlepay;

public final class R {

    private R() {
    }
}
