/*
 * Builds two composable lambdas, each rendering IdCaptureCommonIssuesScreen through its own
 * private composable. Both read headerAlignment from ScreenRecordingManager.localTheme.current and
 * map it with toAlignment. They differ only in the callback objects they pass.
 */
package com.telrofen.welcome_sdk.ui.id_capture.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.telrofen.welcome_sdk.commons.theme.ScreenRecordingManager

/**
 * The suppression covers the unchecked cast of each composableLambdaInstance result to
 * Function2<Composer, Int, Unit>.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$IdCaptureCommonIssuesKt` {

    /**
     * The getter gets the JVM name getLambda_1$onboard_release instead of the default getLambda1.
     */
    @get:JvmName("getLambda_1\$onboard_release")
    val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -808031744,
        false,
        @Composable { renderContent() }
    ) as Function2<Composer, Int, Unit>

    /**
     * Same wiring as lambda1, but its composable passes the
     * ComposableSingletonsIdCaptureCommonIssuesKt2_x callbacks.
     */
    @get:JvmName("getLambda_2\$onboard_release")
    val lambda2: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1373189354,
        false,
        @Composable { renderTextContent() }
    ) as Function2<Composer, Int, Unit>

    @Composable
    private fun renderContent() {
        // Each of these three callbacks has an invoke that does nothing, so triggering any of them
        // from this screen has no effect.
        IdCaptureCommonIssuesScreen(
            onShowCommonIssues = ComposableSingletonsIdCaptureCommonIssuesKt4_3,
            onTakePhoto = ComposableSingletonsIdCaptureCommonIssuesKt4_1,
            onSkipTakePhoto = ComposableSingletonsIdCaptureCommonIssuesKt4_2,
            alignment = com.telrofen.welcome_sdk.ui.id_capture.toAlignment(
                ScreenRecordingManager.localTheme.current.headerAlignment
            )
        )
    }

    @Composable
    private fun renderTextContent() {
        IdCaptureCommonIssuesScreen(
            onShowCommonIssues = ComposableSingletonsIdCaptureCommonIssuesKt2_1,
            onTakePhoto = ComposableSingletonsIdCaptureCommonIssuesKt2_5,
            onSkipTakePhoto = ComposableSingletonsIdCaptureCommonIssuesKt2_4,
            alignment = com.telrofen.welcome_sdk.ui.id_capture.toAlignment(
                ScreenRecordingManager.localTheme.current.headerAlignment
            )
        )
    }
}
