/*
 * Declares a four-level logging contract, each call taking a feature, a reason and an optional
 * throwable.
 */
package app.logging

import app.util3.BaseFeature
import app.util3.ErrorReason

interface Logger2 {
    fun debug(feature: BaseFeature, reason: ErrorReason, throwable: Throwable?)
    fun error(feature: BaseFeature, reason: ErrorReason, throwable: Throwable?)
    fun info(feature: BaseFeature, reason: ErrorReason, throwable: Throwable?)
    fun warn(feature: BaseFeature, reason: ErrorReason, throwable: Throwable?)
}
