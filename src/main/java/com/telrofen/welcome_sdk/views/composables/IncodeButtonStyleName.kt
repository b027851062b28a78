/*
 * Picks which theme button style ActionButtonContent looks up; serializable by name.
 */
package com.telrofen.welcome_sdk.views.composables

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
enum class IncodeButtonStyleName {
    Primary,
    Secondary
}
