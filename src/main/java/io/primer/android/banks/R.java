package io.primer.android.banks;

public final class R {

    private R() {
    }
}
