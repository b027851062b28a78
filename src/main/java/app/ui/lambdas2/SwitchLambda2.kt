/*
 * Groups unrelated two-argument lambdas in one class, with kind choosing the body. The bodies
 * include copy-based reducers for the home screen and onboarding state, functions taking a
 * SaverScope and a font style, line break or scroller position, a composable body, a fold over
 * coroutine context elements and a list item key. Each branch casts both arguments to its expected
 * types and fails with ClassCastException on a mismatch.
 */
package app.ui.lambdas2

import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.LineBreak
import app.analytics3.MapEvent
import app.items.ItemList
import com.stripe.android.link.utils.AnimationsKt
import com.stripe.android.uicore.elements.`ComposableSingletons$TextFieldUIKt`
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.onboarding.OnboardingManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class SwitchLambda2(val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val e = p1 as HomeViewModel2.HomeScreenState
                val homeAction = p2 as MapEvent.Prerequisite
                // The home action passed in is placed into the copied state, and all other fields
                // come from e.
                return HomeViewModel2.HomeScreenState.copy(e, false, null, null, null, null, null, null, false, false, false, homeAction, null, null, null, null, null, null, null, null, null, false, false, false, false, null, null, false, false, null, false, null, null, false, -1025, 15)
            }
            1 -> { val sv = p1 as SaverScope; val fs = p2 as FontStyle; return fs.a() }
            2 -> { val sv = p1 as SaverScope; val lb = p2 as LineBreak; return lb.b() }
            3 -> { val sv = p1 as SaverScope; val tf = p2 as TextFieldScrollerPosition; return TextFieldScrollerPosition.a(tf) }
            4 -> { val it = p1 as Composer; val c = p2 as Int; return `ComposableSingletons$TextFieldUIKt`.a(it, c) }
            // Keeps the first ThreadContextElement seen: once the accumulator is non-null it is
            // returned unchanged, otherwise the current element is taken if it is one, else null.
            5 -> { val ctx = p1 as ThreadContextElement<*>?; val e2 = p2 as CoroutineContext.Element; return ctx ?: e2 as? ThreadContextElement<*> }
            // Copies the onboarding state with the new Boolean value, keeping the other fields
            // from state.
            6 -> { val state = p1 as OnboardingManager.State2; val value = p2 as Boolean; return OnboardingManager.State2.copy(state, null, null, null, value, null, null, null, 119) }
            // The key depends only on item.id and not on the position, so two items with the same
            // id get the same key.
            7 -> { val idx = p1 as Int; val item = p2 as ItemList.SwitchLambda2Item; return idx.let { item.id } }
            else -> { val a = p1 as g2.h_2; val b = p2 as g2.h_2; return AnimationsKt.a(a, b) }
        }
    }
}
