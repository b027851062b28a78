/*
 * Gives Koin an IdCaptureFrameLogger that pairs a repository resolved from the scope with an
 * IdScan that the caller must pass as a parameter.
 */
package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The repository comes from the scope and the IdScan from the caller's parameters.
 */
internal class IdCaptureFrameLoggerFactory : Function2<Scope, ParametersHolder, IdCaptureFrameLogger> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCaptureFrameLogger {
        // The arguments are positional: the repository comes first, then the scan.
        return IdCaptureFrameLogger(
            scope.get<IncodeWelcomeRepository>(),
            parameters.get<IdScan>()
        )
    }
}
