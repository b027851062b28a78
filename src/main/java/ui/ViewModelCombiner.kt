/*
 * Hosts four unrelated callbacks chosen by caseIndex, with each branch reading its four captured
 * receivers as different types. Case 0 marks a shared flag and adds an entry to the back stack
 * with no preceding entries. Case 1 registers the home screen's observable sources on a combine
 * builder, each paired with its own function object. Case 2 forwards an embed action to payment
 * navigation. Any other index builds an update-card view model from creation extras. A receiver of
 * the wrong type throws ClassCastException only when its branch runs.
 */
package ui

import actions.DispatchingFunction2
import reducers.*
import navigation.NavBackStackEntry
import app.compose.layout.ComposeMiscDispatcher
import app.compose.layout.CallbackFunction
import app.compose.layout.ComposeLambdaDispatcher
import app.compose.layout.ComposeActionDispatcher
import app.compose.layout.MultiLambda
import app.payments.nav.PaymentNavigation
import app.dorlenex.SwitchFunction
import app.obvador.compose.BiActionLambda
import wiring.WiringFunction
import app.geo.AreaSelector
import app.ui.callbacks2.ActionDispatcher2
import app.ui.text.Clock
import app.flow3.CombineScope
import app.dispatch5.ReducerFunction
import app.payment.button.EmbedAction
import app.oyster.embed.EmbedRegistry
import updates.NumberUpdateAction
import analytics.EventTracker
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.GatedLiveData
import io.bratavo.voi.ride.RideSessionKeeper
import holders.ListHolder
import android.os.Bundle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavDestination
import com.stripe.android.link.LinkScreen
import com.stripe.android.link.injection.NativeLinkComponent
import com.stripe.android.link.ui.updatecard.UpdateCardScreenViewModel
import kotlin.jvm.internal.Ref

