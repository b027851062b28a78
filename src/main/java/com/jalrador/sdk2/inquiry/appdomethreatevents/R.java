package com.jalrador.sdk2.inquiry.appdomethreatevents;

public final class R {
    private R() {}
}
