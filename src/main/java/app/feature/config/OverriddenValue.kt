package app.feature.config

/**
 * A value from one override source (remote config, zone flags, backend, local settings); null
 * when that source sets nothing, so lower-priority values apply.
 */
data class OverriddenValue<out T>(
    val value: T?,
    /** Set by the source for a value that should hold once known (the backend sets it for an inactive flag). */
    val lockWhenValueIsKnown: Boolean = false,
)
