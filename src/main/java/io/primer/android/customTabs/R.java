package io.primer.android.customTabs;

public final class R {

    private R() {
    }
}
