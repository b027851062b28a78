package com.jalrador.sdk2.inquiry

/**
 * Marks the inline inquiry API, which may still change: callers must opt in.
 */
@RequiresOptIn(message = "The inline inquiry API is experimental and may change.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ExperimentalInlineApi
