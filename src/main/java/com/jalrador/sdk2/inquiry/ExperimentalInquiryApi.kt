package com.jalrador.sdk2.inquiry

/**
 * Marks parts of the inquiry API that may still change. Using them without opting in gives a
 * warning.
 */
@RequiresOptIn(
    message = "This inquiry API is experimental and may change.",
    level = RequiresOptIn.Level.WARNING,
)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalInquiryApi
