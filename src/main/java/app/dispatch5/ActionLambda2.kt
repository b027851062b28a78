/*
 * Maps a single argument to a result, with the work chosen by caseIndex and performed on the
 * captured object. Each branch casts captured and the argument to the types it needs. A caller
 * must therefore pair caseIndex with matching objects, or a ClassCastException is thrown. Some
 * branches return a value built from the inputs. The rest act on the captured object, such as a
 * fragment, a state holder, a map layer or a workflow action scope, and return Unit.
 */
package app.dispatch5

import analytics.TutorialStarted
import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.bridge.UpdateInfo
import app.connection.CaptureUi
import app.capture.CaptureWorkflow
import wallet3.CreditsKeeper
import wallet3.CreditsKeeperImpl
import app.geo.ZoneInfo
import app.geo.ZoneSpeedLimits
import app.geometry.PackedSize
import app.inquiry.components.Component
import app.lambdas2.RoutingProfileMatcher
import app.lambdas2.ValueUpdateAction
import app.lambdas2.VehicleMapViewModel
import app.lifecycle.StartEffectScope
import app.map.LineLayerScope
import app.map.MapExpression
import app.payment.button.EmbedAction
import app.oyster.embed.OysterNavigation
import injection2.PaymentUpdate
import app.route.RoutingProfile
import app.screens.StopEffectResult
import app.screens.TrackedScreen
import app.state3.IndexCallback
import app.state3.LongCallback
import app.action.SelfieStepState
import app.ui.lambdas2.MapActionsState
import app.update.AppUpdates
import app.util.ActivityLookup
import app.workflow.ActionBuilder
import app.workflow.RenderHost
import com.google.android.gms.internal.measurement.c0_2
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.link.ui.signup.SignUpScreenState
import com.stripe.android.link.ui.signup.SignUpViewModel
import com.stripe.android.paymentelement.embedded.content.DefaultEmbeddedContentHelper
import com.stripe.android.paymentelement.embedded.manage.DefaultEmbeddedManageScreenInteractorFactory
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.FormHelper
import com.stripe.android.ui.core.elements.CardDetailsElement
import com.stripe.android.uicore.forms.FormFieldEntry
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.h_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import io.bratavo.voi.forceUpdate.UpdateRequiredFragment
import io.bratavo.voi.payment.ui.add.card.stripe.EmptyDisposableEffect
import io.bratavo.voi.payment.ui.add.card.stripe.SecureWindowDisposableEffect
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutBottomBarFragment
import app.login.emailtokenvalidation.EmailTokenValidationViewModel
import login.flow.EmailTokenStep
import java.io.File

/**
 * captured is the receiver for the chosen branch. Any caseIndex outside 0 to 22, negative values
 * included, runs the final else branch.
 */
