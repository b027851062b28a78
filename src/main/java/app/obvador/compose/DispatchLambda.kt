/*
 * Packs many unrelated one-argument callbacks into one function class: kind selects the branch,
 * target is the object the branch acts on, and p1 is the argument passed to invoke. Each branch
 * casts target and p1 to the types it needs, so a mismatched pair throws ClassCastException.
 * Branches 2, 10 to 15 and 18 return the value they compute, and every other branch returns Unit
 * after its side effect. Any kind not listed, including negative ones, runs the
 * suggestion-tracking branch at the end.
 */
package app.obvador.compose

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.WindowManager
import android.widget.ImageView
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import browser.openInBrowser
import camera.animateCamera
import com.google.android.gms.internal.measurement.c0_2
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.stripe.android.common.taptoadd.TapToAddErrorMessage
import com.stripe.android.common.taptoadd.ui.DefaultTapToAddCollectingInteractor
import com.stripe.android.paymentsheet.addresselement.InputAddressViewModel
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.uicore.elements.TextFieldIcon
import com.jalrador.sdk2.inquiry.document.network.e_2
import com.jalrador.sdk2.inquiry.integration.fragment.IntegrationStepFragment
import controllers.SuggestionsController
import document.DocumentWorkflow
import filters.FilterItem
import forms.FormWorkflow
import fundwallet.FundWalletContentQuick
import io.bratavo.voi.obvador.FreeRideFragment
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.pendingPayments.DebtPaymentsFragment
import kotlinx.coroutines.launch
import layout.ResultActionLambda
import markers.VeniceMarker
import screens.ScreenState
import suggestions.SuggestionEvent
import ui.ErrorActionLambda
import util.Instrumented
import workflow.ActionUpdater

class DispatchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val code = p1 as String
                val fragment = target as FreeRideFragment
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                // The shared text is a string resource, a single space, then the code, so code
                // "R42" yields the resource text followed by " R42".
                intent.putExtra("android.intent.extra.TEXT", fragment.getString(2132018134) + " " + code)
                // Wrapping the intent in createChooser shows an app picker titled with a second
                // string resource.
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(2132018123)))
                return Unit
            }
            1 -> {
                val options = p1 as CameraOptions
                animateCamera((target as MapView).getMapboxMap(), options)
                return Unit
            }
            2 -> {
                val handle = p1 as SavedStateHandle
                // Returns the object the fragment's factory builds from the handle, so the caller
                // gets a value back rather than Unit.
                return (target as IntegrationStepFragment).viewModelFactory.create(handle)
            }
            3 -> {
                val item = p1 as FilterItem
                val homeViewModel = (target as HomeFragment).categoriesPickerViewModel
                // Launching in viewModelScope ties the click handling to the view model, so it is
                // cancelled when the view model is cleared.
                homeViewModel.viewModelScope.launch { homeViewModel.onCategoryClick(item) }
                return Unit
            }
            4 -> {
                val scope = p1 as GraphicsLayerScope
                val value = (target as () -> Number)().toFloat()
                // Cubes the number read from target, so 0.5 becomes 0.125 and small values shrink
                // faster than they would linearly.
                scope.c(value * value * value)
                return Unit
            }
            5 -> {
                val scope = p1 as GraphicsLayerScope
                // Inverts the expansion progress: a progress of 0.25 gives 0.75, and a fully
                // expanded value of 1 gives 0.
                scope.c(1.0f - (target as VeniceMarker).progressToExpanded())
                return Unit
            }
            6 -> {
                // The string is parsed as it comes, and the resulting Uri is opened with the
                // view's context.
                val uri = Uri.parse(p1 as String)
                val context = (target as ComposeView).context
                uri.openInBrowser(context, null)
                return Unit
            }
            7 -> {
                (target as FundWalletContentQuick).updateSelectedAmount(p1 as Boolean)
                return Unit
            }
            8 -> {
                val destinationId = p1 as Int
                // Only these three destination ids close the fragment and reload pending payments;
                // any other id leaves everything unchanged.
                if (destinationId == 2131362866 || destinationId == 2131363351 || destinationId == 2131364188) {
                    val fragment = target as DebtPaymentsFragment
                    fragment.navigator.close(fragment)
                    val debtViewModel = fragment.viewModel
                    // The fragment is closed first, and the reload is then started through the
                    // view model's own launch.
                    debtViewModel.launch { debtViewModel.reloadPendingPayments() }
                }
                return Unit
            }
            9 -> {
                val updater = p1 as ActionUpdater
                updater.state = (target as FormWorkflow.State).copy()
                return Unit
            }
            10 -> {
                // Branches 10 to 14 pass target and p1 to a helper and return its result
                // unchanged.
                return DefaultTapToAddCollectingInteractor.Factory.d(target as DefaultTapToAddCollectingInteractor.Factory, p1 as TapToAddErrorMessage)
            }
            11 -> {
                return com.stripe.android.paymentsheet.addresselement.b(target as InputAddressViewModel, p1 as Boolean)
            }
            12 -> {
                return USBankAccountFormViewModel.d(target as USBankAccountFormViewModel, p1 as List<*>)
            }
            13 -> {
                return com.stripe.android.paymentsheet.ui.l(target as (TextFieldIcon.Selector.Item) -> Unit, p1 as TextFieldIcon.Selector.Item)
            }
            14 -> {
                return ChallengeFragment.Z(target as ImageView, p1 as Bitmap)
            }
            15 -> {
                val result = p1 as e_2.b_2
                val workflow = target as DocumentWorkflow
                // Each of the two result types is wrapped in its own action lambda, with kinds 14
                // and 19, and passed with the workflow to c0_2.d, whose return value becomes this
                // branch's result.
                return when (result) {
                    is e_2.b_2.b_3 -> c0_2.d(workflow, ResultActionLambda(result, 14))
                    is e_2.b_2.a_2 -> c0_2.d(workflow, ErrorActionLambda(result, 19))
                }
            }
            16 -> {
                (target as MutableState<Boolean>).value = p1 as Boolean
                return Unit
            }
            17 -> {
                val updater = p1 as ActionUpdater
                updater.state = (target as ScreenState.Loaded).update(null)
                return Unit
            }
            18 -> {
                val scope = p1 as DisposableEffectScope
                val activity = Instrumented.getActivity(target as Context)
                // If no activity is found for the context, or the activity has no window, no flag
                // is set.
                val currentWindow = activity?.window
                // Blocks screenshots and screen recording while the effect is active
                return if (currentWindow != null) {
                    currentWindow.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
                    scope.onDispose { currentWindow.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
                } else {
                    // DisposableEffect needs an onDispose result even when nothing was changed, so
                    // an empty one is returned.
                    scope.onDispose { }
                }
            }
            else -> {
                val event = p1 as SuggestionEvent
                (target as SuggestionsController).tracker.track(event.suggestion)
                return Unit
            }
        }
    }
}
