/*
 * Renders only TooltipBubble, called with no arguments.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable

internal val IdCaptureScreenLambda3: @Composable () -> Unit = { TooltipBubble() }
