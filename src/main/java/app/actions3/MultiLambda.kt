/*
 * Implements one two-argument function type whose behavior is chosen by kind. Each branch casts
 * captured, p and v to the types that branch expects, so any mismatch throws ClassCastException.
 * Kind 0 launches a scroll, kind 1 composes camera content, kind 2 appends a product zone event,
 * kind 3 searches characters, kind 4 dispatches a slot, and every other kind renders an address
 * field.
 */
package app.actions3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.State
import app.camera.CameraViewModel
import app.compose.util.ComposeUtils
import app.events.ZoneEvent
import app.state3.ComposerDefaults
import app.state3.ObserverSlot
import app.ui.compose.CameraViews
import app.util.MutableEventList
import com.stripe.android.uicore.elements.AddressTextFieldUIKt
import kotlinx.coroutines.launch

/**
 * captured holds the one value the selected branch needs; kind picks the branch and is fixed at
 * construction.
 */
public class MultiLambda(@JvmField public val captured: Any?, @JvmField public val kind: Int) : Function2<Any?, Any?, Any?> {

    // This overload always selects the content lambda, whatever kind is passed
    public constructor(state: CameraViewModel.UiState, unused: Int) : this(state as Any, 1)

    override fun invoke(p: Any?, v: Any?): Any? {
        return when (kind) {
            0 -> {
                val x = p as Float
                val y = v as Float
                val node = captured as androidx.compose.foundation.gestures.l_2
                // The scroll runs on the node's coroutine scope; the result true is returned
                // without waiting for it to finish.
                node.coroutineScope.launch(block = ScrollByCoroutine(node, x, y, null))
                true
            }
            1 -> {
                val composer = p as Composer
                v as Int
                // v is only type-checked; the changed flags come from updateChangedFlags(1), not
                // from v.
                val flags = ComposeUtils.updateChangedFlags(1)
                CameraViews.Content(captured as CameraViewModel.UiState, composer, flags)
                Unit
            }
            2 -> {
                val productId = p as String
                val zoneId = v as String
                // The two trailing arguments are always null here.
                val event = ZoneEvent.Product(productId, zoneId, null, null)
                (captured as MutableEventList).add(event)
                Unit
            }
            3 -> {
                val sequence = p as CharSequence
                val startIndex = v as Int
                // Matching is case-sensitive; for captured ['/', ':'], "a:b" and startIndex 0,
                // index is 1 and the result is Pair(1, 1).
                val index = sequence.indexOfAny(captured as CharArray, startIndex, false)
                if (index >= 0) Pair(index, 1) else null
            }
            4 -> {
                p as Int
                val manager = captured as RememberManager
                // These checks are separate ifs, so a value matching several types gets every
                // matching call.
                if (v is ObserverSlot) {
                    manager.g(v)
                }
                if (v is ComposerDefaults) {
                    manager.d(v)
                }
                if (v is androidx.compose.runtime.c_2) {
                    v.d()
                }
                Unit
            }
            else -> {
                val composer = p as Composer
                val changed = v as Int
                // This branch also handles negative and unlisted kinds and returns whatever d
                // returns.
                AddressTextFieldUIKt.d(captured as State<*>, composer, changed)
            }
        }
    }
}
