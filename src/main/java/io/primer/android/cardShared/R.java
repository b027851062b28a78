package io.primer.android.cardShared;

public final class R {

    private R() {
    }
}