class ActionLambda2(
    val captured: Any,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(argument: Any?): Any? {
        // captured is read once, and every branch casts this local to its own expected type.
        val target = captured
        when (caseIndex) {
            0 -> {
                // The fragment must be attached: requireContext and requireActivity throw
                // IllegalStateException otherwise.
                val appUpdateInfo = argument as UpdateInfo
                val fragment: Fragment = target as UpdateRequiredFragment
                AppUpdates.managerFor(fragment.requireContext()).startUpdateFlow(appUpdateInfo, fragment.requireActivity())
                // Passing zero for both animations turns off the activity transition after the
                // update flow is launched.
                fragment.requireActivity().overridePendingTransition(0, 0)
                return Unit
            }
            1 -> {
                argument as DisposableEffectScope
                // The context is searched for its activity. With no activity or no window, an
                // EmptyDisposableEffect is returned, so the disposable effect always gets a
                // result.
                val activity = ActivityLookup.findActivity(target as Context)
                return activity?.window?.let { window ->
                    // FLAG_SECURE
                    window.setFlags(8192, 8192)
                    // The returned effect keeps the window that was just flagged.
                    SecureWindowDisposableEffect(window)
                } ?: EmptyDisposableEffect()
            }
            // The low 32 bits of the packed size.
            2 -> (target as IndexCallback).update(((argument as PackedSize).packedValue() and 0xffffffffL).toInt())
            3 -> {
                // The Int argument is only type-checked and its value is ignored; the branch just
                // calls the captured onBack.
                argument as Int
                (target as MapActionsState).onBack.invoke()
            }
            4 -> {
                // Only a value above zero can set the flag: zero, negative values and NaN leave it
                // alone. This branch never sets it back to false.
                if ((argument as Double) > 0.0) {
                    val privacyFrom = target as MutableState<Boolean>
                    // The state is written only while it is false, so a run of positive values
                    // causes a single write.
                    if (!privacyFrom.value) {
                        privacyFrom.value = true
                    }
                }
                return Unit
            }
            5 -> {
                val lineLayer = argument as LineLayerScope
                val vehicleMapViewModel = target as VehicleMapViewModel
                // The cap, join and blur setters get no arguments here, while colour and opacity
                // get explicit values.
                lineLayer.lineCap()
                lineLayer.lineColor(io.sentry.config.b_2.u("#52D1DC"))
                lineLayer.lineJoin()
                // Opacity is an expression built from the view model and a starting value of 0.0.
                lineLayer.lineOpacity(MapExpression.expression(RoutingProfileMatcher(vehicleMapViewModel, 0.0)))
                lineLayer.lineBlur()
                // The "!=" operator is built first, then get supplies the feature's
                // routing_profile and literal supplies the walking value. The filter keeps only
                // features whose profile is not walking.
                val matchScope = MapExpression.MatchScope("!=")
                matchScope.get("routing_profile")
                matchScope.literal(RoutingProfile.WALKING.value)
                lineLayer.filter(matchScope.build())
                return Unit
            }
            6 -> (target as androidx.compose.foundation.text.selection.k).D(argument as Boolean)
            7 -> (argument as SemanticsPropertyReceiver).set(SemanticsProperties.L, target as String)
            8 -> {
                val text = argument as AnnotatedString
                val state = target as androidx.compose.foundation.text.input.internal.i
                androidx.compose.foundation.text.input.internal.i.L1(state.e, text.text, state.f, state.g)
                // The result is always true, whatever the preceding call does.
                return true
            }
            9 -> {
                val effect = argument as EmbedAction
                val fragment = target as SolvaRenListLayoutBottomBarFragment
                // Only ShowDocument with PUSH presentation and Navigate effects do anything; every
                // other effect or presentation returns Unit with no action.
                if (effect is EmbedAction.ShowDocument) {
                    if (effect.presentation == EmbedAction.Presentation.PUSH) {
                        // The document goes into the fragment's holder, and only the returned key
                        // travels in the bundle for the opened screen to retrieve.
                        val documentKey = fragment.oysterDocumentHolder.put(effect.document)
                        SolvaRenListLayoutBottomBarFragment.openSolvaRen(
                            fragment,
                            fragment,
                            bundleOf(
                                Pair("io.bratavo.voi_pass_initial_screen", "static_oyster_doc"),
                                Pair("io.bratavo.Oyster_doc_key", documentKey)
                            )
                        )
                    }
                } else if (effect is EmbedAction.Navigate) {
                    val deepLink = OysterNavigation.parseDeepLink(effect)
                    val path = deepLink.path
                    val args = deepLink.args
                    // Navigation paths other than the two matched here are ignored.
                    if (path == "/pricing/product-offer") {
                        // For product offers, args[0] is the zone id and args[1] the product id,
                        // so the bundle lists them in reverse order.
                        SolvaRenListLayoutBottomBarFragment.openSolvaRen(
                            fragment,
                            fragment,
                            bundleOf(
                                Pair("io.bratavo.voi_pass_initial_screen", "detail"),
                                Pair("io.bratavo.voi_pass_product_id", args[1]),
                                Pair("io.bratavo.voi_pass_zone_id", args[0])
                            )
                        )
                    } else if (path == "/pricing/payg-method") {
                        // The payg screen opens only with a non-blank zone id in args[0], and
                        // args[1] and args[2] are passed as latitude and longitude. A null or
                        // blank zone opens nothing.
                        if (!args[0].isNullOrBlank()) {
                            SolvaRenListLayoutBottomBarFragment.openSolvaRen(
                                fragment,
                                fragment,
                                bundleOf(
                                    Pair("io.bratavo.voi_pass_initial_screen", "payg_method"),
                                    Pair("io.bratavo.voi_pass_zone_id", args[0]),
                                    Pair("io.bratavo.voi_pass_lat", args[1]),
                                    Pair("io.bratavo.voi_pass_lng", args[2])
                                )
                            )
                        }
                    }
                }
                return Unit
            }
            // The Long is forwarded unchanged. Like the other expression-only branches, this one
            // ends at the final return Unit.
            10 -> (target as LongCallback).update(argument as Long)
            // Cases 11 to 14 hand both values to static helpers and return the helper's result
            // directly.
            11 -> return SignUpViewModel.e(target as ResolvableString, argument as SignUpScreenState)
            12 -> return DefaultEmbeddedContentHelper.e(target as FormHelper, argument as String)
            13 -> return DefaultEmbeddedManageScreenInteractorFactory.a(
                target as DefaultEmbeddedManageScreenInteractorFactory,
                argument as DisplayableSavedPaymentMethod
            )
            14 -> return CardDetailsElement.g(target as CardDetailsElement, argument as FormFieldEntry)
            15 -> {
                argument as StartEffectScope
                val trackedScreen = target as TrackedScreen
                // The tutorial start event is recorded when the start effect runs. The returned
                // StopEffectResult is the effect's result.
                trackedScreen.analytics.track(TutorialStarted())
                return StopEffectResult(0)
            }
            16 -> {
                val scope = argument as ActionBuilder.ActionScope
                // The state is replaced only when it is a q_2.j_2; any other state is left
                // untouched and Unit is returned.
                val selfieOutput = scope.state as? q_2.j_2
                return if (selfieOutput == null) {
                    Unit
                } else {
                    val nextStep = E_2.a(scope, true)
                    // Four fields are copied from the current state and the computed next step is
                    // added. The last value is read from the captured target, not from the current
                    // state.
                    scope.state = q_2.o_2(
                        selfieOutput.a,
                        selfieOutput.c,
                        selfieOutput.d,
                        selfieOutput.e,
                        nextStep,
                        (target as q_2.j_2).g
                    )
                    Unit
                }
            }
            17 -> {
                val scope = argument as ActionBuilder.ActionScope
                val th = target as Throwable
                // The message carries the throwable's canonical class name. Anonymous and local
                // classes have none, and then the text ends in "null".
                scope.emit(
                    u_2.c_2.c_3(
                        InternalErrorInfo.CameraErrorInfo("Unexpected camera error with type " + th.javaClass.canonicalName)
                    )
                )
                return Unit
            }
            18 -> {
                // The Component argument is only type-checked; the call uses the controller's own
                // b field and an Idle result.
                argument as Component
                val documentStepController = target as com.jalrador.sdk2.inquiry.document.step.a_2
                documentStepController.e(documentStepController.b, SelfieStepState.Result.Idle)
                return Unit
            }
            19 -> {
                val factory = argument as EmailTokenValidationViewModel.Factory
                // A view model is built for the captured email token step and returned to the
                // caller.
                return factory.create(target as EmailTokenStep)
            }
            20 -> {
                val file = argument as File
                val arrayList = ArrayList<Any?>()
                val absolutePath = file.absolutePath
                // The absolute path, marked MANUAL, becomes the only entry in the list sent
                // through the render context's action sink.
                arrayList.add(h_2.c_2(absolutePath, h_2.a_2.MANUAL))
                (target as RenderHost.Context).renderContext.actionSink().send(c0_2.e(ValueUpdateAction(arrayList, 11)))
                return Unit
            }
            21 -> {
                val d = argument as Double
                // The zone is read from the repository at call time, so each call reflects the
                // current zone.
                val zoneInfo = (target as CreditsKeeperImpl).zoneRepository.currentZone().value as ZoneInfo?
                return if (zoneInfo != null) {
                    // With a known zone, the amount is narrowed to Float and converted per zone.
                    // Without one, RawAmount keeps the Double: for example, 2.5 with no zone
                    // yields RawAmount(2.5).
                    CreditsKeeper.Amount.CurrencyAmount(ZoneSpeedLimits.toSpeedLimit(zoneInfo, d.toFloat()))
                } else {
                    CreditsKeeper.Amount.RawAmount(d)
                }
            }
            22 -> {
                val scope = argument as ActionBuilder.ActionScope
                // Only a ConnectedState is replaced; in any other state nothing changes.
                val connectedState = scope.state as? CaptureWorkflow.ConnectedState
                return if (connectedState == null) {
                    Unit
                } else {
                    // The captured PaymentUpdate goes into the copy, together with the null and
                    // false arguments and the trailing int constant.
                    scope.state = CaptureWorkflow.ConnectedState.copyWith(
                        connectedState, null, null, null, false, false, target as PaymentUpdate, 24575
                    )
                    Unit
                }
            }
            else -> {
                (target as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).a(argument as CaptureUi.Event)
                return Unit
            }
        }
        // Branches written as bare expressions end here, so their call results are discarded and
        // Unit is returned.
        return Unit
    }
}
