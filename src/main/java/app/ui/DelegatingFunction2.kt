/*
 * Packs several unrelated two-argument callbacks into one function class. The variant picks the
 * branch, and each branch casts the receiver and arguments to its own types. Most branches return
 * Unit, while variant 2 returns the result of weight, and variant 7 and the fallback return
 * whatever their delegated call returns. Arguments of the wrong type throw ClassCastException, and
 * any variant below 0 or above 7 takes the fallback branch.
 */
package app.ui

import androidx.compose.foundation.layout.n_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.e_2
import androidx.compose.ui.node.ComposeUiNode
import com.stripe.android.paymentsheet.navigation.PaymentSheetScreen
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationActivity
import com.stripe.android.paymentsheet.ui.PaymentSheetScreenKt
import errors.ComposeErrors
import io.primer.android.components.domain.inputs.models.PrimerInputElementType
import io.primer.android.ui.fragments.CardFormFragment
import io.bratavo.mapbox.map.VoiMapComposeFragment
import keys.CompositeKeys
import lambdas.ComposableContent
import app.compose.layout.BoxLayout
import app.compose.layout.RowScope2
import material.MaterialDimens
import material.TextStyleProvider
import material.TypographyLocals
import material.TypographySet
import app.compose.util.ComposeUtils
import screens.ActionScreen
import app.state3.ComposeUpdater

// Shared two-argument callback; variant selects which behaviour runs on the receiver
class DelegatingFunction2(val receiver: Any?, val variant: Int) : (Any?, Any?) -> Any? {

    /**
     * The first Int is discarded, and the remaining two arguments are passed to the primary
     * constructor in swapped order.
     */
    constructor(ignored: Int, variant: Int, receiver: Any?) : this(receiver, variant)

    override fun invoke(first: Any?, second: Any?): Any? {
        val receiver = this.receiver
        return when (variant) {
            0 -> {
                val fieldName = first as PrimerInputElementType
                val flag = second as Boolean
                (receiver as CardFormFragment).e0(fieldName, flag)
                Unit
            }
            1 -> {
                val composer = first as Composer
                (receiver as VoiMapComposeFragment).Content(composer, ComposeUtils.changedFlags(1))
                Unit
            }
            2 -> {
                val modifier = first as Modifier
                val weight = second as Float
                (receiver as RowScope2).weight(modifier, weight, true)
            }
            3 -> {
                val composer = first as Composer
                val changed = second as Int
                // For changed = 2 the second argument is false, and for changed = 1 or 3 it is
                // true. When the call returns false, O() runs instead of providing the text style.
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // The text style is taken from the typography set read through the composer's
                    // local and passed together with the receiver lambda.
                    TextStyleProvider.provide(
                        (composer.A(TypographyLocals.localTypography) as TypographySet).textStyle,
                        receiver as ComposableLambda,
                        composer,
                        0
                    )
                } else {
                    composer.O()
                }
                Unit
            }
            4 -> {
                val composer = first as Composer
                val changed = second as Int
                if (composer.w(changed and 1, (changed and 3) != 2)) {
                    // boxSize is passed as both size arguments of the modifier.
                    val size = MaterialDimens.boxSize
                    val modifier = n_2.a(Modifier.Companion, size, size)
                    val measurePolicy = BoxLayout.measurePolicy(Alignment.a_2.f, false)
                    val keyHash = composer.T()
                    val localMap = composer.t()
                    val materialized = e_2.c(composer, modifier)
                    val factory = ComposeUiNode.a_2.b_5
                    // A null from k() is reported through reportInvalidApplier before the node
                    // steps below.
                    if (composer.k() == null) {
                        ComposeErrors.reportInvalidApplier()
                    }
                    composer.K()
                    // The steps run in this order: K(); then M(factory) when h() is true, or v()
                    // otherwise; then the measure policy, local map, key hash and modifier
                    // setters; then the receiver content; then z().
                    if (composer.h()) {
                        composer.M(factory)
                    } else {
                        composer.v()
                    }
                    ComposeUpdater.set(composer, measurePolicy, ComposeUiNode.a_2.g_4)
                    ComposeUpdater.set(composer, localMap, ComposeUiNode.a_2.f_4)
                    val setKeyHash = ComposeUiNode.a_2.j
                    // The key hash is applied only when h() is true or G() differs from it, so an
                    // unchanged hash is not reapplied.
                    if (composer.h() || composer.G() != keyHash) {
                        CompositeKeys.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeUpdater.set(composer, materialized, ComposeUiNode.a_2.d_4)
                    (receiver as ComposableContent).invoke(composer, 0)
                    composer.z()
                } else {
                    composer.O()
                }
                Unit
            }
            5 -> {
                val composer = first as Composer
                // As in variant 1, the incoming second argument is ignored and changedFlags(1) is
                // passed in its place.
                ActionScreen.Content(receiver as () -> Unit, composer, ComposeUtils.changedFlags(1))
                Unit
            }
            6 -> {
                (receiver as ComposeUiNode.a_2.a).invoke(first)
                Unit
            }
            7 -> {
                val composer = first as Composer
                val changed = second as Int
                // Variant 7 and the fallback pass the composer and changed flags straight to a
                // static function of the receiver's type and return its result.
                BacsMandateConfirmationActivity.v(
                    receiver as BacsMandateConfirmationActivity,
                    composer,
                    changed
                )
            }
            else -> {
                val composer = first as Composer
                val changed = second as Int
                PaymentSheetScreenKt.z(receiver as PaymentSheetScreen, composer, changed)
            }
        }
    }
}
