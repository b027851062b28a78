package io.primer.android.klarna;

public final class R {

    private R() {
    }
}
