// A stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served).
// Written from the app's calls only. Values live in memory: the "server side" template is set
// through publishTemplate (by the local test server or a test), a fetch copies it once the
// minimum fetch interval allows, and activate makes the fetched values the ones getValue reads.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
    private var defaults: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var active: Map<String, String> = emptyMap()
    private var lastFetchMillis: Long? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        synchronized(this) { this.settings = settings }
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this) { this.defaults = defaults.mapValues { it.value.toString() } }
        return Tasks.forResult(null)
    }

    /** Activated values are held in memory, so they are ready at once. */
    fun ensureInitialized(): Task<FirebaseRemoteConfigInfo> =
        Tasks.forResult(FirebaseRemoteConfigInfo(synchronized(this) { lastFetchMillis ?: -1L }))

    /**
     * Fetches the published template unless the last fetch is younger than the minimum fetch
     * interval, in which case the task fails with [FirebaseRemoteConfigFetchThrottledException].
     */
    fun fetch(): Task<Void?> = synchronized(this) {
        val now = System.currentTimeMillis()
        val last = lastFetchMillis
        val intervalMillis = settings.minimumFetchIntervalInSeconds * 1000
        if (last != null && now - last < intervalMillis) {
            return Tasks.forException(FirebaseRemoteConfigFetchThrottledException(last + intervalMillis))
        }
        fetched = serverTemplate
        lastFetchMillis = now
        Tasks.forResult(null)
    }

    /** Makes the fetched values active; true when there was a fetch to activate. */
    fun activate(): Task<Boolean> = synchronized(this) {
        val next = fetched ?: return Tasks.forResult(false)
        active = next
        fetched = null
        Tasks.forResult(true)
    }

    fun fetchAndActivate(): Task<Boolean> {
        val fetch = fetch()
        if (!fetch.isSuccessful) return Tasks.forException(fetch.exception!!)
        return activate()
    }

    fun getValue(key: String): FirebaseRemoteConfigValue = synchronized(this) {
        active[key]?.let { return FirebaseRemoteConfigValue(it, VALUE_SOURCE_REMOTE) }
        defaults[key]?.let { return FirebaseRemoteConfigValue(it, VALUE_SOURCE_DEFAULT) }
        FirebaseRemoteConfigValue("", VALUE_SOURCE_STATIC)
    }

    companion object {
        const val VALUE_SOURCE_STATIC = 0
        const val VALUE_SOURCE_DEFAULT = 1
        const val VALUE_SOURCE_REMOTE = 2

        @Volatile
        private var serverTemplate: Map<String, String> = emptyMap()

        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** Sets the values the next fetch receives (the stand-in's server side). */
        @JvmStatic
        fun publishTemplate(values: Map<String, String>) {
            serverTemplate = values.toMap()
        }
    }
}

class FirebaseRemoteConfigInfo(val fetchTimeMillis: Long)

class FirebaseRemoteConfigValue(private val raw: String, val source: Int) {
    fun asString(): String = raw

    /** "true"/"1"/"yes"/"on" are true, "false"/"0"/"no"/"off"/"" false; anything else throws. */
    fun asBoolean(): Boolean = when (raw.trim().lowercase()) {
        "true", "1", "yes", "y", "on" -> true
        "false", "0", "no", "n", "off", "" -> false
        else -> throw IllegalArgumentException("[Value: $raw] cannot be converted to a boolean.")
    }

    fun asLong(): Long = if (raw.isBlank()) 0L else raw.trim().toLong()

    fun asDouble(): Double = if (raw.isBlank()) 0.0 else raw.trim().toDouble()
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            require(seconds >= 0) { "Minimum interval between fetches has to be a non-negative number." }
            minimumFetchIntervalInSeconds = seconds
            return this
        }

        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

open class FirebaseRemoteConfigException(message: String) : Exception(message)

class FirebaseRemoteConfigFetchThrottledException(val throttleEndTimeMillis: Long) :
    FirebaseRemoteConfigException("Fetch was throttled until $throttleEndTimeMillis")

class FirebaseRemoteConfigServerException(val httpStatusCode: Int, message: String) :
    FirebaseRemoteConfigException(message)
