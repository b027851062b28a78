package com.telrofen.welcome_sdk.ui.id_capture.di

import com.telrofen.camera.analysis.document.DocumentAnalyzer
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.id_capture.IdCaptureFrameLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Every dependency comes from the scope, none from parameters, so IdScan and
 * DocumentAnalyzer.Config must be resolvable there.
 */
class IdCaptureFrameLoggerFactory : Function2<Scope, ParametersHolder, IdCaptureFrameLogger> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IdCaptureFrameLogger {
        return IdCaptureFrameLogger(
            scope.get<IncodeWelcomeRepository>(),
            scope.get<IdScan>(),
            scope.get<DocumentAnalyzer.Config>(),
            scope.get<IdCaptureKit>()
        )
    }
}
