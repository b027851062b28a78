/*
 * Two flow kinds, with a lookup from a name in any letter case.
 */
package com.telrofen.welcome_sdk.data

import androidx.annotation.Keep
import java.util.Locale

@Keep
internal enum class FlowType {
    FLOW,
    WORKFLOW;

    companion object {
        @JvmStatic
        fun fromName(name: String): FlowType {
            // Uppercasing with Locale.ROOT maps "workflow" to WORKFLOW, and any other name makes
            // valueOf throw IllegalArgumentException.
            return valueOf(name.uppercase(Locale.ROOT))
        }
    }
}
