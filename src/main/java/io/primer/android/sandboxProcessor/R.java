package io.primer.android.sandboxProcessor;

public final class R {

    private R() {
    }
}
