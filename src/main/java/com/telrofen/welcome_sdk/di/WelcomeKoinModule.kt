package com.telrofen.welcome_sdk.di

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.VideoStreamingController
import com.telrofen.welcome_sdk.commons.utils.AccessibilityHelper
import com.telrofen.welcome_sdk.commons.utils.EventUtilsWrapper
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The SDK's shared definitions. Those of classes that stand nowhere in this build and that no
 * definition or screen of it asks for (the context, activity, resource and app-info helpers, the
 * device checks, the delayed onboarding, the session holder, the country
 * list and the global coroutine scope) are not part of it.
 */
object WelcomeKoinModule {

    @JvmStatic
    fun createModule() = module {

        factory { EventUtilsWrapper(get(), get(), get()) }
        factory { AccessibilityHelper(get(), get()) }
        factory { VideoStreamingController() }
        // A factory rereads the current IncodeWelcome on every lookup, so callers see its present
        // config and manager rather than a copy cached at first use.
        factory { get<IncodeWelcome>().internalConfig }
        factory { get<Context>().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }
        factory { get<Context>().resources }

        single { RepositoryHelper(get()) }
        single { StateHolder() }
        // Cached at first lookup; the singles below resolve through it.
        single { IncodeWelcome.getInstance() }
        single { IncodeWelcome.getInstance().incodeWelcomeRepositoryComponent.recogManager }
        single { get<IncodeWelcome>().incodeWelcomeRepositoryComponent.incodeRepository }
        // Singletons receive the application context so they never hold a shorter-lived Activity.
        single { PhoneNumberUtil.createInstance(androidContext().applicationContext) }
        // Renaming this file would leave values stored under the old name unread.
        single { androidApplication().getSharedPreferences("com.telrofen.welcome_sdk.PREFERENCE_FILE", Context.MODE_PRIVATE) }
    }
}
