package com.jalrador.sdk2.inquiry.fallbackmode;

public final class R {
    private R() {}
}
