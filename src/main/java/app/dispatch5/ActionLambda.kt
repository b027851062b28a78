/*
 * A single-argument function object whose behaviour is chosen by the integer kind fixed at
 * construction, with target holding the captured object and the call argument arriving as o. Each
 * call casts target and o to the types its branch expects. It then either performs a side effect
 * and returns Unit, or returns a computed value such as a Boolean, an index or a helper's result.
 * Several kinds just forward both values to a static helper of the target's type.
 */
package app.dispatch5

import android.os.Bundle
import androidx.compose.foundation.E_2
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.j0_2
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import app.camera.control.CaptureController
import app.connection.CaptureUi
import app.coroutines.CoroutineLauncher
import app.flow3.CombineScope.CombineBuilder
import app.profile.NoOpCallback
import app.profile.ProfileViewModel
import app.profile.StartedEffect
import app.action.ActionHandler
import app.ui.lambdas.ConnectionStatus
import app.ui.lambdas2.SettingsViewModel
import app.state3.IndexCallback
import drawing.ScaledDrawing
import identity.verification.compose.KeyedValue
import identityverification.DocumentSelectionItem
import identityverification.DocumentViewModel
import identityverification.DocumentViewModel.DocumentState
import inquiry.steps.actions.ActionPayload
import output.StepResult
import painter.ContentPainter
import response.ApiResponse
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.link.ui.FullScreenContentKt
import com.stripe.android.link.ui.verification.VerificationViewModel
import com.stripe.android.link.ui.verification.VerificationViewState
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentsheet.flowcontroller.DefaultFlowController
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.shoppay.ShopPayViewModel
import com.stripe.android.ui.core.elements.SetAsDefaultPaymentMethodElement
import com.stripe.android.uicore.elements.CheckboxFieldElement
import com.stripe.android.uicore.elements.SimpleTextFieldController
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.camera.CameraError
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.GovernmentIdNfcScanComponent
import io.primer.android.ui.base.recyclerview.BaseRecyclerViewAdapter
import io.primer.android.ui.fragments.country.BaseCountryChooserFragment
import io.primer.android.ui.fragments.country.CountriesSelectionAdapter

/**
 * Nothing checks that kind matches the runtime types of target and the argument; a mismatch throws
 * ClassCastException at the cast inside invoke, not at construction.
 */
class ActionLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = o as CombineBuilder
                val feature = target as ResolvedFeature
                // Registers three sources on the builder, each with null as the second argument
                // and its own new lambda, so the combined result follows the feature state, the
                // current store's state and the extra state.
                builder.addSource(feature.stateSource.state, null, FeatureStateLambda(0))
                builder.addSource(feature.storeOwner.currentStore().state, null, StoreStateLambda(0))
                val extraLambda = ExtraStateLambda(0)
                builder.addSource(feature.extraState, null, extraLambda)
                Unit
            }
            // Yields true only when the bundle lacks the key, so a present key gives false.
            1 -> !(target as Bundle).containsKey(o as String)
            2 -> {
                Placeable.PlacementScope.F(o as Placeable.PlacementScope, target as Placeable, 0, 0)
                Unit
            }
            // Two values count as equal here when their keys match, whatever else they hold.
            3 -> (o as KeyedValue<*>).key == (target as KeyedValue<*>).key
            4 -> {
                val enabled = o as Boolean
                val viewModel = target as SettingsViewModel
                // The settings are written before the state flow, so the flow never shows a value
                // the settings have not yet received.
                viewModel.settings.setEnabled(enabled)
                // retry until the state flow accepts the new value
                do {
                    val flow = viewModel.state
                    val current = flow.value
                } while (!flow.compareAndSet(current, SettingsViewModel.SettingsState(enabled)))
                Unit
            }
            5 -> {
                val document = o as DocumentSelectionItem
                val viewModel = target as DocumentViewModel
                // Only a Selecting screen reacts; on any other screen the chosen document is
                // ignored.
                val selecting = viewModel.uiState().screen as? DocumentState.Selecting
                if (selecting != null) {
                    viewModel.updateScreen(DocumentState.Selected(selecting.config, document.source))
                }
                Unit
            }
            6 -> {
                val list = o as List<*>
                val fragment = target as BaseCountryChooserFragment
                val property = BaseCountryChooserFragment.p0[1]
                val adapter = fragment.h0.getValue(fragment, property) as CountriesSelectionAdapter
                val itemsProperty = BaseRecyclerViewAdapter.g[0]
                adapter.f.setValue(adapter, itemsProperty, list)
                // Uses View visibility codes: an empty list shows b (0, visible) and hides f (8,
                // gone), and a non-empty list does the reverse.
                fragment.W().b.setVisibility(if (list.isEmpty()) 0 else 8)
                fragment.W().f.setVisibility(if (list.isEmpty()) 8 else 0)
                Unit
            }
            7 -> {
                val list = o as MutableList<Any?>
                val node = target as TextAnnotatedStringNode
                // Without an existing layout result nothing is appended and the branch returns
                // false.
                val layoutResult = node.I1().n
                var copied: TextLayoutResult? = null
                if (layoutResult != null) {
                    val text = layoutResult.k().j()
                    val producer = node.l
                    // The colour comes from the producer when one is set, otherwise Color.n is
                    // used.
                    val color = if (producer != null) producer.a() else Color.n
                    val style = TextStyle.D(node.b, color, 0L, null, null, null, 0L, null, 0, 0L, 16777214)
                    val placeholders = layoutResult.k().g()
                    val maxLines = layoutResult.k().e()
                    val softWrap = layoutResult.k().h()
                    val overflow = layoutResult.k().f()
                    val density = layoutResult.k().b()
                    val direction = layoutResult.k().d()
                    val resolver = layoutResult.k().c()
                    val constraints = layoutResult.k().a()
                    // Builds a layout input that reuses every parameter of the current one except
                    // the style, then derives a new result from the old one with that input.
                    copied = TextLayoutResult.b(
                        layoutResult,
                        androidx.compose.ui.text.k(text, style, placeholders, maxLines, softWrap, overflow, density,
                            direction, resolver, constraints, null))
                    list.add(copied)
                }
                // Reports whether an entry was appended to the list.
                copied != null
            }
            8 -> {
                ScaledDrawing.draw(o as DrawScope, (target as ContentPainter).image)
                Unit
            }
            9 -> {
                (target as E_2).B?.invoke()
                Unit
            }
            10 -> LazyGridState.h(target as LazyGridState, o as Float)
            11 -> {
                // index of the item whose key equals o, or -1
                val provider = (target as j0_2).a.invoke()
                val itemCount = provider.a()
                var index = 0
                // Linear scan from the first item: with 3 items whose keys are x, y, o it stops at
                // index 2. With no match it runs to 3, which equals itemCount and so yields -1.
                while (index < itemCount && provider.d(index) != o) {
                    index++
                }
                if (index < itemCount) index else -1
            }
            12 -> Recomposer.A(target as Recomposer, o as Throwable)
            13 -> (o as GovernmentIdNfcScanComponent).a ==
                (target as ActionPayload.ActionPayloadItem.NfcScanComponent).component.name
            // Kinds 14 to 23 pass target and the argument straight to static helpers and return
            // whatever those return.
            14 -> FullScreenContentKt.g(target as () -> Unit, o as Boolean)
            15 -> VerificationViewModel.g(target as ResolvableString, o as VerificationViewState)
            16 -> StripeApiRepository.I(target as StripeApiRepository, o as ApiResponse)
            17 -> DefaultEmbeddedContentHelper.h(target as DefaultEmbeddedContentHelper, o as PaymentSelection)
            18 -> DefaultFlowController.f(target as DefaultFlowController, o as DefaultFlowController.State)
            19 -> USBankAccountFormArguments.Companion.b(target as BaseSheetViewModel, o as Function1<Any?, Any?>)
            20 -> ShopPayViewModel.Companion.a(target as SavedStateHandle, o as CreationExtras)
            21 -> SetAsDefaultPaymentMethodElement.a(target as SetAsDefaultPaymentMethodElement, o as FormFieldEntry)
            22 -> CheckboxFieldElement.a(target as CheckboxFieldElement, o as Boolean)
            23 -> SimpleTextFieldController.f(target as SimpleTextFieldController, o as String)
            24 -> {
                (target as MutableState<Boolean>).value = o as Boolean
                Unit
            }
            25 -> {
                val scope = o as ActionHandler.ActionScope
                val errorInfo = (target as com.jalrador.sdk2.inquiry.document.network.c_2.b_2.b_3).a
                // Ends the step with a network failure that carries the captured error value.
                scope.setOutput(StepResult.Failure.NetworkFailure(errorInfo))
                Unit
            }
            26 -> {
                (target as IndexCallback).onIndexChanged(o as Int)
                Unit
            }
            27 -> {
                (target as u_2.d_2.c_2).j.invoke(o as CameraError)
                Unit
            }
            28 -> {
                val viewModel = target as ProfileViewModel
                // A job is started only while none is stored, so repeated calls during a live job
                // do not launch a second one.
                if (viewModel.job == null) {
                    viewModel.job = CoroutineLauncher.launch(viewModel, null, null, StartedEffect(viewModel, null), 3)
                }
                NoOpCallback()
            }
            else -> {
                // Any kind outside 0 to 28, negative ones included, lands here.
                val scope = o as ActionHandler.ActionScope
                val active = scope.state as? CaptureUi.Active
                // Only an Active state is rewritten; any other state is left as it was.
                if (active != null) {
                    scope.state = CaptureUi.Active.copyOf(
                        active,
                        null,
                        if ((target as CaptureController).connection.isConnected()) ConnectionStatus.Connected
                        else ConnectionStatus.Disconnected,
                        null,
                        false,
                        false,
                        null,
                        32639)
                }
                Unit
            }
        }
    }
}
