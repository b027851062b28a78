/*
 * Packs many unrelated one-argument callbacks into one function object. The constructor stores a
 * captured receiver and a case number, and invoke casts both the receiver and its argument to the
 * types that case expects before running that case's action. The cases cover UI state updates,
 * vehicle filters, payment-library hooks, list building and in-app navigation. A receiver must be
 * paired with the matching arity when the object is built, because a wrong pairing only shows up
 * at invoke time as a ClassCastException.
 */
package app.geo

import analytics.FloatingVehicleFilterToggled
import androidx.compose.foundation.lazy.layout.T_2
import androidx.compose.foundation.lazy.layout.V_2
import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavOptions
import app.action.ActionHandler
import app.actionbuilder.ActionBuilder
import app.compat.BundleBuilder
import app.connection.ConnectionState
import app.dispatch4.AppHelpers
import app.flow3.CombineScope
import app.helpers.orFalse
import app.launcher.CoroutineLauncher
import app.linkaccount.LinkAccountPhoneCoroutine
import app.linkaccount.LinkAccountViewModel
import app.login.otp.OtpVerificationViewModel
import app.payment.AvailablePaymentMethodContext
import app.payment.button.PaymentButton
import app.result.RequestResult
import app.retry.RetryState
import app.semantics.SemanticsHelper
import app.subscription.EntryPoint
import login.LoginNavKey
import paybutton.setupPayButton
import vehicles.VehiclesKeeper
import io.bratavo.voi.AppNavigation.NavigationAction
import io.bratavo.voi.MainActivity
import io.bratavo.voi.R
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.home.HomeFilterViewModel
import io.bratavo.voi.home.VehiclesFilterDialog
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.InfoWithOptOutDialog
import io.bratavo.voi.ride.OptOutDecision
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RidesViewModel
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import io.bratavo.voi.payment.ui.add.card.jalrivia.CardFieldState
import io.bratavo.voi.qa.QaViewModel
import io.bratavo.voi.help.HelpViewModel
import com.jalrivia.elements.event.BlurEvent
import com.braze.BrazeUser
import com.braze.ui.actions.brazeactions.steps.RemoveFromCustomAttributeArrayStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.google.android.gms.wallet.button.PayButton
import com.stripe.android.common.taptoadd.ui.DefaultTapToAddCollectingInteractor
import com.stripe.android.core.model.CountryCode
import com.stripe.android.core.strings.ResolvableString
import com.stripe.android.customersheet.CustomerSheetViewModel
import com.stripe.android.link.ui.N_2
import com.stripe.android.model.PaymentMethod
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor
import com.stripe.android.view.CardFormView
import android.content.Context
import android.net.Uri
import java.io.IOException
import java.util.ArrayList
import kotlin.jvm.internal.Ref

