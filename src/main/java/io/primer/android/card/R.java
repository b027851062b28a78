package io.primer.android.card;

public final class R {

    private R() {
    }
}
