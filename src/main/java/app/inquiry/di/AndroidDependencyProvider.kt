/*
 * Resolves one of several dependencies from an untyped instance, chosen by an integer code. Code 0
 * gives a Context, 1 gives a SavedStateHandle, and any other value gives a feature flag object.
 */
package app.inquiry.di

import androidx.lifecycle.SavedStateHandle
import app.di2.Factory
import app.featureflags.EnableTrackingEventsDebugModeFlag
import app.utils.InternalUtils
import util.check.Preconditions2
import savedstate.SavedStateHolder

// [type] picks which of the three bindings this provider serves.
class AndroidDependencyProvider(private val instance: Any, private val type: Int) : Factory<Any?> {
    @Suppress("SwitchIntDef")
    override fun get(): Any? = when (type) {
        // Uses the locale-specific context when one was built; otherwise falls back to the
        // application context.
        0 -> {
            val localized = instance as LocalizedContext
            localized.localizedContext ?: localized.application.applicationContext
        }
        // The handle goes through a not-null precondition, so a missing SavedStateHandle fails
        // here instead of reaching the consumer.
        1 -> Preconditions2.checkNotNullFromProvides(
            (instance as SavedStateHolder).savedStateHandle as SavedStateHandle?
        )
        else -> {
            // The cast only checks the instance type; the result is the flag object, not the
            // instance.
            instance as InternalUtils
            EnableTrackingEventsDebugModeFlag
        }
    }
}
