/*
 * Runs one of 29 unrelated one-argument handlers, chosen by the integer caseId fixed at
 * construction, with target as the captured object each handler works on. caseId values 0 to 27
 * have their own branches, and any other value falls to the last branch. Each branch casts target
 * and the incoming value to the types it expects, so pairing a caseId with the wrong objects fails
 * with ClassCastException on the first call. Branches return Unit, a Boolean that reports whether
 * anything was done, or a newly built object. The class holds no state beyond its two constructor
 * values, so one instance can be invoked repeatedly. FractionalSizeNode uses case 0 as its
 * placement block.
 */
package app.compose.layout

import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.MutableLiveData
import app.compat.BundleBuilder
import app.connection.CaptureUi
import com.braze.models.IBrazeLocation
import com.stripe.android.paymentsheet.verticalmode.DefaultManageScreenInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.jalrador.sdk2.inquiry.selfie.q_2
import app.inquiry.components.Component
import events.CheckedChangedEvent
import expressions.ChainRoot
import features.providerAsBoolean
import flows.FlowUtils
import app.browser.AppUtils
import guides.AddressFormValues
import inquiry.steps.actions.ActionPayload
import io.primer.android.ui.fragments.klarna.KlarnaPaymentCategorySelectionFragment
import io.reactivex.rxjava3.disposables.Disposable
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.login.PhoneNumberVerificationCodeInputFragment
import io.bratavo.voi.login.PhoneNumberVerificationViewModel
import io.bratavo.voi.onboarding.OnboardingTypes
import io.bratavo.voi.ride.SoftMandatoryParkingErrorFragment
import io.bratavo.voi.ride.SoftMandatoryParkingErrorViewModel
import io.bratavo.voi.user.SharedPrefsDataMapper
import io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment
import io.bratavo.voi.zone.parking.ParkingSuggestionViewModel
import app.functions.ActionLambda
import app.functions.LambdaDispatcher2
import layers.LineLayerScope
import listutil.CollectionUtils
import listutil.EmptyList
import livedata.mapLive
import livedata.updateValue
import login.EmailTokenValidationNavArg
import login.LoginDestination
import app.lambdas2.ParkingZoneTypes
import app.lambdas2.RoutingProfileMatcher
import app.lambdas2.VehicleMapViewModel
import identity.verification.compose.BackStack
import app.functions5.OnboardingStateCopier
import parkingmode.ParkingMode
import permissions.LocationPermissionSource
import karta.Payload
import app.route.RoutingProfile
import runtime.IntStateHolder
import app.controller.SelfieFlowUtils
import semantics.SemanticsSetters
import app.snackbar.SnackbarHelper
import textnode.TextNode
import toggle.CheckedStateSource
import uicommon.DialogHelper
import uicommon.StringList
import vehicles.KartaVehiclesKeeperImpl
import vehicles.PeriodicExecution
import workflow.ActionBuilder
import workflow.ActionHandler
import app.geo.ZoneInfo

