package com.jalrador.sdk2.commonmark;

public final class R {
    private R() {}
}
