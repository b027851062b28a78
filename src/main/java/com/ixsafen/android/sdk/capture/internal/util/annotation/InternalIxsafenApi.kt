package com.ixsafen.android.sdk.capture.internal.util.annotation

/** Marks a declaration as internal to the capture SDK: not for use by integrating apps. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class InternalIxsafenApi
