package io.primer.android.headlessCore;

public final class R {

    private R() {
    }
}
