package io.github.milabex.quickshot;

public final class R {

    private R() {
    }
}