/** Function object shared by several call sites; [caseId] selects the behaviour and [target] is the captured value. */
class DispatchingLambda(val target: Any?, val caseId: Int) : (Any?) -> Any? {
    /**
     * The result type depends on the branch: callers of cases 1, 7 and 13 get true only when the
     * branch acted, cases 9, 16, 19 and 21 return a computed value, and the rest return Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The target is read once into a local, and every branch casts this local rather than the
        // property.
        val t = target
        when (caseId) {
            // This is the placement block built by FractionalSizeNode; it passes the measured
            // Placeable with both offsets set to 0.
            0 -> { Placeable.PlacementScope.F(value as Placeable.PlacementScope, t as Placeable, 0, 0); return Unit }
            1 -> {
                // current() can return null, which means no checked state is known; the semantics
                // are then left untouched and the branch returns false.
                val isMarked = (value as CheckedStateSource).current()
                if (isMarked != null) {
                    val state = if (isMarked) ToggleableState.On else ToggleableState.Off
                    SemanticsSetters.setToggleableState(t as SemanticsPropertyReceiver, state)
                    return true
                }
                return false
            }
            // A missing pair, or a pair whose second element is null, is a no-op; otherwise the
            // second element is called as a no-argument function and its result is discarded.
            2 -> {
                (CollectionUtils.findPair(value as Int, t as StringList) as Pair<*, *>?)
                    ?.let { (it.second as (() -> Any?)?)?.invoke() }
                return Unit
            }
            3 -> {
                // The target is only cast here; it is used again when it is wrapped in
                // RoutingProfileMatcher for the opacity expression.
                val lineLayerScope = value as LineLayerScope
                t as VehicleMapViewModel
                lineLayerScope.applyCapStyle()
                lineLayerScope.lineColor(io.sentry.config.b_2.u("#52D1DC"))
                lineLayerScope.applyJoinStyle()
                lineLayerScope.lineOpacity(ChainRoot.from(RoutingProfileMatcher(t, 0.0)))
                lineLayerScope.zoomRange(ParkingZoneTypes.zoomRange)
                lineLayerScope.applyPlacement()
                // The filter keeps only features whose routing_profile property equals the WALKING
                // routing value, so this layer draws walking routes only.
                lineLayerScope.filter(
                    ChainRoot.MatchScope("==").apply {
                        get("routing_profile")
                        literal(RoutingProfile.WALKING.value)
                    }.build()
                )
                return Unit
            }
            // The given match scope reads visibility_tag and is compared against the labels in the
            // target list; false and then true are appended after the labels, in that order.
            4 -> {
                (value as ChainRoot.MatchScope).apply {
                    get("visibility_tag")
                    labels(t as List<*>)
                    arguments.add(ChainRoot(false))
                    arguments.add(ChainRoot(true))
                }
                return Unit
            }
            5 -> { (t as (String) -> Unit).invoke(value as String); return Unit }
            6 -> {
                val index = value as Int
                val fragment = t as KlarnaPaymentCategorySelectionFragment
                // A null h0 or a null entry at this index throws IllegalArgumentException before
                // p0 is changed.
                val category = fragment.h0?.get(index)
                    ?: throw IllegalArgumentException("Required value was null.")
                // The chosen category is stored in p0 before b0 is called with it.
                fragment.p0 = category
                fragment.b0(category)
                return Unit
            }
            7 -> {
                val isShowing = value as Boolean
                val node = t as TextNode
                val substitution = node.substitutionState
                // Without a substitution state nothing is invalidated and false is returned; with
                // one, its isShowing flag is set first and the node calls follow.
                if (substitution != null) {
                    substitution.isShowing = isShowing
                    androidx.compose.ui.node.f_2.f(node).a0()
                    androidx.compose.ui.node.f_2.f(node).Y()
                    androidx.compose.ui.node.o_2.a(node)
                    return true
                }
                return false
            }
            8 -> {
                val focusState = value as FocusState
                val selection = t as androidx.compose.foundation.text.selection.k
                // x is called only when b() is false and r() is true, and it runs before C
                // receives the current b() result.
                if (!focusState.b() && selection.r()) {
                    selection.x()
                }
                selection.C(focusState.b())
                return Unit
            }
            9 -> return com.braze.managers.p_2.a(t as com.braze.managers.p_2, value as IBrazeLocation)
            10 -> {
                // Each known event subtype gets its own branch; any other event throws
                // NoWhenBranchMatchedException instead of being ignored.
                val event = value as PhoneNumberVerificationViewModel.UiEvent
                val fragment = t as PhoneNumberVerificationCodeInputFragment
                if (event is PhoneNumberVerificationViewModel.UiEvent.VerificationCompleted) {
                    // The snackbar is shown only when showConfirmation is set; navigation follows
                    // in either case.
                    if (event.showConfirmation) {
                        SnackbarHelper.show(
                            fragment, fragment.getString(2132022305), fragment.getString(2132021998), null, null, 28,
                        )
                    }
                    fragment.navigationHelper.navigateToFragment(fragment, 2131361984, null)
                } else if (event is PhoneNumberVerificationViewModel.UiEvent.TokenReceived) {
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        2131361983,
                        BundleBuilder.build(Pair("token", event.token)),
                    )
                } else if (event is PhoneNumberVerificationViewModel.UiEvent.ShowError) {
                    DialogHelper.showDialog(
                        fragment, event.title, event.message, null, null, null, null, null, null, null, null,
                        null, null, null, 4194300,
                    )
                } else if (event is PhoneNumberVerificationViewModel.UiEvent.DeviceActivationRequired) {
                    // Both the activation source and the token go into the bundle for the next
                    // screen.
                    val source = event.source
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        2131361982,
                        BundleBuilder.build(
                            Pair("device_activation_source", source),
                            Pair("token", event.token),
                        ),
                    )
                } else {
                    // GenericError is compared by equality, so it must be a single shared
                    // instance.
                    if (event != PhoneNumberVerificationViewModel.UiEvent.GenericError) {
                        throw NoWhenBranchMatchedException()
                    }
                    DialogHelper.showDialog(
                        fragment, fragment.getString(2132018438), fragment.getString(2132018449), null,
                        fragment.getString(2132021126), null, null, null, null, null, null, null, null, null,
                        4194236,
                    )
                }
                return Unit
            }
            11 -> { (t as MutableState<Float>).value = value as Float; return Unit }
            // The item is copied with the listed fields reset to null, false or 0, and the copy
            // replaces the scope state.
            12 -> {
                (value as ActionBuilder.ActionScope).state = ActionPayload.Item.copyWith(
                    t as ActionPayload.Item,
                    null, null, null, null, null, null, null, false, null,
                    null, null, false, 0, null, 0, 245759,
                )
                return Unit
            }
            // j() is called twice, once for the null check and once to read c(); the list grows
            // only when the first call is non-null.
            13 -> {
                val list = value as MutableList<Any?>
                val state = t as androidx.compose.foundation.text.input.internal.i
                if (state.e.j() != null) {
                    list.add(state.e.j()!!.c())
                    return true
                }
                return false
            }
            // Returns a ratio that shrinks the layer by the offset gap. Example: a height of 400
            // and a gap of 100 give 1 / (500 / 400) = 0.8.
            14 -> {
                val scope = value as GraphicsLayerScope
                val sheetState = t as SheetState
                val currentOffset = sheetState.e.p()
                val targetOffset = sheetState.e.k().e()
                // The gap is never negative; a current offset at or past the target gives 0, and
                // the ratio is then exactly 1.
                val gap = if (currentOffset < targetOffset) (targetOffset - currentOffset) else 0.0f
                // The height is the lower 32 bits of the packed size.
                scope.l(
                    if (gap > 0f) {
                        1 / ((Float.fromBits((scope.d() and 0xffffffffL).toInt()) + gap) /
                            Float.fromBits((scope.d() and 0xffffffffL).toInt()))
                    } else {
                        1.0f
                    }
                )
                // Both floats are packed into a single value before they are passed to p0.
                scope.p0(AppUtils.packFloats(0.5f, 0.0f))
                return Unit
            }
            15 -> { (t as IntStateHolder).setIntValue(value as Int); return Unit }
            16 -> return DefaultManageScreenInteractor.Companion.a(t as BaseSheetViewModel, value as Boolean)
            // The Boolean is wrapped in a CheckedChangedEvent and converted by c0_2.e before it is
            // sent to the action sink of the target's context.
            17 -> {
                (t as ActionHandler.EventPayload).context.actionSink().send(
                    com.google.android.gms.internal.measurement.c0_2.e(CheckedChangedEvent(value as Boolean))
                )
                return Unit
            }
            18 -> {
                // The scope state must be a q_2, or the cast throws.
                val selfieResult = (value as ActionBuilder.ActionScope).state as q_2
                // In the p_2 state, each flag passed is true when that permission source is absent
                // from the target list: one flag for Camera and one for RecordAudio.
                if (selfieResult is q_2.p_2) {
                    value.state = q_2.p_2.s(
                        selfieResult,
                        !(t as ArrayList<LocationPermissionSource>).contains(LocationPermissionSource.Camera),
                        !t.contains(LocationPermissionSource.RecordAudio),
                        false,
                        252,
                    )
                } else {
                    // Other states are checked by verifyState first, and then the state is rebuilt
                    // from the camera time and the form state read from the current state.
                    SelfieFlowUtils.verifyState(selfieResult)
                    val cameraTime = com.jalrador.sdk2.inquiry.selfie.E_2.a(value, false)
                    val formState = (value.state as q_2).q()
                    value.state = q_2.i(false, false, cameraTime, formState)
                }
                return Unit
            }
            19 -> {
                // The suggestion is flattened into a storable record: latitude and longitude are
                // copied out of its location, and the timestamp comes from the wrapper rather than
                // the suggestion.
                val recently = value as DestinationSuggestionsManager.RecentlySearchedSuggestion
                val suggestion = recently.suggestion
                val position = suggestion.location
                return SharedPrefsDataMapper.SharedPrefsSearchedDestinationSuggestion(
                    position.latitude,
                    position.longitude,
                    suggestion.name,
                    suggestion.address,
                    suggestion.city,
                    suggestion.region,
                    suggestion.placeId,
                    suggestion.iconUrl,
                    suggestion.category,
                    recently.timestamp,
                )
            }
            20 -> { (t as androidx.lifecycle.J_2<Any?>).setValue(value as List<*>); return Unit }
            // When the feature provider is on, returns live data driven by a ticker built with a
            // 10_000 period, the target's UI scope and its clock; when it is off, returns live
            // data that already holds an empty payload.
            21 -> {
                val zone = value as ZoneInfo
                t as KartaVehiclesKeeperImpl
                if (providerAsBoolean(t.featuresRegistry.getProvider())) {
                    val id = zone.id
                    val ticker = FlowUtils.ticker(
                        t.globalUiScope, 10_000L, t.clock,
                        PeriodicExecution(t, id, null),
                    )
                    // The ticker output is mapped through ActionLambda(16), and Y_2.b then applies
                    // LambdaDispatcher2(21) to the mapped data.
                    val mapped = mapLive(ticker, ActionLambda(16))
                    return androidx.lifecycle.Y_2.b(mapped, LambdaDispatcher2(21))
                } else {
                    val empty = EmptyList
                    return MutableLiveData(Payload(empty))
                }
            }
            // The throwable is not inspected; any error simply disposes the target subscription.
            22 -> {
                (value as Throwable).let { t as Disposable }.dispose()
                return Unit
            }
            23 -> {
                // The component is only type-checked by this cast; the call below uses the
                // controller's own b field and the ErrorPolicy state.
                value as Component
                val controller = t as com.jalrador.sdk2.inquiry.document.step.a_2
                controller.e(
                    controller.b,
                    steps.ActionHandler.SelfieStepState.ErrorPolicy,
                )
                return Unit
            }
            24 -> {
                // The string is wrapped in a navigation argument and pushed onto the back stack.
                val navArg = EmailTokenValidationNavArg(value as String)
                (t as BackStack).push(LoginDestination.EmailTokenValidationScreen(navArg))
                return Unit
            }
            25 -> {
                // The current step is updated by an OnboardingStateCopier that holds the given
                // int.
                updateValue((t as OnboardingTypes).currentStep, OnboardingStateCopier(value as Int))
                return Unit
            }
            26 -> {
                val screenEffect = value as SoftMandatoryParkingErrorViewModel.ScreenEffect
                val fragment = t as SoftMandatoryParkingErrorFragment
                // CloseScreen reports a result to the parent only when doEndRide is set, and it
                // dismisses the dialog in every case.
                if (screenEffect is SoftMandatoryParkingErrorViewModel.ScreenEffect.CloseScreen) {
                    if (screenEffect.doEndRide) {
                        fragment.getParentFragmentManager().setFragmentResult(
                            "soft_mpz_request_key",
                            BundleBuilder.build(
                                Pair("lift_soft_mpz_key", true),
                                Pair("vps_key", screenEffect.showVps),
                            ),
                        )
                    }
                    (t as SoftMandatoryParkingErrorFragment).dismiss()
                    return Unit
                }
                // The dialog is dismissed before navigation to the rules screen in soft parking
                // mode; the opt-out is hidden and the ride is not ended.
                if (screenEffect is SoftMandatoryParkingErrorViewModel.ScreenEffect.OpenParkingRulesScreen) {
                    (t as SoftMandatoryParkingErrorFragment).dismiss()
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        2131361911,
                        BundleBuilder.build(
                            Pair("parking_mode", ParkingMode.SOFT_MPZ),
                            Pair("do_end_ride", false),
                            Pair("hide_opt_out", true),
                        ),
                    )
                    return Unit
                }
                // Unlike the rules branch, this branch navigates without dismissing the dialog
                // first.
                if (screenEffect is SoftMandatoryParkingErrorViewModel.ScreenEffect.OpenParkingGuideScreen) {
                    fragment.navigationHelper.navigateToFragment(
                        fragment,
                        2131361917,
                        BundleBuilder.build(
                            Pair("do_end_ride", false),
                            Pair("hide_opt_out", true),
                            Pair(
                                "request_contextual_guide",
                                AddressFormValues.AddressFieldEnum.SOFT_MPZ_CONTEXT.value,
                            ),
                        ),
                    )
                    return Unit
                }
                // Any other effect type throws NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
            27 -> {
                // ClosedEffect is the only effect accepted; any other effect throws before the
                // fragment is touched.
                if (value as ParkingSuggestionViewModel.Effect != ParkingSuggestionViewModel.Effect.ClosedEffect) {
                    throw NoWhenBranchMatchedException()
                }
                val fragment = t as ParkingSuggestionInfoFragment
                fragment.navigationHelper.popBackTo(fragment, 2131363572)
                return Unit
            }
            else -> {
                (t as com.jalrador.sdk2.inquiry.governmentid.persona_workflow.a_2).a(value as CaptureUi.Event)
                return Unit
            }
        }
    }
}
