package com.ixsafen.android.sdk.capture.internal.navigation

/** A screen of the capture flow that the [Navigator] can show. */
interface Screen
