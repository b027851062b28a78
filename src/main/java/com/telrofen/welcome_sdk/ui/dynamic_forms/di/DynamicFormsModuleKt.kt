/*
 * Registers Koin definitions for the dynamic forms screen: a ViewModel built from caller-supplied
 * parameters plus container dependencies, and a shared default country code.
 */
package com.telrofen.welcome_sdk.ui.dynamic_forms.di

import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.utils.AppInfoProvider
import com.telrofen.welcome_sdk.modules.DynamicForms
import com.telrofen.welcome_sdk.ui.dynamic_forms.viewmodel.DynamicFormsViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun dynamicFormsModule() = module {
    // Callers must pass the form and then the actions handler, since Koin destructures these
    // parameters by position.
    viewModel { (dynamicForms: DynamicForms, actionsHandler: ActivityActionsHandler) ->
        DynamicFormsViewModel(
            actionsHandler,
            dynamicForms,
            get(),
            get(),
            get(),
            get(named("defaultCountryCode"))
        )
    }

    // Computed once, on first request, from the application context.
    single(named("defaultCountryCode")) {
        AppInfoProvider.defaultCountryCode(androidContext().applicationContext)
    }
}