// Single-argument function whose behaviour is selected by [arity]; [receiver] is the captured value.
class ActionLambda(private val receiver: Any?, private val arity: Int) :
    (Any?) -> Any? {
    /**
     * Casts to generic types such as MutableLiveData<HelpState?> or ArrayList<String> cannot check
     * the element type at runtime, so a wrong element type only fails later, where the value is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch's last expression is the result: cases 8, 11 to 15, 19, 20 and 24 return the
        // value of their final call or constructor, and most of the others end in Unit.
        return when (arity) {
            // Ignores p1 and pushes the last fetch time into occupancyRefreshJob; while
            // lastFetchTime is null, nothing is emitted.
            0 -> {
                (receiver as AreasPuller).apply {
                    lastFetchTime?.let { occupancyRefreshJob.emit(it) }
                }
                Unit
            }
            // p1 must be a Boolean; when the current HelpState is null, copy is never called,
            // newValue is null, and the state stays null.
            1 -> {
                (receiver as MutableLiveData<HelpViewModel.HelpState?>).apply {
                    val newValue = value?.copy(
                        isRefreshing = p1 as Boolean
                    )
                    // Assigning only on a real change keeps observers from being notified with an
                    // equal state, so a refresh flag equal to the current one causes no update.
                    if (value != newValue) value = newValue
                }
                Unit
            }
            2 -> {
                (receiver as HomeViewModel2).apply {
                    // p1 is a position in the current vehicleTypes list, not a type id; getOrNull
                    // makes an out-of-range index, such as 5 on a 3-item list, do nothing.
                    val type = p1 as Int
                    screenState.value?.vehicleTypes?.getOrNull(type)?.let {
                        // The analytics event and the filter change both happen only for a
                        // resolved type, and the filter becomes a one-element set of that type.
                        events.post(FloatingVehicleFilterToggled(it))
                        filterModel.setFilter(VehiclesKeeper.Filter2.FilterByVehicleType(setOf(it)))
                    }
                }
                Unit
            }
            3 -> {
                (receiver as VehiclesFilterDialog).apply {
                    // p1 is the complete replacement filter, written to the keeper of the dialog's
                    // view model; that view model must be a HomeFilterViewModel or the cast
                    // throws.
                    val newFilter = p1 as VehiclesKeeper.Filter2
                    (viewModel.value as HomeFilterViewModel).vehiclesKeeper.setFilter(newFilter)
                }
                Unit
            }
            4 -> {
                (receiver as ArrayList<String>).apply {
                    // Appends each string in call order, so repeated calls accumulate and
                    // duplicates are kept.
                    this.add(p1 as String)
                }
                Unit
            }
            5 -> {
                (receiver as ComposeView).apply {
                    // p1 is a URI string; the view only supplies the Context used to open it, and
                    // null is passed through as openUriOrFallback's third argument.
                    val uri = Uri.parse(p1 as String)
                    AppHelpers.openUriOrFallback(uri, context, null)
                }
                Unit
            }
            6 -> {
                (receiver as SolvaRenFragment).apply {
                    // p1 may be null, and then the bundle carries a null payment method context;
                    // payment_add_only is always false on this path.
                    val paymentMethodContext = p1 as AvailablePaymentMethodContext?

                    navigationHelper.navigateToFragment(
                        this,
                        R.id.v_pass_settings_nav_routes_go_to_payment_settings,
                        BundleBuilder.build(
                            "io.bratavo.available_payment_method_context" to paymentMethodContext?.asBundleValue(),
                            "io.bratavo.payment_add_only" to false
                        )
                    )
                }
                Unit
            }
            7 -> {
                (receiver as Ref.BooleanRef).apply {
                    // The captured flag only ever moves from true to false here, so once one call
                    // sees a non-empty result it stays false for all later calls.
                    if ((p1 as SelectableInfo).b().isNotEmpty()) {
                        element = false
                    }
                }
                Unit
            }
            8 -> {
                // The DisposableEffectScope argument is only type-checked; the returned object is
                // built from the receiver alone.
                p1 as DisposableEffectScope
                V_2(receiver as T_2)
            }
            9 -> {
                // Only the first element of the captured pair is used, as the semantics label, and
                // it must be a String or the cast throws.
                SemanticsHelper.setLabel(
                    p1 as SemanticsPropertyReceiver,
                    (receiver as Pair<*, *>).first as String,
                )
                Unit
            }
            10 -> {
                // Each call launches a new LinkAccountPhoneCoroutine for the given linking token
                // through CoroutineLauncher.
                val linkingToken = p1 as String
                (receiver as LinkAccountViewModel).apply {
                    CoroutineLauncher.launch(
                        this,
                        null,
                        null,
                        LinkAccountPhoneCoroutine(this, linkingToken, null),
                        3,
                    )
                }
                Unit
            }
            // Cases 11 to 15 hand the receiver and the argument straight to a static helper of the
            // Stripe class they belong to and return that helper's result.
            11 ->
                DefaultTapToAddCollectingInteractor.Factory.c(
                    receiver as DefaultTapToAddCollectingInteractor.Factory,
                    p1 as PaymentMethod,
                )
            12 ->
                CustomerSheetViewModel.U(
                    receiver as CustomerSheetViewModel,
                    p1 as ResolvableString,
                )
            13 -> {
                StripeApiRepository.t(
                    receiver as StripeApiRepository,
                    p1 as RequestResult,
                )
            }
            14 -> {
                PaymentMethodEmbeddedLayoutUIKt.w(
                    receiver as PaymentMethodVerticalLayoutInteractor,
                    p1 as DisplayableSavedPaymentMethod,
                )
            }
            15 -> {
                CardFormView.c(
                    receiver as CardFormView,
                    p1 as CountryCode,
                )
            }
            16 -> {
                (receiver as RetryState).apply {
                    // The IOException is only type-checked; any such failure just sets hasFailed,
                    // and nothing on this path resets it.
                    p1 as IOException
                    hasFailed = true
                }
                Unit
            }
            17 -> {
                (p1 as ActionBuilder.ActionScope).apply {
                    // Replaces the scope's state with a camera snapshot for the selfie step: the
                    // step's stepId feeds both the camera status and the snapshot, and the
                    // documents come from a state that must be a CameraStatusProvider.
                    state = (receiver as ActionHandler.StepState.SelfieStepState).run {
                        val cameraStatus =
                            ActionHandler.CameraStatusProvider.CameraState.Status(stepId)
                        val take2 = (state as ActionHandler.CameraStatusProvider).getDocuments()
                        ActionHandler.CameraStatusProvider.Snapshot(
                            documents = take2,
                            stepId = stepId,
                            status = cameraStatus,
                            null,
                        )
                    }
                }
                Unit
            }
            18 -> {
                // The blur event's contents are not read; any blur clears focus and marks the
                // field as touched, and touched stays true after the first blur.
                p1 as BlurEvent
                (receiver as CardFieldState).apply {
                    isFocused.value = false
                    isTouched.value = true
                }
                Unit
            }
            // The factory arrives as the argument and the captured screen key is its input, so the
            // same lambda can build a view model from any factory passed in.
            19 -> (p1 as OtpVerificationViewModel.Factory).create(receiver as LoginNavKey.VerifyOtpScreen)
            20 -> (receiver as PaymentButton.GooglePayButton).let {
                // Builds a new Google Pay button for the given Context on every call and wires the
                // captured button's onPress into it; the new view is the result.
                val paymentButton = PayButton(p1 as Context)

                paymentButton.setupPayButton(it.onPress)
                paymentButton
            }
            21 -> {
                (receiver as QaViewModel).apply {
                    (p1 as CombineScope.CombineBuilder).let {
                        // Adds every feature live data from the registry to the combine builder in
                        // list order, passing each one's index along with it.
                        featuresRegistry.getFeatureLiveData().forEachIndexed { index, feature ->
                            it.add(feature, null, N_2(index, 3))
                        }
                    }
                }
                Unit
            }
            // Writes a copy of the review state into the scope with seat1BatteryChecked cleared to
            // null and seat3BatteryChecked set to false, while all other fields keep their values.
            22 ->
                (receiver as ConnectionState.ReviewState).run {
                    (p1 as ActionBuilder.ActionScope).state = copy(
                        seat1BatteryChecked = null,
                        seat3BatteryChecked = false,
                    )
                }
            23 -> {
                // The Boolean's value is ignored, so true and false both run the captured callback
                // once.
                p1 as Boolean
                (receiver as () -> Unit).invoke()
                Unit
            }
            // Braze step: passes the step data and the user to the library helper and returns its
            // result.
            24 -> RemoveFromCustomAttributeArrayStep.a(receiver as StepData, p1 as BrazeUser)
            25 -> {
                // orFalse turns a null answer into false, so only an explicit true can lead to an
                // unlock.
                val acknowledged = p1 as Boolean?
                (receiver as CurrentRideSessionComposeFragment).apply {
                    // The how_to_park_acknowledged result is set to null whatever the answer,
                    // before the answer is checked.
                    navigationHelper.setResult(this, "how_to_park_acknowledged", null)

                    if (acknowledged.orFalse()) viewModel.rideViewModel.apply {
                        // Unlocks only a locked ride, so acknowledging on an unlocked ride changes
                        // nothing further.
                        if (isLocked()) unlock(null)
                    }
                }
                Unit
            }
            26 -> {
                // Dismiss is the only decision listed and adds nothing, so the dialog is dismissed
                // after any decision.
                when(p1 as OptOutDecision.Decision) {
                    OptOutDecision.Decision.Dismiss -> {

                    }
                }
                (receiver as InfoWithOptOutDialog).dismiss()
            }
            27 -> {
                (receiver as MainActivity).apply {
                    // A null action does nothing. The other actions either navigate straight
                    // through the navigation helper, sometimes popping the back stack first, or go
                    // through onDestinationSelected with optional arguments.
                    when (val navAction = p1 as NavigationAction?) {
                        is NavigationAction.VerificationV2Action -> {
                            // Email verification
                            val route = navAction.token
                            // Pops up to and including a fixed destination before opening email
                            // verification, so Back does not return to the popped screens.
                            val navOptions = NavOptions.Builder().setPopUpTo(2131363347, true).build()
                            requireNavigationHelper().navigateToDestination(
                                navController,
                                2131362721,
                                BundleBuilder.build(
                                    "email_verification_token" to route
                                ),
                                navOptions,
                            )
                        }
                        NavigationAction.RideHistory -> {
                            // Ride history screen
                            val currentBackStackLength = navController.b.h()
                            // A null value always navigates; otherwise navigation happens only
                            // when the compared id differs from idl_ride_history, so a repeated
                            // action does not push a second copy of the screen.
                            if (
                                currentBackStackLength == null ||
                                currentBackStackLength.b.e != R.id.idl_ride_history
                            ) {
                                requireNavigationHelper().navigateToDestination(
                                    navController,
                                    R.id.idl_ride_history,
                                )
                            }
                        }
                        NavigationAction.ZoneMap -> {
                            // The flag value is cast to Boolean, so a null or non-Boolean value
                            // fails here; true picks the return-to-zone-map action and false the
                            // forward one.
                            val shouldReturnToZoneMap = featuresRegistry.zoneMapFeature().value as Boolean
                            val destinationToPop = if (shouldReturnToZoneMap) {
                                R.id.action_returnToZoneMap
                            } else {
                                R.id.nav_main_to_zone_map_fragment
                            }
                            // Uses the same inclusive pop as email verification before either zone
                            // map action.
                            val navOptions = NavOptions.Builder().setPopUpTo(2131363347, true).build()
                            requireNavigationHelper().navigateToDestination(
                                navController,
                                destinationToPop,
                                null,
                                navOptions,
                            )
                        }
                        NavigationAction.Pass -> {
                            onDestinationSelected(R.id.nav_item_pass, args = null)
                        }
                        NavigationAction.PassAddPayment -> {
                            // Same pass destination as Pass, but with payment_add_only set to
                            // true.
                            onDestinationSelected(
                                R.id.nav_item_pass,
                                args = BundleBuilder.build("io.bratavo.payment_add_only" to true)
                            )
                        }
                        NavigationAction.PassPicker -> {
                            // Marks the deeplink entry point as the pass picker's source.
                            onDestinationSelected(
                                R.id.pass_picker_grag, args = BundleBuilder.build(
                                    "io.bratavo.voi_pass_source" to EntryPoint.DEEPLINK.value
                                )
                            )
                        }

                        NavigationAction.InviteFriends -> {
                            // Invite friends screen
                            onDestinationSelected(R.id.invite_friends_entry_point, args = null)
                        }

                        NavigationAction.Subscription -> {
                            // Subscription
                            onDestinationSelected(
                                R.id.subscription_entry_point, args = null
                            )
                        }

                        NavigationAction.Vouchers -> {
                            // Vouchers screen
                            onDestinationSelected(R.id.nav_item_vouchers, args = null)
                        }

                        NavigationAction.Profile -> {
                            // Profile screen
                            onDestinationSelected(R.id.to_profile, args = null)
                        }

                        NavigationAction.Help -> {
                            // Help screen
                            onDestinationSelected(R.id.nav_item_help, args = null)
                        }

                        NavigationAction.RiderProgram -> {
                            // Rider programme
                            onDestinationSelected(R.id.to_rider_program_main, args = null)
                        }

                        NavigationAction.VoiPark -> {
                            onDestinationSelected(R.id.voi_park, args = null)
                        }

                        is NavigationAction.PendingPaymentsAction -> {
                            // Pending payments
                            onDestinationSelected(
                                R.id.nav_item_debt_collection_fragment,
                                args = BundleBuilder.build("request_id" to navAction.requestId)
                            )
                        }


                        is NavigationAction.AutoRedeemVoucherAction -> {
                            // Same vouchers destination as Vouchers, but it carries the voucher
                            // code to redeem automatically.
                            onDestinationSelected(
                                R.id.nav_item_vouchers,
                                args = BundleBuilder.build("auto_redeem_voucher_code" to navAction.voucherCode)
                            )
                        }
                        NavigationAction.AccessCards -> {
                            // Access cards
                            onDestinationSelected(R.id.nav_item_access_cards, args = null)
                        }
                        NavigationAction.PaymentSettings -> {
                            // Manage payment methods
                            onDestinationSelected(R.id.to_payment_settings, args = null)
                        }
                        is NavigationAction.EmailLinkingVerificationAction -> {
                            // Navigates without popping and passes the sign-in token, linking
                            // token and OTP code under their own keys.
                            requireNavigationHelper().navigateToDestination(
                                navController,
                                2131363284,
                                BundleBuilder.build(
                                    "signInToken" to navAction.signInToken,
                                    "linkingToken" to navAction.linkingToken,
                                    "otpCode" to navAction.otpCode,
                                )
                            )
                        }
                        NavigationAction.WhatZonesMean -> {
                            // What zones mean
                            onDestinationSelected(R.id.what_zones_mean, args = null)
                        }
                        is NavigationAction.TalviViaLocationTrackingAction -> {
                            onDestinationSelected(
                                R.id.safety_center_location_tracking,
                                args = BundleBuilder.build("rideId" to navAction.rideId),
                            )
                        }
                        is NavigationAction.SolvaRenDetailAction -> {
                            // Opens the pass screen directly on its detail page for the named
                            // product.
                            requireNavigationHelper().navigateToDestination(
                                navController,
                                2131361935,
                                BundleBuilder.build(
                                    "io.bratavo.voi_pass_initial_screen" to "detail",
                                    "io.bratavo.voi_pass_product_name" to navAction.productName,
                                ),
                            )
                        }
                        // Needed because the cast allows null; a null action leaves navigation
                        // unchanged.
                        null -> {}
                    }
                }
                Unit
            }
            else -> {
                (receiver as RidesViewModel).showError(p1 as RideError, null)
                Unit
            }
        }
    }
}
