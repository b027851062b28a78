/*
 * Implements a three-argument function whose body is chosen by kind. Each branch casts its
 * arguments and the captured value to the types it needs, so a mismatch fails with
 * ClassCastException. Kind 0 shows a dialog from an IdentityVerificationFragment, and kind 1
 * builds a magnifier modifier during composition. Kind 2 is a measure block that records the
 * maximum width, and every other kind renders a payment method screen.
 */
package identityverification

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import callbacks.ActionCallback
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodScreenKt
import com.stripe.android.link.ui.paymentmenthod.PaymentMethodState
import dialogs.Dialogs
import io.bratavo.voi.identityVerification.IdentityVerificationFragment
import lambdas.DialogCallback
import magnifier.MagnifierSizeUpdater
import placement.PlaceAction
import selection.MagnifierCenterProvider
import snapshots.IntStateHolder
import state.MutableStates
import textmagnifier.MagnifierModifierFactory
import unit.PackedConstraints
import unit.PackedSize

/**
 * Several lambdas merged into one [Function3]; [kind] selects the body and [captured] is its captured value.
 */
internal class SwitchFunction3(private val captured: Any?, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // Returns Unit after showing a dialog with the given title and message. onAction is
            // wrapped in an ActionCallback, and a string read from the fragment's resources is
            // passed along with them.
            0 -> {
                val title = p1 as String
                val message = p2 as String
                val onAction = p3 as Function0<*>
                val fragment: Fragment = captured as IdentityVerificationFragment
                Dialogs.show(
                    fragment, title, message, null, fragment.getString(2132019021), ActionCallback(2, onAction), null, null,
                    null, null, null, null, null, DialogCallback(13), 3014460
                )
                Unit
            }
            1 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                p3 as Int
                // This replace group must be closed by endReplaceGroup before the branch returns,
                // or the composition's groups become unbalanced.
                composer.startReplaceGroup(1980580247)
                val density = composer.consume(androidx.compose.ui.platform.k0_2.h_4) as Density
                var rememberedState = composer.rememberedValue()
                // The size state is created once for this slot and kept across recompositions,
                // starting at PackedSize(0L).
                if (rememberedState === Composer.Empty) {
                    rememberedState = MutableStates.create(2, PackedSize(0L))
                    composer.updateRememberedValue(rememberedState)
                }
                val state = rememberedState as MutableState<*>
                val manager = captured as TextFieldSelectionManager
                val managerChanged = composer.changedInstance(manager)
                var rememberedCenter = composer.rememberedValue()
                // The center provider is rebuilt when a different manager instance is captured, so
                // it reads the current manager.
                if (managerChanged || rememberedCenter === Composer.Empty) {
                    rememberedCenter = MagnifierCenterProvider(6, manager, state)
                    composer.updateRememberedValue(rememberedCenter)
                }
                val center = rememberedCenter as Function0<*>
                val densityChanged = composer.changed(density)
                var rememberedSizeUpdater = composer.rememberedValue()
                // The size updater is rebuilt when density changes, because it captures the
                // density it was created with.
                if (densityChanged || rememberedSizeUpdater === Composer.Empty) {
                    rememberedSizeUpdater = MagnifierSizeUpdater(4, density, state)
                    composer.updateRememberedValue(rememberedSizeUpdater)
                }
                val onSizeChanged = rememberedSizeUpdater as Function1<*, *>
                // Both remembered callbacks capture the same state object, which links the center
                // and size callbacks.
                val factory = MagnifierModifierFactory(center, onSizeChanged)
                val result = androidx.compose.ui.e_2.a(modifier, androidx.compose.ui.platform.C0_2.a_5, factory)
                composer.endReplaceGroup()
                result
            }
            2 -> {
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as PackedConstraints
                // The width is recorded only when it is bounded. With an unbounded width, the
                // holder keeps its earlier value.
                if (PackedConstraints.hasBoundedWidth(constraints.value)) {
                    val width = PackedConstraints.maxWidth(constraints.value)
                    (captured as IntStateHolder).setIntValue(width)
                }
                // The child is measured with the unchanged constraints, and this layout takes
                // exactly the child's size.
                val placeable: Placeable = measurable.measure(constraints.value)
                scope.layout(placeable.width, placeable.height, placementBlock = PlaceAction(placeable, 1))
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, not only 3.
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                PaymentMethodScreenKt.c(captured as PaymentMethodState, scope, composer, changed)
            }
        }
    }
}
