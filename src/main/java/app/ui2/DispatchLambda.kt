/*
 * Acts as a two-argument function whose kind picks one of several unrelated bodies. Kinds 0 to 5
 * read a menu item label, fold debt into payment UI state, select a saved payment method, refresh
 * navigation state, invoke a callback, or reduce ride state. Any other kind builds a content card
 * from a Braze card. Each branch casts the target and both arguments to the types its kind
 * expects, so mismatched inputs throw ClassCastException.
 */
package app.ui2

import analytics.ContentCardDeeplinkEvent
import androidx.compose.runtime.Composer
import com.braze.models.cards.CaptionedImageCard
import com.braze.models.cards.Card
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.ui.DefaultSelectSavedPaymentMethodsInteractor
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.contentcard.ContentCardEvent
import debt.DebtState
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.VehicleBoundViewModel
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.navigation2.IntProvider
import app.navigation2.NavControllerWrapper
import app.analytics3.NavigationManager
import app.resources.CurrencyAmount
import ride.CurrentRideState
import textmenu.TextContextMenuItem

// Runs one of several lambda bodies, selected by kind, against the captured target.
class DispatchLambda(
	@JvmField val target: Any?,
	@JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
	override fun invoke(p1: Any?, p2: Any?): Any? {
		val b2 = target
		when (kind) {
			0 -> {
				// The composer and int are only cast and not used.
				p1 as Composer
				p2 as Int
				return (b2 as TextContextMenuItem).label
			}
			1 -> {
				val state = p1 as DebtPaymentsViewModel.UiState
				val currentDebt = p2 as DebtState
				// Only pending debt rewrites the state; any other DebtState returns it unchanged.
				if (currentDebt is DebtState.PendingDebt) {
					val model = b2 as DebtPaymentsViewModel
					val list = currentDebt.payments
					val items = list.map { paymentModel ->
						val timestamp = paymentModel.dateTime
						// The pattern gives a two-digit day and the full month name in the default
						// locale, e.g. "05 March".
						val dateFormat = SimpleDateFormat("dd MMMM", Locale.getDefault()).format(Date(timestamp))
						val currency = paymentModel.paymentAmount
						val name = model.resources.getCurrencyName(currency)
						DebtPaymentsViewModel.DebtItem(timestamp, dateFormat, name)
					}
					val currencyAmount = CurrencyAmount(currentDebt.totalAmount, currentDebt.currency)
					val resolvedName = model.resources.getCurrencyName(currencyAmount)
					val newState = state.copy(items = items, total = resolvedName)
					return newState
				}
				return state
			}
			2 -> {
				val selection = p1 as PaymentSelection
				val booleanValue = p2 as Boolean
				return DefaultSelectSavedPaymentMethodsInteractor.Companion.c(b2 as BaseSheetViewModel, selection, booleanValue)
			}
			3 -> {
				val navController = p1 as NavControllerWrapper
				val args = p2 as IntProvider
				val manager = b2 as NavigationManager
				val stateValue = manager._state
				// A null current state yields null, which equals the current value, so nothing is
				// written.
				val newState = stateValue.value?.let { existingState ->
					val hasBackStack = manager.backStackInspector.canPopToHome(navController)
					val isBlocked = manager.destinationIds.contains(args.getCount())
					existingState.copy(canPopToHomeFragment = hasBackStack, isNavigationBlocked = isBlocked)
				}
				// The state is written only when it differs, which avoids redundant emissions.
				if (stateValue.value != newState) {
					stateValue.value = newState
				}
				return Unit
			}
			4 -> {
				val param = p1 as Int
				// The target callback runs only when the first argument is 0.
				if (param == 0) {
					(b2 as Function0<*>).invoke()
				}
				return Unit
			}
			5 -> {
				var state = p1 as RideState
				val ridesState = p2 as CurrentRideState
				val groupRides = ridesState.groupRides
				if (groupRides != null) {
					// An empty group list is treated as absent and falls through to session
					// handling.
					val list = if (groupRides.isNotEmpty()) groupRides else null
					if (list != null) {
						val groupState = if (state is RideState.DalriTec) {
							var preCheck = state.preCheckedVehicle
							val shortName = preCheck?.first?.vehicleShortName
							// If the pre-checked vehicle's short name equals any group ride's
							// vehicleId, it is dropped. For example, with a pre-check of "AB12"
							// and a ride for "AB12", preCheckedVehicle becomes null.
							if (list.any { it.vehicleId == shortName }) {
								preCheck = null
							}
							state.copy(preCheckedVehicle = preCheck, groupRides = list, rideSession = ridesState.rideSession)
						} else if (list.any { it.isHost }) {
							null
						} else {
							RideState.DalriTec(null, null, list, ridesState.rideSession, null)
						}
						if (groupState != null) {
							return groupState
						}
					}
				}
				val rideSession = ridesState.rideSession
				// With a session, the state becomes OnTheRide with the first host ride, or null if
				// there is none. Without one, ride states reset to Initial and other states pass
				// through unchanged.
				if (rideSession != null) {
					val host = groupRides?.firstOrNull { it.isHost }
					state = RideState.OnTheRide(rideSession, host, ridesState.pricePromise, ridesState.activeRentalState)
				} else if (state is RideState.OnTheRide || state is RideState.DalriTec) {
					state = RideState.Initial
				}
				return state
			}
			else -> {
				val effect = p1 as VehicleBoundViewModel.UiState
				val brazeCard = p2 as Card?
				val model = b2 as VehicleBoundViewModel
				// Only captioned image cards produce a card; any other card, or null, clears
				// contentCard.
				val uiModel = if (brazeCard is CaptionedImageCard) {
					// An image URL that cannot be parsed clears contentCard.
					val imageUrl = try { URL(brazeCard.imageUrl) } catch (e: MalformedURLException) { return effect.copy(contentCard = null) }
					// A null or blank url gives no click action; a url that is kept is trimmed.
					val deeplink = brazeCard.url?.takeUnless { it.isBlank() }
					val uri = deeplink?.let { ContentCardAction.Deeplink(it.trim()) }
					ContentCard(brazeCard.id, brazeCard.title, brazeCard.description, imageUrl, null, uri, brazeCard.extras)
				} else {
					null
				}
				// SHOWN is tracked each time a card is built, and a deeplink analytics event is
				// sent when there is a click target.
				if (uiModel != null) {
					model.brazeContentCardProvider.trackEvent(ContentCardEvent.SHOWN, uiModel.isCompact)
					val click = uiModel.clickAction
					if (click is ContentCardAction.Deeplink) {
						val deepLink = click.uri
						val event = ContentCardDeeplinkEvent(deepLink)
						model.analyticsEventDispatcher.dispatch(event)
					}
				}
				return effect.copy(contentCard = uiModel)
			}
		}
	}
}
