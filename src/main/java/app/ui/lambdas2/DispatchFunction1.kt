/*
 * Turns one captured value plus a call argument into one of twenty-two behaviours picked by kind.
 * These include fragment navigation and result handling, Compose effect setup that returns a
 * disposable, action-store state updates, drawing, and forwarding to library helpers. Each call
 * casts captured and p1 to the types its branch needs; several branches cast p1 only as a type
 * check and then ignore it. Event and navigation branches return Unit, while the factory, effect
 * and forwarding branches return the value they build or receive. A kind paired with a captured
 * value of the wrong type throws ClassCastException.
 */
package app.ui.lambdas2

import actionpayload.ActionEvent
import inquiry.steps.actions.ActionPayload
import actionstore.ActionStore
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import identity.verification.compose.BackStack
import app.resolvers.DependencyLookup
import com.braze.BrazeUser
import com.braze.ui.UserJavascriptInterfaceBase
import com.stripe.android.model.CardBrand
import com.stripe.android.stripe3ds2.transactions.ChallengeResponseData
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.ui.core.elements.autocomplete.PlacesClientProxy
import com.stripe.android.view.BecsDebitBanks
import com.stripe.android.view.BecsDebitWidget
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.PaymentAuthWebViewActivity
import com.jalrador.sdk2.inquiry.ui.uiStep.UiStepFragment
import dialogs.showDialog
import drawing.NodeDrawing
import extensions.orFalse
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.accidentReporting.AccidentReportingViewModel
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.HomeViewModel3
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.zone.ZoneInfoFragment
import io.bratavo.voi.zone.ZoneInfoViewModel
import home.nav.HomeNavKey
import observers.AccountLifecycleObserver
import observers.ObserverDisposable
import app.ui2.ActionModeHolder

