package com.jalrador.sdk2.inquiry.document;

public final class R {
    private R() {}
}
