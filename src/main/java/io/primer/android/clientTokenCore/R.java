package io.primer.android.clientTokenCore;

public final class R {

    private R() {
    }
}
