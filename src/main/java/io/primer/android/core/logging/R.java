package io.primer.android.core.logging;

public final class R {

    private R() {
    }
}
