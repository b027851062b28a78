/*
 * Offboarding reason with an id (default -1) and name.
 */
package io.bratavo.voi.model

import androidx.annotation.Keep

/**
 * The resource id is marked JVM-transient, so Gson skips it by default when serializing.
 */
@Keep
data class OffboardingReason(
    val id: Int = -1,
    val name: String = "",
    @Transient var localizedNameResId: Int? = null
)
