/*
 * Copies the live data's current state with the observed value put into one field, then writes
 * that copy back only when it differs from what the live data already holds.
 */
package app.ui.callbacks3

import androidx.lifecycle.J_2
import app.feature.config.OverriddenValue
import io.bratavo.voi.help.HelpViewModel.HelpState
import io.bratavo.voi.qa.QaViewModel
import kotlin.jvm.functions.Function1

// Shared observer: kind 0 updates a help state flag, any other kind the QA overridden value.
internal class PanelTextUpdater(
    private val liveData: J_2<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Each branch casts p1 to the type it expects; kind 0 needs a Boolean, and other kinds
        // need an OverriddenValue holding a String, or the cast throws.
        when (kind) {
            0 -> (liveData.value as HelpState?)?.copy(isPanelTextEnabled = p1 as Boolean).let {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }

            else -> (liveData.value as QaViewModel.State?)?.copy(
                overriddenValue = (p1 as OverriddenValue<*>).value as String,
            ).let {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }
        }
    }
}
