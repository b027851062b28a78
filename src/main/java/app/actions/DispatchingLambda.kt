/*
 * Implements one Function1 whose behaviour is picked by an integer kind fixed at construction, so
 * a single class can serve as many different single-argument callbacks. Each call casts the
 * captured target and the argument p1 to the types its branch expects. The branch then mutates the
 * target, forwards to a static helper, or builds and returns a value. The only state the class
 * holds is the immutable target and kind pair, and no branch shares data with another. A
 * mismatched pairing of kind, target and argument type throws ClassCastException at invocation.
 * Kinds 0 to 25 are handled explicitly, and every other value, including negatives, falls to the
 * list-rendering branch at the end.
 */
package app.actions

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import callbacks.OwnerCallback
import capture.CaptureCleanup
import codeentry.CodeEntryViewModel
import combine.CombinerCallback
import com.stripe.android.link.ui.inline.InlineSignupViewModel
import com.stripe.android.link.ui.signup.SignUpState
import com.stripe.android.model.CardBrand
import com.stripe.android.paymentelement.embedded.form.FormActivity
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedNavigator
import com.stripe.android.stripe3ds2.transaction.ChallengeRequestResult
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.ui.core.elements.DefaultCardNumberController
import com.stripe.android.view.CardInputWidget
import com.jalrador.sdk2.inquiry.network.core.NetworkCoreModule
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.q_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.steps.ui.components.JpMyNumberNfcScanComponent
import connectivity.ConnectivityViewModel
import coordinates.Coordinate
import entries.EntryList
import entryui.EntryRow
import events.CodeSubmitted
import flags.FeatureToggles
import forms.FormState
import forms.FormWorkflow
import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.databinding.PrimerFragmentVaultedPaymentMethodsBinding
import io.primer.android.domain.tokenization.models.PrimerVaultedPaymentMethod
import io.primer.android.ui.AlternativePaymentMethodData
import io.primer.android.ui.AlternativePaymentMethodType
import io.primer.android.ui.BankData
import io.primer.android.ui.CardData
import io.primer.android.ui.fragments.VaultedPaymentMethodsFragment
import io.bratavo.voi.MainViewModel
import io.bratavo.voi.directions.DestinationSuggestionsManager
import io.bratavo.voi.directions.DirectionsOverlayProvider
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.onboarding.TwinRideWarningFragment
import io.bratavo.voi.onboarding.TwinRideWarningViewModel
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.view.NetworkAndServerErrorView
import kotlinx.coroutines.flow.update
import links.LinkUtils
import livedata.CombinedLiveData
import mapexpressions.MapExpression
import maplayers.LineLayerBuilder
import mappers.ConstantMapper
import mappers.StatelessMapper
import app.navigation2.NavigationHelper
import navigation.NavigationState
import operationareas.OperationAreasLayer
import overlays.MapOverlay
import app.route.RoutingProfile
import registry.KeyRegistry
import registry.Options
import requirements.BlockReason
import requirements.UserRequirements
import results.NavigationResult
import screens.ScreenState
import store.StateStore
import app.feature.config.BooleanValues
import vehiclefilter.VehicleFilterViewModel
import vehiclekinds.VehicleKind
import vehicles.VehicleCategory
import vehicles.VehicleFilters
import workflow.ActionUpdater

/**
 * Shared single-argument callback; [kind] selects which behaviour runs against [target].
 */
