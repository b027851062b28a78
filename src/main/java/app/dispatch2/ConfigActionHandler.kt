/*
 * Maps an integer selector, fixed at construction, to one of many single-argument behaviours, so
 * one class can be passed wherever a Function1 is expected. Selectors 0 to 19 each pick a branch,
 * and any other value falls through to a check of a ZoneInfo's flags. Each branch casts p1 to the
 * type it expects, so a mismatched argument throws ClassCastException. Branches run only for
 * effect return Unit, while others return a value such as the list of zone areas.
 */
package app.dispatch2

import app.action.ActionHandler
import app.actions3.ActionDefaults
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.lambdas2.MapConfiguration
import app.logging.WhitelistedKeyHelpers
import app.ui.lambdas.SwitchFunction1Mapper
import app.zonearea.db.AreaEntity
import app.zonearea.db.AreaLambdas
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavDestination
import com.braze.storage.`EventDuplicationValidatorDataStoreProvider$Companion`
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.link.verification.LinkInlineState
import com.stripe.android.paymentelement.embedded.content.EmbeddedConfirmationStateHolder
import com.stripe.android.paymentelement.embedded.content.EmbeddedPaymentElementViewModelModule
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.ui.core.elements.CvcController
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.AutocompleteAddressController
import com.stripe.android.uicore.elements.d
import com.stripe.android.uicore.forms.FormFieldEntry
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import vx.q0
import kotlin.reflect.KClass

class ConfigActionHandler(val selector: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        0 -> (p1 as NavDestination).c
        1 -> {
            // The value is read and discarded; whatever it holds, this branch returns true.
            ActionDefaults.value
            true
        }
        // Selectors 2, 3, 5 and 10 ignore p1 and return Unit.
        2 -> Unit
        3 -> Unit
        4 -> {
            // Selector 4 reads every ZoneAreas row into an AreaEntity, looking up each column's
            // index by name once, before the loop.
            val statement = (p1 as d4.a_2).X1("SELECT * FROM ZoneAreas")
            try {
                val idIndex = Av.B_2.q(statement, "id")
                val geoJsonIndex = Av.B_2.q(statement, "geoJSON")
                val areas = ArrayList<AreaEntity>()
                while (statement.U1()) {
                    // toInt keeps only the low 32 bits, so an id of 4294967297 becomes 1.
                    val id = statement.getLong(idIndex).toInt()
                    // A SQL NULL in geoJSON is stored as a null field rather than read as text.
                    val geoJson = if (statement.isNull(geoJsonIndex)) null else statement.v1(geoJsonIndex)
                    areas.add(AreaEntity(id, geoJson))
                }
                areas
            } finally {
                // Closing in finally releases the statement even when a column lookup or row read
                // throws.
                statement.close()
            }
        }
        5 -> Unit
        6 -> with(p1 as qg.r) {
            p(io.sentry.config.b_2.m())
            u()
            f()
            n(1.24)
            r(Bw.s_2.h(0.0, 10.0))
            val builder = ng.a_2.c_2(">")
            builder.n()
            builder.h(10.0)
            a(builder.a())
            Unit
        }
        7 -> (p1 as MapConfiguration).configuration.initializationOkayBecauseTesting
        // The handler given alongside checkoutModules is StateActionHandler(5), whose branch adds
        // the keys type, requestUrl and options.
        8 -> with(p1 as WhitelistedKeyBuilder) {
            WhitelistedKeyHelpers.addKeys(this, "\$this\$whitelistedKeys", "coreUrl", "pciUrl", "binDataUrl")
            b("assetsUrl")
            a("checkoutModules", StateActionHandler(5))
            a("clientSession", AreaLambdas(6))
            b("primerAccountId")
            b("env")
            a("paymentMethods", SwitchFunction1Mapper(6))
            Unit
        }
        9 -> {
            S1.y_2.q(p1 as SemanticsPropertyReceiver, "SelectableItemCountryName")
            Unit
        }
        10 -> Unit
        // Selectors 11 to 16 cast p1 and return the library helper's result unchanged.
        11 -> DefaultLinkInlineInteractor.a(p1 as LinkInlineState)
        12 -> EmbeddedPaymentElementViewModelModule.Companion.a(p1 as EmbeddedConfirmationStateHolder.State)
        13 -> USBankAccountFormViewModel.c(p1 as FormFieldEntry)
        14 -> CvcController.c(p1 as String)
        15 -> AutocompleteAddressController.c(p1 as AddressElement)
        16 -> d(p1 as SemanticsPropertyReceiver)
        17 -> with(p1 as ii.v_2.c_2) {
            a(ActionHandler.DocumentStepOutput.Finished)
            Unit
        }
        18 -> `EventDuplicationValidatorDataStoreProvider$Companion`.d(p1 as Map.Entry<*, *>)
        // Falls back to a polymorphic serializer for interfaces
        19 -> (p1 as KClass<Any>).let { klass -> Av.J_2.D(klass) ?: if (q0.c(klass)) rx.d_2(klass) else null }
        else -> with(p1 as ZoneInfo) { OverriddenValue("long_distance_precheck_enabled" in flags) }
    }
}
