package io.primer.android.apiShared;

public final class R {

    private R() {
    }
}
