/*
 * Bundles several two-argument callbacks into one Function2, picking the branch by kind; each
 * branch casts p0 and p1 to what it needs. Branches return Unit, a copied state, a Boolean, or
 * forward both arguments to a static helper.
 */
package app.actions

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.ui.unit.IntRect
import com.stripe.android.link.ui.`ComposableSingletons$LinkLoadingScreenKt`
import com.stripe.android.model.LinkBrand
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.utils.TestMetadataKt
import com.stripe.android.ui.core.elements.menu.DropdownMenuPositionProvider
import io.bratavo.voi.home.HomeStateHolder
import io.bratavo.voi.impact.ImpactComposables
import java.util.UUID
import kotlin.reflect.KClass

internal class MultiCaseFunction2 : Function2<Any?, Any?, Any?> {
    val kind: Int

    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    // The single-argument form always selects case 2, whatever is passed.
    constructor(kind: Int) {
        this.kind = 2
    }

    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        0 -> Unit
        1 -> (p0 as HomeStateHolder.State).copy(uuid = p1 as UUID)
        2 -> {
            ImpactComposables.showLoadingIndicator(p0 as Composer, C2.o_2.s(1))
            Unit
        }
        3 -> {
            val composer = p0 as Composer
            val changed = p1 as Int
            // The low bit and the low two bits of changed decide the arguments: changed 3 passes 1
            // and true, while changed 2 passes 0 and false.
            if (composer.w(1 and changed, (changed and 3) != 2)) {
                ComposerKt.a
            } else {
                composer.O()
            }
            Unit
        }
        4 -> Unit
        5 -> ScrollState.g(p1 as ScrollState)
        // True when p0 is true, otherwise only when p1 is a bx.r; p1 is type-checked, never cast.
        6 -> (p0 as Boolean) || p1 is bx.r<*>
        7 -> `ComposableSingletons$LinkLoadingScreenKt`.b(p0 as Composer, p1 as Int)
        8 -> SavedPaymentMethodMutator.e(p0 as LinkBrand, p1 as LinkBrand)
        9 -> TestMetadataKt.a(p0 as String, p1 as String)
        10 -> DropdownMenuPositionProvider.a(p0 as IntRect, p1 as IntRect)
        else -> {
            val clazz = p0 as KClass<*>
            val types = p1 as List<*>
            // !! throws NullPointerException if E returns null, so z below always receives a
            // non-null value.
            val serializers = Av.J_2.E(yx.f_2.a, types, true)!!
            Av.J_2.z(clazz, serializers, no.a_2(types, 4))
        }
    }

}
