// A stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served).
// Written from the app's calls only. Nothing is uploaded: the events logged, the user id and the
// user properties are kept in memory for the life of the process, as the SDK keeps them until its
// next upload.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor() {

    /** One logged event: its name and a copy of its parameters. */
    class LoggedEvent(val name: String, val params: Bundle?)

    @Volatile
    var userId: String? = null
        private set

    val userProperties: MutableMap<String, String> = ConcurrentHashMap()

    val events: MutableList<LoggedEvent> = CopyOnWriteArrayList()

    fun logEvent(name: String, params: Bundle?) {
        events.add(LoggedEvent(name, params?.let { Bundle(it) }))
    }

    fun setUserId(id: String?) {
        userId = id
    }

    /** A null value removes the property. */
    fun setUserProperty(name: String, value: String?) {
        if (value == null) userProperties.remove(name) else userProperties[name] = value
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