class ViewModelCombiner(
  private val receiver0: Any?,
  private val receiver1: Any?,
  private val receiver2: Any?,
  private val receiver3: Any?,
  private val caseIndex: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (caseIndex) {
      0 -> {
        // Uses the destination captured in receiver2 rather than the entry's own and never passes
        // preceding entries, unlike the list-slicing branch in ScreenRecordingManager.
        val backStackEntry = p1 as NavBackStackEntry
        (receiver0 as Ref.BooleanRef).element = true
        (receiver1 as NavController).addEntryToBackStack(receiver2 as NavDestination, receiver3 as Bundle, backStackEntry, emptyList<NavBackStackEntry>())
        return Unit
      }

      1 -> {
        // Registers 31 sources one call at a time. Each call passes null as its second argument
        // and a function object tied to that source.
        val combine = p1 as CombineScope.CombineBuilder
        val home = receiver0 as HomeViewModel2
        val rideKeeper = receiver1 as RideSessionKeeper
        // map is just another name for home, and every repository below is read from it.
        val map = home

        combine.addSource(map.accountRepository.observeAccount(), null, SwitchFunction2Q(0))
        // Ride updates go to a dispatcher that holds rideKeeper, which also supplies the session
        // source further down.
        combine.addSource(map.rideRepository.observeRide(), null, ComposeLambdaDispatcher(rideKeeper, 1))
        combine.addSource(map.locationRepository.observeLocation(), null, SwitchFunction22(0))
        combine.addSource(map.zoneRepository.observeZones(), null, ReducerFunction(2))
        combine.addSource(map.mapController.getState(), null, SwitchCaptureFunction2(map, 0))
        combine.addSource(map.paymentRepository.observePayments(), null, BiActionLambda(2))
        // The vehicle repository feeds three sources: the selected vehicle, the vehicle filter and
        // the vehicle list.
        val vehicles = map.vehicleRepository
        combine.addSource(vehicles.observeSelectedVehicle(), null, HomeViewModel2.SelectedVehiclesReducer)
        combine.addSource(vehicles.observeVehicleFilter(), null, StateSwitchFunction2(0))
        combine.addSource(map.parkingRepository.observeParking(), null, CallbackDispatcher(map, 0))
        combine.addSource(vehicles.observeVehicles(), null, SwitchLambda(map, 0))
        // The session's events and the map feature's live data, passed with SwitchFunction(5)
        // through Y_2.b, are combined into a single GatedLiveData source.
        val singleEvent = map.userRepository.session().events()
        val featureRegistry = map.featureRegistry
        val switched = androidx.lifecycle.Y_2.b(featureRegistry.mapFeature().liveData, SwitchFunction(5))
        combine.addSource(GatedLiveData(singleEvent, switched), null, SwitchLambda2(0))
        combine.addSource(map.bannerState, null, ComposeMiscDispatcher(1))
        combine.addSource(map.promotionState, null, NumberUpdateAction(0.toByte(), 1))
        combine.addSource(map.onboardingState, null, SwitchLambda3(0))
        combine.addSource(map.subscriptionRepository.observeSubscription(), null, CallbackFunction(map, 1))
        combine.addSource(map.walletRepository.observeWallet(), null, HomeFunctionDispatcher(0))
        combine.addSource(map.notificationRepository.observeNotifications(), null, DispatchingFunction2(1))
        combine.addSource(map.campaignRepository.observeCampaigns(), null, LambdaDispatcher(0))
        combine.addSource(map.rewardRepository.observeRewards(), null, MultiLambda(0.toByte(), 2))
        combine.addSource(map.dalriTecRepository.observeDalriTec(), null, SwitchFunction2(0))
        combine.addSource(rideKeeper.observeSession(), null, ComposeActionDispatcher(map, 1))
        // This is the only registration that uses receiver3, which it reads as a Clock.
        combine.addSource(map.countdownState, null, CountdownFunction(receiver3 as Clock, map))
        combine.addSource(map.permissionRepository.observePermissions(), null, ActionDispatcher2(map, 1))
        combine.addSource(map.surveyRepository.observeSurveys(), null, ClearStateFunction(0))
        // The suggestions manager contributes two sources: the suggestion list and the selected
        // suggestion.
        val suggestionsManager = map.destinationSuggestionsManager
        val suggestions = suggestionsManager.observeSuggestions()
        combine.addSource(suggestions, null, MixedFunction2(0.toByte(), 1))
        combine.addSource(suggestionsManager.observeSelectedSuggestion(), null, SheetAnchorsFunction(map, 1))
        combine.addSource(featureRegistry.scanFeature().liveData, null, WiringFunction(1))
        // Areas come from the AreaSelector in receiver2 rather than from the home view model.
        combine.addSource((receiver2 as AreaSelector).observeAreas(), null, MultiFunction(0))
        combine.addSource(featureRegistry.rideFeature().liveData, null, DispatchFunction2(0))
        val updateInFocusHolder = map.updateInFocusHolder
        val inFocusLiveData = androidx.lifecycle.n_2.b(updateInFocusHolder.updates(), null, 3)
        combine.addSource(inFocusLiveData, null, CompareFunction2(0))
        val vc = map.visibilityController
        val vcState = vc.observeState()
        // This last source uses the dispatch package's DispatchingFunction2, not the
        // actions-package one registered for notifications.
        combine.addSource(vcState, null, dispatch.DispatchingFunction2(1))

        return Unit
      }

      2 -> {
        val embedAction = p1 as EmbedAction
        val manager = receiver0 as EmbedRegistry
        val embedAction2 = embedAction
        // The receivers are read in order as the registry, the list holder, the event tracker and
        // a no-argument function, and the action is passed last.
        PaymentNavigation.handleNavigationEvent(manager, receiver1 as ListHolder, receiver2 as EventTracker, receiver3 as Function0<*>, embedAction2)
        return Unit
      }

      else -> {
        // Only receiver3 may be null, since it is cast to a nullable type; casting a null into any
        // of the other three receivers throws.
        val extras = p1 as CreationExtras
        val businessLogic = receiver0 as NativeLinkComponent
        val func = receiver1 as Function1<*,*>
        val showMode = receiver2 as String
        val billingDetailsUpdateFlow = receiver3 as LinkScreen.UpdateCard.BillingDetailsUpdateFlow?
        return UpdateCardScreenViewModel.Companion.a(businessLogic, func, showMode, billingDetailsUpdateFlow, extras)
      }
    }
  }
}
