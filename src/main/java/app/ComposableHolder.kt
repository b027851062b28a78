/*
 * Holds a single composable lambda that renders ToastHost, exposed under two properties.
 */
package app

import androidx.compose.runtime.Composable
import toast.ToastHost

object ComposableHolder {

    val composableContent: @Composable () -> Unit = { ToastHost() }

    /**
     * Refers to the same lambda as composableContent, not a new wrapper.
     */
    val invoker: (@Composable () -> Unit) = composableContent
}
