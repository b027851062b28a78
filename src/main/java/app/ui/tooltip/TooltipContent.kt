/*
 * Emits a layout node that uses a measure policy from BoxLayout and composes tooltipContent inside
 * it. The node's modifier carries a ClickableModifier whose action is a StateAction built from
 * expandedState. That action is created only once and kept in the composer's slot. The node is
 * opened with composer.K() and closed with composer.z(). Between the two, ComposeUpdater writes
 * the measure policy, the composition-local map, the key hash and the materialized modifier, and
 * only then do the children run.
 */
package app.ui.tooltip

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.e_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.C0_2
import app.bridge.MiscUtils
import app.compose.layout.BoxLayout
import app.state3.ComposeUpdater

class TooltipContent(
  val expandedState: MutableState<Boolean>,
  val tooltipContent: ComposableLambda,
) :
  Function2<Composer, Int, Unit> {
  override operator fun invoke(composer: Composer, composition: Int) {
    if ((composition and 3) == 2 && composer.j()) {
      composer.O()
    } else {
      val dismissible: Modifier = Modifier
      composer.startReplaceGroup(-1623128639)
      var obj: Any? = composer.G()
      // A new StateAction is built and stored with composer.x only when the slot value is
      // identical to Composer.a_2.b. Otherwise the stored object is reused, so every recomposition
      // hands the same action to ClickableModifier.
      if (obj === Composer.a_2.b) {
        obj = StateAction(this.expandedState, 0)
        composer.x(obj)
      }
      @Suppress("UNCHECKED_CAST")
      val dismiss = obj as Function0<Unit>
      composer.S()
      val clickElement = ClickableModifier(dismiss)
      val dismissModifier: Modifier = e_2.a(dismissible, C0_2.a_5, clickElement)
      val measurePolicy = BoxLayout.measurePolicy(Alignment.a_2.b, false)
      val hashCode: Int = java.lang.Long.hashCode(composer.p())
      val currentCompositionLocalMap = composer.t()
      val materializedModifier = e_2.c(composer, dismissModifier)
      val function0 = ComposeUiNode.a_2.b_5
      // When composer.k() returns null, MiscUtils.invalidApplier() is called before the node is
      // started.
      if (composer.k() == null) {
        MiscUtils.invalidApplier()
      }
      composer.K()
      if (composer.h()) {
        composer.M(function0)
      } else {
        composer.v()
      }
      ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.a_2.g_4)
      ComposeUpdater.set(composer, currentCompositionLocalMap, ComposeUiNode.a_2.f_4)
      ComposeUpdater.setKeyHash(composer, hashCode, ComposeUiNode.a_2.j)
      ComposeUpdater.apply(composer, ComposeUiNode.a_2.k)
      ComposeUpdater.set(composer, materializedModifier, ComposeUiNode.a_2.d_4)
      // The content is called only after all five node properties are set, and before composer.z()
      // closes the node.
      this.tooltipContent.invoke(composer, 0)
      composer.z()
    }
  }
}
