/*
 * Applies an observed value by copying the live data's current state with one field replaced, and
 * writes the copy back only when it differs from the current value.
 */
package app.ui.callbacks3

import androidx.lifecycle.J_2
import io.bratavo.voi.help.HelpViewModel.HelpState
import io.bratavo.voi.qa.QaViewModel
import kotlin.jvm.functions.Function1

// Shared observer: kind 0 updates a help state flag, any other kind the QA item list.
internal class PanelFlagUpdater(
    private val liveData: J_2<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            // When the live data holds null, the copy is also null and equals it, so nothing is
            // written.
            0 -> (liveData.value as HelpState?)?.copy(isVoiOperationRestrictingEnabled = p1 as Boolean).let {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }

            else -> (liveData.value as QaViewModel.State?)?.copy(items = p1 as List<Nothing>).let {
                if (liveData.value != it) {
                    liveData.value = it
                }
            }
        }
    }
}
