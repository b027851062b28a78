// A stand-in for Firebase Performance's OkHttp wrapper (com.google.firebase:firebase-perf is not served).
// Written from the app's calls only: it runs the call as OkHttp does and records no network trace.
package com.google.firebase.perf.network

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

object FirebasePerfOkHttpClient {
    @JvmStatic
    fun execute(call: Call): Response = call.execute()

    @JvmStatic
    fun enqueue(call: Call, callback: Callback) = call.enqueue(callback)
}
