package com.jalrador.sdk2.camera;

public final class R {
    private R() {}
}
