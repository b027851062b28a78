package com.telrofen.welcome_sdk.di

import android.content.Context
import com.telrofen.welcome_sdk.di.WelcomeKoinModule.createModule
import com.telrofen.welcome_sdk.ui.id_capture.di.IdCaptureModuleProvider
import com.telrofen.welcome_sdk.ui.permission_onboarding.di.permissionOnboardingModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.module

/**
 * The SDK's own Koin application, apart from any the app starts. The modules of the dynamic forms,
 * the combined consent and the face login, whose screens are not part of this build, are not
 * loaded.
 */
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
