package com.telrofen.welcome_sdk.di

import android.content.Context
import Av.module
import py.KoinApplication
import com.telrofen.welcome_sdk.ui.camera.selfie.di.faceLoginModule
import com.telrofen.welcome_sdk.ui.combined_consent.di.combinedConsentModule
import com.telrofen.welcome_sdk.ui.dynamic_forms.di.dynamicFormsModule
import com.telrofen.welcome_sdk.ui.id_capture.di.IdCaptureModuleProvider
import com.telrofen.welcome_sdk.ui.permission_onboarding.di.permissionOnboardingModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level

object KoinSetup {
    private var started: Boolean = false

    @JvmStatic
    public var koinApplication: KoinApplication? = null
        private set

    @JvmStatic
    public fun <T> get(clazz: Class<*>): T {
        // Valid only after startKoin; before the first start the !! throws NullPointerException.
        return koinApplication!!.koin.get(clazz.kotlin, null, null)
    }

    @JvmStatic
    public fun startKoin(context: Context) {
        // Calling again closes the running application first, so each call builds a new one with
        // the given context.
        if (started) {
            stopKoin()
        }

        val application = KoinApplication.init()
        application.modules(
            listOf(
                // The application is configured while this wrapper module is being declared.
                module {
                    application.androidContext(context)
                    application.androidLogger(Level.DEBUG)
                    application.modules(
                        listOf(
                            createModule(),
                            IdCaptureModuleProvider.optionalIdCaptureModule(),
                            permissionOnboardingModule(),
                            dynamicFormsModule(),
                            combinedConsentModule(),
                            faceLoginModule()
                        )
                    )
                }
            )
        )
        // Set only after the modules load, so an exception during setup leaves the earlier state
        // in place.
        started = true
        koinApplication = application
    }

    @JvmStatic
    public fun stopKoin() {
        // Before the first start there is nothing to close, but started is reset either way.
        koinApplication?.koin?.close()
        started = false
    }
}