class DispatchingLambda(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    /**
     * Needed because kinds 4, 5, 22 and the final branch cast to generic types whose type
     * arguments cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Side-effect branches return Unit. Kinds 1 and 9 return a Boolean, 3 returns the view
        // model's navigationEvents holder, 18 the target itself, 19 overlays or null, and 23 a new
        // state. Kinds 10 to 15 return whatever their delegate returns.
        return when (kind) {
            0 -> {
                val store = target as StateStore
                // Only Content carries a selection; any other current state, or a null one, makes
                // the call a no-op.
                val content = store.current() as? ScreenState.Content
                if (content == null) {
                    Unit
                } else {
                    // p1 is stored as given, null included, and copy keeps every other content
                    // field.
                    store.update(content.copy(selection = p1))
                    Unit
                }
            }
            1 -> {
                // Yields true only when the key is absent from the registry's keys; with an empty
                // registry every key yields true.
                val key = p1 as String
                (target as KeyRegistry).keys().contains(key).not()
            }
            2 -> {
                val link = p1 as String
                // Uri.parse does not validate its input, so the handling of a malformed link is
                // left entirely to LinkUtils.openUri.
                LinkUtils.openUri(Uri.parse(link), target as Context, null)
                Unit
            }
            3 -> {
                val state = p1 as HomeViewModel2.State
                val locationEnabled = state.locationEnabled
                // Only when BooleanValues.isTrue accepts the location flag is a pending action
                // eligible to be cleared.
                val enabled = BooleanValues.isTrue(locationEnabled)
                val viewModel = target as HomeViewModel2
                // Clearing happens before the navigation decision and regardless of which screen,
                // if any, is chosen below.
                if (enabled && viewModel.pendingAction.isSet()) {
                    viewModel.pendingAction.set(null)
                }
                // Stays null unless one rule below picks a destination; null means nothing is
                // emitted.
                var navigation: HomeViewModel2.Navigation? = null
                // With the onboarding toggle on, the whole decision tree is skipped, so navigation
                // stays null and only the pending-action step above has any effect.
                if (!FeatureToggles.isOn(viewModel.featureConfig.onboardingFlag())) {
                    val rideState = state.rideState
                    // An active ride takes priority over every other rule, including a missing
                    // location permission.
                    if (rideState is RideState.Active) {
                        navigation = HomeViewModel2.Navigation.ActiveRide
                    } else if (locationEnabled != false && !viewModel.permissionPrompt.isShowing()) {
                        // A required onboarding step outranks user requirements and passes its own
                        // step to the destination.
                        if (rideState is RideState.OnboardingRequired) {
                            navigation = HomeViewModel2.Navigation.OnboardingStep(rideState.step)
                        } else {
                            val requirement = state.requirement
                            // A non-null requirement is evaluated and then always marks
                            // requirementChecked. Without one, a pending onboarding flow is
                            // offered, but only while the ride state is Idle.
                            if (requirement != null) {
                                when (requirement) {
                                    UserRequirements.Requirement.PaymentPrompt -> {
                                        // If shouldPromptPayment refuses, navigation stays null,
                                        // but requirementChecked is still signalled below.
                                        if (viewModel.shouldPromptPayment(state)) {
                                            navigation = viewModel.paymentPromptNavigation()
                                        }
                                    }
                                    UserRequirements.Requirement.Loading,
                                    UserRequirements.Requirement.Verified,
                                    UserRequirements.Requirement.NotRequired -> {
                                        // These three requirement states lead nowhere unless the
                                        // ride is Idle and identity is not yet verified.
                                        if (rideState == RideState.Idle && !HomeViewModel2.isIdentityVerified(state)) {
                                            navigation = HomeViewModel2.Navigation.IdentityVerification
                                        }
                                    }
                                    UserRequirements.Requirement.MissingPayment -> {
                                        // Sends the user to add a payment method whenever the
                                        // requirement reports one missing, whatever the ride
                                        // state.
                                        navigation = HomeViewModel2.Navigation.AddPaymentMethod
                                    }
                                    is UserRequirements.Requirement.Blocked -> {
                                        // The blocker flag is set before the destination is
                                        // chosen. The when is an expression without else, so a new
                                        // BlockReason value must be mapped here before the code
                                        // compiles.
                                        viewModel.hasShownBlocker = true
                                        navigation = when (requirement.reason) {
                                            BlockReason.ADD_PAYMENT_METHOD -> HomeViewModel2.Navigation.AddPaymentMethod
                                            BlockReason.SAFETY_QUIZ -> HomeViewModel2.Navigation.ObneVel
                                            BlockReason.IDENTITY_VERIFICATION,
                                            BlockReason.AGE_ESTIMATION -> HomeViewModel2.Navigation.IdentityVerification
                                        }
                                    }
                                }
                                // Signalled for every requirement kind, including cases where no
                                // destination was chosen.
                                viewModel.requirementChecked.value = Unit
                            } else {
                                val flow = state.onboardingFlow
                                // Example: a flow with rideState Idle navigates to
                                // Onboarding(flow); the same flow with any other ride state leaves
                                // navigation null.
                                if (flow != null && rideState == RideState.Idle) {
                                    navigation = HomeViewModel2.Navigation.Onboarding(flow)
                                }
                            }
                        }
                    } else {
                        // Reached when location is explicitly off or the permission prompt is
                        // showing.
                        navigation = HomeViewModel2.Navigation.LocationPermission
                    }
                }
                val events = viewModel.navigationEvents
                // Emits only a newly chosen destination; otherwise the holder keeps its previous
                // value. The holder is returned in both cases.
                if (navigation != null) {
                    events.value = navigation
                }
                events
            }
            4 -> {
                (target as MutableState<(Any?) -> Unit>).value.invoke(p1)
                Unit
            }
            5 -> {
                val list = p1 as List<PrimerVaultedPaymentMethod>
                val fragment = target as VaultedPaymentMethodsFragment
                // For an empty list, fragment.T().I() runs first; the empty list is still stored
                // and rendered below.
                if (list.isEmpty()) {
                    fragment.T().I()
                }
                fragment.a0 = list
                // Each saved method is mapped by its type string in d. Missing fields fall back to
                // fixed placeholders, and an unrecognised type becomes a Generic entry labelled
                // "saved payment method".
                val items = list.map { method ->
                    val data = method.e
                    val id = method.a
                    when (method.d) {
                        "KLARNA" -> {
                            // The nested j, b and a chain falls back to the fixed label if any
                            // link is null.
                            val name = data.j?.b?.a ?: "Klarna Payment Method"
                            AlternativePaymentMethodData(name, id, AlternativePaymentMethodType.Klarna)
                        }
                        "PAYPAL" -> {
                            val payerInfo = data.h
                            // When payer info exists, its a is used as the name; otherwise a fixed
                            // label is used.
                            val name = if (payerInfo != null) payerInfo.a else "PayPal"
                            AlternativePaymentMethodData(name, id, AlternativePaymentMethodType.PayPal)
                        }
                        "STRIPE_ACH" -> {
                            // A missing n becomes "-" and a missing e becomes 0.
                            BankData(data.n ?: "-", data.e ?: 0, id)
                        }
                        "GOOGLE_PAY", "PAYMENT_CARD" -> {
                            // An absent or unrecognised network code falls back to
                            // CardNetwork.Type.OTHER.
                            val network = CardNetwork.Type.Companion.a(data.m?.a) ?: CardNetwork.Type.OTHER
                            // Each missing card field takes a fixed default, for example an absent
                            // g becomes 2021 and an absent f becomes 1, so a row can be built even
                            // from partial data.
                            CardData(
                                data.b ?: "unknown",
                                data.d ?: 1234,
                                data.f ?: 1,
                                data.g ?: 2021,
                                network,
                                method.a
                            )
                        }
                        else -> AlternativePaymentMethodData("saved payment method", id, AlternativePaymentMethodType.Generic)
                    }
                }
                // A k is built from the fragment's context. Its b is set only when getDrawable
                // finds the numeric resource; otherwise b is left as constructed.
                val decoration = androidx.recyclerview.widget.k(fragment.context)
                val divider = ContextCompat.getDrawable(fragment.requireContext(), 2131231162)
                if (divider != null) {
                    decoration.b = divider
                }
                // The binding is read through delegate Z with the first entry of A0 as the
                // property, the same pair used again when the adapter is attached.
                val properties = VaultedPaymentMethodsFragment.A0
                val property = properties[0]
                val binding = fragment.Z
                (binding.getValue(fragment, property) as PrimerFragmentVaultedPaymentMethodsBinding).b.i(decoration)
                // Items are assigned and notified first. The selected id from T().S is applied
                // next, with null turned into an empty string. The adapter is attached to the list
                // last.
                val adapter = fragment.W()
                adapter.i = items
                adapter.notifyDataSetChanged()
                val selectionAdapter = fragment.W()
                val selectedId = fragment.T().S.value
                selectionAdapter.h = selectedId ?: ""
                selectionAdapter.notifyDataSetChanged()
                val viewBinding = binding.getValue(fragment, properties[0]) as PrimerFragmentVaultedPaymentMethodsBinding
                // The adapter is attached only after its items and selection are set, so its first
                // bind already uses both.
                viewBinding.b.adapter = fragment.W()
                Unit
            }
            6 -> {
                val layer = p1 as LineLayerBuilder
                // Resetting first means properties from an earlier configuration do not leak into
                // this one.
                layer.reset()
                // A match on area_type: features whose value equals "operations" get the first
                // colour, and all others get the second, whose zero alpha makes them invisible.
                val color = MapExpression.Builder("match")
                color.get("area_type")
                color.literal("operations")
                color.rgba(141.0, 6.0, 1.0, 1.0)
                color.rgba(0.0, 0.0, 0.0, 0.0)
                layer.lineColor(color.build())
                // Combines the base filters with a zoom condition. The condition must be appended
                // to arguments before build(), or the built filter would lack it.
                val filter = MapExpression.Builder("all")
                OperationAreasLayer.addBaseFilters(filter, null)
                val arguments = filter.arguments
                // Strictly greater than 10, so zoom 10.0 fails and 10.5 passes; the layer is
                // hidden at zoom 10 and below.
                val minZoom = MapExpression.Builder(">")
                minZoom.zoom()
                minZoom.literalLong(10L)
                arguments.add(minZoom.build())
                layer.filter(filter.build())
                Unit
            }
            7 -> {
                val updater = p1 as ActionUpdater
                // Only an Editing state is finished; any other state leaves the updater untouched
                // and sets no output.
                val editing = updater.state as? FormState.Editing
                if (editing == null) {
                    Unit
                } else {
                    // isSubmitting is cleared before the output is set. The output depends only on
                    // the input's autoSubmit flag: true gives Submitted and false gives Cancelled.
                    updater.state = editing.copy(isSubmitting = false)
                    updater.setOutput(
                        if ((target as FormWorkflow.Input).autoSubmit) {
                            FormWorkflow.Output.Submitted
                        } else {
                            FormWorkflow.Output.Cancelled
                        }
                    )
                    Unit
                }
            }
            8 -> {
                val viewModel = target as ConnectivityViewModel
                // Status is read right after refresh. A null status counts as disabled.
                viewModel.connectivityMonitor.refresh()
                val status = viewModel.connectivityMonitor.status().value
                var isEnabled = false
                if (status != null) {
                    isEnabled = status.isEnabled
                }
                viewModel.mutableState.update { it.copy(isEnabled = isEnabled) }
                // The scanner starts only if viewModel.state reports HAS_PERMISSION_AND_TURNED_ON
                // when checked after the update above. refreshUi runs in every case.
                if (viewModel.state.value.permissionStatus ==
                    ConnectivityViewModel.PermissionStatus.HAS_PERMISSION_AND_TURNED_ON
                ) {
                    viewModel.scanner.start()
                }
                viewModel.refreshUi()
                Unit
            }
            9 -> {
                val component = p1 as JpMyNumberNfcScanComponent
                val id = (target as JpMyNumberNfcScanComponent).a
                // Compares the a of p1 with the a of the captured component using equals, not
                // identity.
                component.a == id
            }
            // Kinds 10 to 15 pass target and p1 to a static helper on the target's class and
            // return its result unchanged.
            10 -> InlineSignupViewModel.c(target as InlineSignupViewModel, p1 as SignUpState)
            11 -> FormActivity.u(target as EmbeddedNavigator.Screen.Form, p1 as NavigationResult)
            12 -> ChallengeFragment.a0(target as ChallengeFragment, p1 as ChallengeRequestResult)
            13 -> DefaultCardNumberController.c(target as DefaultCardNumberController, p1 as String)
            14 -> CardInputWidget.n(target as CardInputWidget, p1 as CardBrand)
            15 -> NetworkCoreModule.a(target as NetworkCoreModule, p1 as String)
            16 -> {
                val updater = p1 as ActionUpdater
                // Proceeds only when the state is a b_2 whose o equals the captured b_2's o; on
                // any mismatch the state is left unchanged.
                val current = updater.state as? q_2.b_2
                if (current == null) {
                    Unit
                } else {
                    val sessionId = (target as q_2.b_2).o
                    if (current.o != sessionId) {
                        Unit
                    } else {
                        // Release runs on the current state before it is replaced, whichever
                        // branch below follows.
                        CaptureCleanup.release(current)
                        // When the props' i is set, the new state is an a_2 built from fields of
                        // current, the result of E_2.a(updater, false) and an empty list.
                        // Otherwise the new state is q_2.k(null, 6).
                        if ((updater.props as u_2.b_2).i) {
                            val next = E_2.a(updater, false)
                            updater.state = q_2.a_2(
                                current.h,
                                current.l,
                                current.i,
                                current.k,
                                next,
                                emptyList(),
                                current.e,
                                current.m,
                                current.g
                            )
                        } else {
                            updater.state = q_2.k(null, 6)
                        }
                        Unit
                    }
                }
            }
            17 -> {
                val filter = p1 as VehicleFilters.Filter
                val viewModel = target as VehicleFilterViewModel
                // With the filter toggle on, only selectedKind is written, and it is cleared to
                // null unless a non-default category filter names a known category. availableKinds
                // is not touched in this branch.
                if (FeatureToggles.isOn(viewModel.featureConfig.vehicleFilterFlag())) {
                    val selected = viewModel.selectedKind
                    var kindToShow: VehicleKind? = null
                    if (filter is VehicleFilters.Filter.ByCategory) {
                        val defaultFilter = VehicleFilters.Filter.ByCategory(
                            listOf(VehicleCategory.SCOOTER, VehicleCategory.EBIKE).toSet()
                        )
                        // Set equality ignores order. For example, {EBIKE} gives BIKE, {CAR} gives
                        // HYRE, {SCOOTER, EBIKE} equals the default and gives null, and an empty
                        // set gives null through firstOrNull. With several categories, iteration
                        // order decides which one counts.
                        if (filter != defaultFilter) {
                            kindToShow = when (filter.categories.firstOrNull()) {
                                VehicleCategory.EBIKE -> VehicleKind.BIKE
                                VehicleCategory.SCOOTER -> VehicleKind.SCOOTER
                                VehicleCategory.CAR -> VehicleKind.HYRE
                                else -> null
                            }
                        }
                    }
                    selected.value = kindToShow
                } else if (filter is VehicleFilters.Filter.ByCategory) {
                    val available = viewModel.availableKinds
                    val kinds = ArrayList<VehicleKind>()
                    for (category in filter.categories) {
                        // CAR and any other category are dropped here, unlike in the toggle-on
                        // mapping; for example {SCOOTER, CAR} yields [SCOOTER].
                        val kindForCategory = when (category) {
                            VehicleCategory.EBIKE -> VehicleKind.BIKE
                            VehicleCategory.SCOOTER -> VehicleKind.SCOOTER
                            else -> null
                        }
                        if (kindForCategory != null) {
                            kinds.add(kindForCategory)
                        }
                    }
                    available.value = kinds
                }
                Unit
            }
            // Ignores p1 and returns the target itself; a target of any other type throws.
            18 -> target as NetworkAndServerErrorView
            19 -> {
                val state = p1 as NavigationState
                // Stays null unless the navigation state holds a suggestion that yields overlays.
                var result: Any? = null
                val option = state.value()
                if (option != null) {
                    // An empty option or a null suggestion leaves the result null.
                    val suggestion = Options.valueOrNull(option) as DestinationSuggestionsManager.Suggestion?
                    if (suggestion != null) {
                        val provider = target as DirectionsOverlayProvider
                        // The when is an expression over three suggestion kinds. A null plan in
                        // WithVehicle or WithParking gives null, so no overlay is produced.
                        val overlays: List<MapOverlay.Routes>? = when (suggestion) {
                            is DestinationSuggestionsManager.Suggestion.WithVehicle -> {
                                // A cycling approach segment runs from the plan's first point to
                                // the suggestion's destination and is followed by one segment per
                                // leg, each keeping that leg's own profile.
                                val plan = suggestion.plan
                                if (plan != null) {
                                    val legs = plan.legs
                                    val firstLeg = legs.firstOrNull()
                                    val firstPoint = firstLeg?.points?.firstOrNull()
                                    val start = if (firstPoint != null) {
                                        Coordinate(firstPoint.latitude, firstPoint.longitude)
                                    } else {
                                        null
                                    }
                                    // listOfNotNull drops a missing start. Example: with empty
                                    // legs the approach holds only the destination, and the
                                    // overlay is a single Routes with that one segment.
                                    val approach = MapOverlay.Routes.Segment(
                                        listOfNotNull(start, DirectionsOverlayProvider.toCoordinate(suggestion.destination)),
                                        RoutingProfile.CYCLING
                                    )
                                    val segments = legs.map { leg ->
                                        MapOverlay.Routes.Segment(
                                            leg.points.map { DirectionsOverlayProvider.toCoordinate(it) },
                                            leg.profile
                                        )
                                    }
                                    listOf(MapOverlay.Routes(listOf(approach) + segments))
                                } else {
                                    null
                                }
                            }
                            is DestinationSuggestionsManager.Suggestion.RouteOnly -> {
                                // Route-only suggestions draw just their legs, with no approach
                                // segment.
                                val segments = suggestion.plan.legs.map { leg ->
                                    MapOverlay.Routes.Segment(
                                        leg.points.map { DirectionsOverlayProvider.toCoordinate(it) },
                                        leg.profile
                                    )
                                }
                                listOf(MapOverlay.Routes(segments))
                            }
                            is DestinationSuggestionsManager.Suggestion.WithParking -> {
                                // Builds the same shape as the WithVehicle branch: a cycling
                                // approach segment, then one segment per leg.
                                val plan = suggestion.plan
                                if (plan != null) {
                                    val legs = plan.legs
                                    val firstLeg = legs.firstOrNull()
                                    val firstPoint = firstLeg?.points?.firstOrNull()
                                    val start = if (firstPoint != null) {
                                        Coordinate(firstPoint.latitude, firstPoint.longitude)
                                    } else {
                                        null
                                    }
                                    val approach = MapOverlay.Routes.Segment(
                                        listOfNotNull(start, DirectionsOverlayProvider.toCoordinate(suggestion.destination)),
                                        RoutingProfile.CYCLING
                                    )
                                    val segments = legs.map { leg ->
                                        MapOverlay.Routes.Segment(
                                            leg.points.map { DirectionsOverlayProvider.toCoordinate(it) },
                                            leg.profile
                                        )
                                    }
                                    listOf(MapOverlay.Routes(listOf(approach) + segments))
                                } else {
                                    null
                                }
                            }
                        }
                        // The renderer is invalidated only when overlays were built, just before
                        // they are returned.
                        if (overlays != null) {
                            provider.routeRenderer.get().invalidate()
                            result = overlays
                        }
                    }
                }
                result
            }
            20 -> {
                when (p1 as TwinRideWarningViewModel.Event) {
                    TwinRideWarningViewModel.Event.Continue -> {
                        // Continue navigates through the fragment's NavigationHelper with a fixed
                        // numeric destination id; no other work is done.
                        val fragment = target as TwinRideWarningFragment
                        val navigationHelper: NavigationHelper = fragment.navigationHelper
                        navigationHelper.navigate(fragment, 2131364400)
                        Unit
                    }
                }
            }
            21 -> {
                val destination = p1 as String
                val fragment: Fragment = target as ProfileBottomBarFragment
                // A destination that parseUrl turns into null is dropped silently. requireContext
                // throws if the fragment is not attached, so this must run only while it is
                // attached.
                val url = LinkUtils.parseUrl(destination)
                if (url != null) {
                    val uri = LinkUtils.toUri(url)
                    val context = fragment.requireContext()
                    LinkUtils.openUri(uri, context, null)
                }
                Unit
            }
            22 -> {
                val text = p1 as String
                // Length counts UTF-16 chars: 500 is forwarded and 501 is dropped without notice.
                if (text.length <= 500) {
                    (target as (String) -> Any?).invoke(text)
                }
                Unit
            }
            23 -> {
                val previousState = p1 as CodeEntryViewModel.State
                val viewModel = target as CodeEntryViewModel
                val code = previousState.code
                // The code is tracked before the new state is built. The result is the previous
                // state with a Submitting status, and the view model's own state is not written
                // here.
                viewModel.analytics.track(CodeSubmitted(code))
                CodeEntryViewModel.State.withStatus(
                    previousState,
                    CodeEntryViewModel.Status.Submitting(0, 1, null, false, true)
                )
            }
            24 -> {
                val builder = p1 as CombinedLiveData.Builder
                val controller = target as RideController
                // Registers three sources, each with null as the second argument and its own
                // combiner or mapper object; they are registered in the order of these calls.
                builder.addSource(controller.rides.activeRide(), null, CombinerCallback(builder, 5))
                builder.addSource(controller.vehicles.nearbyVehicles(), null, OwnerCallback(controller, 9))
                builder.addSource(controller.userState, null, StatelessMapper(11))
                Unit
            }
            25 -> {
                val builder = p1 as CombinedLiveData.Builder
                val viewModel = target as MainViewModel
                // Registers the session and connectivity streams, pairing each with its own mapper
                // or callback object.
                builder.addSource(viewModel.sessionManager.session(), null, ConstantMapper(8))
                builder.addSource(viewModel.connectivity.status(), null, OwnerCallback(viewModel, 11))
                Unit
            }
            else -> {
                // Every kind not matched above lands here. It adds one lazy item per entry in list
                // order, and an empty list adds nothing.
                val scope = p1 as LazyListScope
                for (entry in target as List<EntryList.Entry>) {
                    scope.item { EntryRow(entry) }
                }
                Unit
            }
        }
    }
}
