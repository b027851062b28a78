/*
 * Emits SettingsEvent.SupportClickedEvent on the view model's shared event flow.
 */
package app.account

internal class EditLanguageClicked(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() = with(viewModel) {
        mutableEvents.emit(SettingsEvent.SupportClickedEvent)
    }
}
