package io.primer.android.ipay88;

public final class R {

    private R() {
    }
}
