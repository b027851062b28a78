package appinfo

/**
 * What the app knows about its own build and install: version, application id, the role of its
 * user and the id of this install. Callers read it both as properties and through the call forms
 * below, which answer the same values.
 */
interface AppInfo {
    val appVersion: String
    val appId: String
    val userRole: String
    val instanceId: String

    /** The name logs and telemetry report this app under: its application id. */
    val serviceName: String get() = appId

    fun instanceId(): String = instanceId

    fun versionName(): String = appVersion

    fun appId(): String = appId
}