// Shared one-argument lambda bodies over a captured value; [kind] selects which one runs.
class DispatchFunction1(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Dispatches on the kind fixed at construction, so the same instance always runs the same body
     * against the same captured value.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Any id other than this single fixed one is ignored. Only that id clears the
                // fragment's pending return result, which happens before the ride manager is
                // refreshed.
                if ((p1 as Int) != 2131363351) return Unit
                val fragment = captured as HomeFragment
                val nav = fragment.getNavigationHelper()
                nav.clearReturnResult(fragment)
                val sheet = fragment.sheetViewModel as HomeViewModel3
                sheet.rideManager.refresh()
                return Unit
            }

            1 -> {
                // The Int is cast only as a type check; its value is unused and the
                // map-preferences callback runs for every value.
                p1 as Int
                (captured as MapActionsState).onMapPreferencesClicked.invoke()
                return Unit
            }

            2 -> {
                // Effect setup creates a fresh observer on every call and registers it on the
                // owner's lifecycle through a. It returns an ObserverDisposable that holds both
                // the owner and that observer.
                p1 as DisposableEffectScope
                val owner = captured as LifecycleOwner
                val obs =
                    AccountLifecycleObserver()
                owner.lifecycle.a(obs)
                return ObserverDisposable(owner, obs)
            }

            3 -> {
                val key = p1 as HomeNavKey
                (captured as BackStack).push(key)
                return Unit
            }

            4 -> {
                val mode = (captured as ActionModeHolder).actionMode
                // A null action mode means there is nothing to invalidate, so the call does
                // nothing.
                if (mode != null) {
                    mode.invalidate()
                }
                return Unit
            }

            5 -> {
                p1 as Context
                // The context is ignored, and the same captured PreviewView instance is returned
                // on every call rather than a new view being made.
                return captured as PreviewView
            }

            6 -> {
                p1 as Boolean
                (captured as Function0<*>).invoke()
                return Unit
            }

            7 -> {
                val scope = p1 as ActionStore.ActionScope
                // The scope's state is replaced by a copy of the captured item with isLoading set
                // to false before Ok(0) is dispatched. Anything that reads scope.state after the
                // dispatch therefore sees loading cleared.
                val copy =
                    (captured as ActionPayload.ActionPayloadItem).copy(isLoading = false)
                scope.state = copy
                scope.dispatch(ActionEvent.Result.Ok(0))
                return Unit
            }

            8 -> {
                p1 as DrawScope
                // The draw scope is cast but unused; drawing goes through NodeDrawing.drawNode
                // with the captured node.
                val component = captured as androidx.compose.ui.node.B_2
                NodeDrawing.drawNode(component)
                return Unit
            }

            9 -> {
                val dy = p1 as Float
                // Returns whatever g yields for the captured staggered grid state and the Float
                // passed in.
                return LazyStaggeredGridState.g(captured as LazyStaggeredGridState, dy)
            }

            10 -> {
                val handle = p1 as SavedStateHandle
                val fragment = captured as UiStepFragment
                // Reads the current value of t0, casts it to c_2, and hands its a together with
                // the saved state handle to a0.a.
                return fragment.a0.a((fragment.t0.value as UiStepFragment.c_2).a, handle)
            }

            11 -> return com.stripe.android.link.ui.signup.c(captured as MutableState<*>, p1 as FocusState)
            12 -> {
                return ChallengeActivity.t(captured as ChallengeActivity, p1 as ChallengeResponseData)
            }

            13 -> {
                val ctx = captured as Context
                val owner = p1 as Context
                // Both contexts are passed on: the captured one first and the call argument
                // second.
                return PlacesClientProxy.Companion.b(ctx, owner)
            }

            14 -> {
                return BecsDebitWidget.b(
                    captured as BecsDebitWidget,
                    p1 as BecsDebitBanks.Bank
                )
            }

            15 -> {
                return CardMultilineWidget.h(
                    captured as CardMultilineWidget,
                    p1 as CardBrand
                )
            }

            16 -> {
                return PaymentAuthWebViewActivity.v(
                    captured as PaymentAuthWebViewActivity,
                    p1 as OnBackPressedCallback
                )
            }

            17 -> return UserJavascriptInterfaceBase.x(
                captured as String,
                p1 as BrazeUser
            )

            18 -> {
                val readyForAltMapFeatures: Boolean = p1 as Boolean
                val fragment = captured as VehicleBoundComposeFragment
                val nav = fragment.getNavigationHelper()
                // The voucher_changed result is set on every call, whatever the flag. The view
                // model is told about the change only when the flag is true.
                nav.setResult(fragment, "voucher_changed", null)
                if (readyForAltMapFeatures.orFalse()) {
                    fragment.getViewModel().onVoucherChanged()
                    return Unit
                }
                return Unit
            }

            19 -> {
                val effect = p1 as ZoneInfoViewModel.ZoneInfoEffect
                val fragment = captured as ZoneInfoFragment
                // Only two effect subclasses are handled; any other effect falls through to the
                // final return Unit with no action.
                when (effect) {
                    is ZoneInfoViewModel.ZoneInfoEffect.OpenParkingSuggestionInfoScreen -> {
                        val helper = fragment.navigationHelper
                        val args = Bundle()
                        // Puts the three effect strings under fixed keys and then navigates to a
                        // fixed destination id with that bundle.
                        args.putString("photo_url", effect.url)
                        args.putString("title_key", effect.title)
                        args.putString("description_key", effect.description)
                        helper.navigateToFragment(fragment, 2131361920, args)
                        return Unit
                    }

                    is ZoneInfoViewModel.ZoneInfoEffect.OpenGoogleMapsWithUri -> {
                        var placeholder: ZoneInfoViewModel.ZoneInfoState? = null
                        try {
                            val i =
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(effect.uri)
                                )
                            // Restricts the VIEW intent to the maps package. If no activity can
                            // handle it, startActivity throws ActivityNotFoundException, which the
                            // catch below handles.
                            i.setPackage("com.google.android.apps.maps")
                            fragment.startActivity(i)
                        } catch (ex: ActivityNotFoundException) {
                            // On failure, a NonFatalError carrying the uri and the exception
                            // message is reported first, and only then is the state considered.
                            val vm = fragment.getViewModel()
                            val err = NonFatalError.ExternalGoogleMapsNavigationFailure(effect.uri, ex.message)
                            vm.errorReporter.report(err)

                            val ref = vm.mutableState
                            val curr = ref.value
                            // placeholder stays null when the current state is null; otherwise it
                            // is a copy of that state.
                            if (curr != null) {
                                placeholder = (curr as ZoneInfoViewModel.ZoneInfoState).copy()
                            }

                            // The state is written only when its current value compares unequal to
                            // placeholder. For example, a null current state gives a null
                            // placeholder, so nothing is written.
                            if (ref.value != placeholder) {
                                ref.setValue(placeholder)
                                return Unit
                            }
                            return Unit
                        }
                        return Unit
                    }
                }
                return Unit
            }

            20 -> {
                val event = p1 as AccidentReportingViewModel.UiEvent
                val fragment = captured as AccidentReportingFragment
                // Events are checked in order: AccidentReportingStatus pops back to a fixed
                // destination, Confirmation shows a confirm dialog, and ErrorEvent shows an error
                // dialog. Any other event throws NoWhenBranchMatchedException.
                if (event == AccidentReportingViewModel.UiEvent.AccidentReportingStatus) {
                    val nav = fragment.navigationHelper
                    nav.popBackTo(fragment, 2131361849)
                    return Unit
                }
                if (event == AccidentReportingViewModel.UiEvent.Confirmation) {
                    // Four strings are loaded by fixed resource ids for the title, message,
                    // positive label and negative label. The positive click is handed to
                    // DependencyLookup built with this fragment and 18.
                    val t = fragment.getString(2132017334)
                    val m = fragment.getString(2132017209)
                    val red = fragment.getString(2132017207)
                    val cancel = fragment.getString(2132017208)
                    fragment.showDialog(
                        t,
                        m,
                        positiveText = red,
                        onPositiveClick = DependencyLookup(
                            fragment,
                            18
                        ),
                        negativeText = cancel
                    )
                    return Unit
                }
                if (event !is AccidentReportingViewModel.UiEvent.ErrorEvent) {
                    throw NoWhenBranchMatchedException()
                }
                val base = event as AccidentReportingViewModel.UiEvent.ErrorEvent
                val dialog = base.error
                // The error dialog takes its title and message from the event's error and passes
                // no button labels.
                fragment.showDialog(
                    dialog.title,
                    dialog.message
                )
                return Unit
            }

            else -> {
                // The disposable-effect scope is cast but unused; the result is whatever e_2.c
                // returns for the captured transition.
                val scope = p1 as DisposableEffectScope
                return androidx.compose.animation.core.e_2.c(captured as Transition<*>)
            }
        }
    }
}
