package com.telrofen.welcome_sdk.ui.permission_onboarding.event

/**
 * What the permission onboarding screens (intro sheet, learn more, open settings) report.
 */
internal sealed interface PermissionOnboardingEvent {

    object OnIntroAllowPermissionClicked : PermissionOnboardingEvent

    object OnIntroDoNotAllowPermissionClicked : PermissionOnboardingEvent

    object OnLearnMoreAllowPermissionClicked : PermissionOnboardingEvent

    object OnOpenSystemSettingsClicked : PermissionOnboardingEvent

    object OnQuitClicked : PermissionOnboardingEvent
}
