/*
 * Lists the one-shot events the settings screen can emit, one singleton per item.
 * EditNameClickedEvent is the one SettingsActionDispatcher sends through the view model's events
 * channel.
 */
package app.account

sealed class SettingsEvent {
    object EditNameClickedEvent : SettingsEvent()
    object ImpactDashboardClickedEvent : SettingsEvent()
    object QaMenuClickedEvent : SettingsEvent()
    object ProfileClickedEvent : SettingsEvent()
    object PayDebtClickedEvent : SettingsEvent()
    object LongTermRentalsClickedEvent : SettingsEvent()
    object LegalClickedEvent : SettingsEvent()
    object SocialClickedEvent : SettingsEvent()
    object SupportClickedEvent : SettingsEvent()
    object SignInClickedEvent : SettingsEvent()
}
