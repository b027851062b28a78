package io.primer.android.clientSessionActions;

public final class R {

    private R() {
    }
}
