package com.telrofen.welcome_sdk.di

import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.telrofen.welcome_sdk.IncodeWelcome
import com.telrofen.welcome_sdk.SessionHolder
import com.telrofen.welcome_sdk.commons.ActivityHelper
import com.telrofen.welcome_sdk.commons.RepositoryHelper
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.VideoStreamingController
import com.telrofen.welcome_sdk.commons.colors.DefaultHelper
import com.telrofen.welcome_sdk.commons.utils.AccessibilityHelper
import com.telrofen.welcome_sdk.commons.utils.AppInfoProvider
import com.telrofen.welcome_sdk.commons.utils.ContextUtils
import com.telrofen.welcome_sdk.commons.utils.DeviceEnvironmentChecker
import com.telrofen.welcome_sdk.commons.utils.EventReporter2
import com.telrofen.welcome_sdk.commons.utils.ResourceHelper
import com.telrofen.welcome_sdk.data.local.LocalEntryLoader
import concurrency.CoroutineContextProvider
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object WelcomeKoinModule {

    @JvmStatic
    fun createModule() = module {

        factory { ContextUtils(get()) }
        factory { EventReporter2(get(), get(), get()) }
        factory { ActivityHelper(get()) }
        factory { AccessibilityHelper(get(), get()) }
        factory { VideoStreamingController(get(), get()) }
        // A factory rereads the current IncodeWelcome on every lookup, so callers see its present
        // config and manager rather than a copy cached at first use.
        factory { get<IncodeWelcome>().internalConfig }
        factory { get<IncodeWelcome>().videoStreamingManager }
        factory { get<Context>().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager }
        factory { get<Context>().resources }

        single { DeviceEnvironmentChecker(get(), get()) }
        single { ResourceHelper(get()) }
        single { RepositoryHelper(get(), get()) }
        single { StateHolder() }
        single { DefaultHelper() }
        // Cached at first lookup; the singles below resolve through it.
        single { IncodeWelcome.getInstance() }
        single { IncodeWelcome.getInstance().incodeWelcomeRepositoryComponent.recogManager }
        single { get<IncodeWelcome>().incodeWelcomeRepositoryComponent.incodeRepository }
        single { get<IncodeWelcome>().delayedOnboardingRepositoryComponent.repository }
        single { SessionHolder.getInstance() }
        // Singletons receive the application context so they never hold a shorter-lived Activity.
        single { PhoneNumberUtil.createInstance(androidContext().applicationContext) }
        single { AppInfoProvider.getAppInfo(androidContext().applicationContext) }
        single { LocalEntryLoader.load(androidApplication()) }
        // The qualifier from GlobalScopeHolder tags this scope, so callers must request it with
        // that same qualifier. Being a single, one scope is shared by every caller.
        single(GlobalScopeHolder.getGlobalScope()) { CoroutineScope(CoroutineContextProvider.scopeContext()) }
        // Renaming this file would leave values stored under the old name unread.
        single { androidApplication().getSharedPreferences("com.telrofen.welcome_sdk.PREFERENCE_FILE", Context.MODE_PRIVATE) }
    }
}
