package com.telrofen.welcome_sdk.ui.permission_onboarding.di

import com.telrofen.welcome_sdk.ui.permission_onboarding.viewmodel.PermissionViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** The permission onboarding's view model, built for the activity the caller passes. */
fun permissionOnboardingModule(): Module = module {
    viewModel { params -> PermissionViewModel(params.get(), get()) }
}
