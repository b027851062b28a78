/*
 * A second selector-driven Function1 with the same shape as ConfigActionHandler: selectors 0 to 19
 * pick a branch, and any other value checks a ZoneInfo flag. Its branches clear the ZoneAreas
 * table, supply the nested whitelisted keys used by ConfigActionHandler's selector 8, update the
 * state held by a step receiver, and look up serializers. Each branch casts p1 to its expected
 * type, so a mismatched argument throws ClassCastException.
 */
package app.dispatch2

import app.action.ActionHandler
import app.feature.config.OverriddenValue
import app.geo.ZoneInfo
import app.inquiry.components.SelectedFile
import app.lambdas2.MapConfiguration
import app.logging.WhitelistedKeyHelpers
import inquiry.steps.actions.ActionPayload
import inquiry.steps.actions.InputStepHandler
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import com.stripe.android.link.RealLinkConfigurationCoordinator
import com.stripe.android.link.injection.LinkComponent
import com.stripe.android.link.ui.inline.InlineSignupViewState
import com.stripe.android.link.verification.DefaultLinkInlineInteractor
import com.stripe.android.link.verification.LinkInlineState
import com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata
import com.stripe.android.paymentelement.embedded.content.NullUiDefinitionFactoryHelper
import com.stripe.android.paymentsheet.SavedPaymentMethodMutator
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewAction
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.`ComposableSingletons$BacsMandateConfirmationFormKt`
import com.stripe.android.ui.core.cardscan.PaymentCardRecognitionClient
import com.stripe.android.uicore.elements.AddressElement
import com.stripe.android.uicore.elements.AutocompleteAddressController
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder
import kotlinx.serialization.KSerializer
import vx.q0
import kotlin.reflect.KClass

class StateActionHandler(val selector: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (selector) {
        // Start destination of a graph, null for any other destination
        0 -> (p1 as NavDestination).let { destination -> (destination as? NavGraph)?.f?.let { impl -> impl.b(impl.c) } }
        1 -> {
            // Selector 1 removes every ZoneAreas row, which ConfigActionHandler's selector 4
            // reads; finally closes the statement even if U1 throws.
            val statement = (p1 as d4.a_2).X1("DELETE FROM ZoneAreas")
            try {
                statement.U1()
                Unit
            } finally {
                statement.close()
            }
        }
        2 -> F3.c_2.a_2((p1 as CreationExtras).createSavedStateHandle())
        3 -> with(p1 as MapConfiguration) { configuration.lockImageDownloads }
        4 -> Unit
        5 -> {
            // The escaped dollar signs keep the first argument the literal string
            // $this$nonPrimitiveKey instead of a template.
            WhitelistedKeyHelpers.addKeys(p1 as WhitelistedKeyBuilder, "\$this\$nonPrimitiveKey", "type", "requestUrl", "options")
            Unit
        }
        // The cast unboxes p1 as Long, so a boxed Int argument throws instead of widening.
        6 -> SelectionRegistrarImpl(p1 as Long)
        7 -> (p1 as SelectedFile).fileName
        8 -> with(p1 as ii.v_2.c_2) {
            // Only an item state is updated and followed by the output
            val payload = b as? ActionPayload.ActionPayloadItem
            payload?.let {
                // copy clears isLoading and keeps the item's other fields, and the new item
                // replaces b.
                b = payload.copy(isLoading = false)
                a(InputStepHandler.InputStepOutput.Completed)
            }
            Unit
        }
        // Unlike selector 8, this passes Completed to a without checking b.
        9 -> with(p1 as ii.v_2.c_2) {
            a(InputStepHandler.InputStepOutput.Completed)
            Unit
        }
        10 -> {
            (p1 as SemanticsPropertyReceiver).set(SemanticsProperties.x, Unit)
            Unit
        }
        // Selectors 11 to 17 cast p1 and return the library helper's result unchanged.
        11 -> RealLinkConfigurationCoordinator.b(p1 as LinkComponent)
        12 -> DefaultLinkInlineInteractor.i(p1 as LinkInlineState)
        13 -> NullUiDefinitionFactoryHelper.a(p1 as InlineSignupViewState)
        14 -> SavedPaymentMethodMutator.j(p1 as PaymentMethodMetadata)
        15 -> `ComposableSingletons$BacsMandateConfirmationFormKt`.a(p1 as BacsMandateConfirmationViewAction)
        16 -> PaymentCardRecognitionClient.a(p1 as Throwable)
        17 -> (p1 as AddressElement).let { AutocompleteAddressController.d(it) }
        18 -> with(p1 as ii.v_2.c_2) {
            // The hard cast requires b to already hold CameraMetadata; the changed copy, set to
            // SelectFileFromDocuments with enabled false, is assigned back to b.
            b = (b as ActionHandler.CameraMetadata)
                .withMode(ActionHandler.CameraMetadata.Mode.SelectFileFromDocuments)
                .withEnabled(false)
            Unit
        }
        // Nullable serializer, polymorphic for interfaces
        19 -> (p1 as KClass<Any>).let { klass ->
            val serializer: KSerializer<Any>? = Av.J_2.D(klass) ?: if (q0.c(klass)) rx.d_2(klass) else null
            // When both lookups give null, null is returned; only a found serializer is passed to
            // sx.a_2.d.
            if (serializer != null) sx.a_2.d(serializer) else null
        }
        else -> with(p1 as ZoneInfo) { OverriddenValue("hybrid_zones_smpz_area_banner" in flags) }
    }
}
