/*
 * Supplies a Koin factory that builds a new CombinedConsentViewModel on every injection. The
 * caller must pass the CombinedConsent, StateHolder and ActivityActionsHandler as parameters,
 * while the repository and ResourceHelper are resolved from the container.
 */
package com.telrofen.welcome_sdk.ui.combined_consent.di

import com.telrofen.welcome_sdk.commons.ActivityActionsHandler
import com.telrofen.welcome_sdk.commons.StateHolder
import com.telrofen.welcome_sdk.commons.utils.ResourceHelper
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.CombinedConsent
import com.telrofen.welcome_sdk.ui.combined_consent.CombinedConsentViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun combinedConsentModule(): Module = module {
    factory { params ->
        val repository = get<IncodeWelcomeRepository>()
        CombinedConsentViewModel(
            params.get<CombinedConsent>(),
            params.get<StateHolder>(),
            params.get<ActivityActionsHandler>(),
            repository,
            get<ResourceHelper>()
        )
    }
}
