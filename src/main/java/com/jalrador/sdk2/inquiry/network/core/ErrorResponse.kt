/*
 * Models the error bodies the inquiry server sends as one sealed hierarchy, where each Error
 * subclass is one kind of error with the same nullable title and details. Every concrete class is
 * @Parcelize, so Parcelable code is generated for it and it can travel in a Bundle or Intent.
 */
package com.jalrador.sdk2.inquiry.network.core

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The error body the inquiry server answers with: a title and details for each kind of error. */
sealed class ErrorResponse : Parcelable {

    /**
     * Because Error is sealed, a when expression over it must name all nine kinds or have an else
     * branch.
     */
    sealed class Error : ErrorResponse() {
        /**
         * Either text may be null, even when the kind itself is known.
         */
        abstract val title: String?
        abstract val details: String?

        @Parcelize
        class FieldNotFoundError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class InactiveTemplateError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class InconsistentTransitionError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class InvalidConfigError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class InvalidFieldValueError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class RateLimitExceededError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class TransitionFromTerminalStateError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class UnauthenticatedError(override val title: String?, override val details: String?) : Error()

        @Parcelize
        class UnknownError(override val title: String?, override val details: String?) : Error()
    }
}
