/*
 * Implements one Function1 whose behaviour is fixed at construction by caseIndex, so a single
 * class can stand in for many unrelated callbacks: profile zones, touch flags, vehicle selection
 * lists, map markers, payment forms, card brands, content cards and ride screen effects. invoke
 * casts arg and target to the types the chosen case expects. It then changes state held by target,
 * forwards both values to another method, or builds and returns a new value. Each index must be
 * paired with matching target and arg types, or the casts throw ClassCastException. Cases run only
 * for their side effects return Unit.
 */
package app.ui.callbacks

import accessibility.setLabel
import accessibility.setRole
import account.RetrySendPasswordResetEmail
import android.os.Bundle
import android.view.MotionEvent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.lifecycle.J_2
import app.action.ActionHandler
import app.compat.BundleBuilder
import app.contentcard.ContentCard
import app.contentcard.ContentCardAction
import app.contentcard.UserInfoCardOwner
import app.geo.ZoneInfo
import app.helpers.AppUtils
import app.snackbar.SnackbarDuration
import app.snackbar.SnackbarHelper
import app.snackbar.SnackbarPosition
import app.subscription.EntryPoint
import app.payment2.CardBrand2
import com.jalrivia.elements.event.ChangeEvent
import com.braze.BrazeUser
import com.braze.enums.Gender
import com.braze.ui.UserJavascriptInterfaceBase
import com.stripe.android.networking.StripeApiRepository
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import com.stripe.android.paymentsheet.model.PaymentSheetViewState
import com.stripe.android.paymentsheet.verticalmode.j
import com.stripe.android.ui.core.cardscan.CardScanGoogleLauncher
import com.stripe.android.ui.core.cardscan.CardScanResult
import com.stripe.android.ui.core.elements.CardDetailsSectionController
import com.stripe.android.ui.core.elements.b
import com.stripe.android.uicore.elements.h
import com.jalrador.sdk2.inquiry.document.step.a_2
import confirmation.ConfirmDialogCallback
import coroutines.CoroutineLauncher
import dialogs.PluginSerializationHelper
import dismissal.CancelDialogCallback
import errorhandling.ErrorDialogCallback
import geometry.PackedSize
import io.primer.android.domain.payments.forms.models.Form
import io.primer.android.ui.fragments.forms.BaseFormFragment
import io.bratavo.voi.backend.VoiBackendApi
import io.bratavo.voi.directions.SearchLocationViewModel
import io.bratavo.voi.home.VehicleSelectionViewModel
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.profile.EditUserProfileFragment
import io.bratavo.voi.profile.ProfileEvents
import io.bratavo.voi.ride.InfoSubject
import io.bratavo.voi.ride.InfoWithOptOutDialog
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.ride.VehicleBoundViewModel.ViewEffect
import java.util.Collections.singletonMap
import java.util.Locale
import karta.MarkerRef
import karta.MarkerType
import karta.appendAt
import karta.writeType
import kotlin.jvm.internal.Ref
import location.LocationSample
import login.DependencyResolverThunk
import app.login.linkaccount.LinkAccountViewModel
import app.login.linkaccount.LinkPhoneAccountJob
import numbers.MathUtils
import query.ChainRoot
import result.Result2
import ride.PriceComponentItem
import ride.formatComponent
import ride.unlockFeeText
import app.payment.ApiSession
import strings.TextJoiner
import subscription.cancel.SolvaRenCancellationViewModel
import subscription.navigation.SolvaRenDestination
import vehicles.HelmetLockStatus
import vehicles.SelectedVehicleDetails
import vehicles.VehicleSelectionListener
import vehicles.VehiclesByType
import vehicles.VehiclesKeeperImpl

// Runs one of several callbacks, chosen by caseIndex, against target.
class DispatchingFunction1(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : Function1<Any?, Any?> {
    /**
     * The result depends on the case: Unit for side-effect cases, false for the touch case, a
     * built list, card or size for the builder cases, and the delegated call's result for the
     * forwarding cases. Because the last branch is an else rather than an index, any caseIndex
     * outside 0 to 23, including negative values, is handled as a ride ViewEffect, and a
     * mismatched arg then fails the cast.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // arg must be a Pair. Only its first element is read and must be a ZoneInfo, so
                // whatever the second element holds is ignored.
                val zoneId = (arg as Pair<*, *>).first as ZoneInfo
                val viewModel = target as ProfileViewModel
                viewModel.zoneData.postZone(zoneId.zoneId)
                Unit
            }
            // target holds a mutable Boolean state through a Ref.ObjectRef. The flag is therefore
            // read through element at call time, and the state that is current when the event
            // arrives is the one that gets set.
            1 -> {
                val event = arg as MotionEvent
                // Only ACTION_DOWN sets the flag, and it only ever sets it to true. Moves, ups and
                // cancels leave it unchanged, so it stays true until some other code resets it.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val ref = target as Ref.ObjectRef<MutableState<Boolean>>
                    ref.element.value = true
                }
                // false is returned for every event, including ACTION_DOWN, so this case never
                // reports the event as handled.
                false
            }
            2 -> {
                val api = arg as VoiBackendApi
                // target may be null. A null sample sends both latitude and longitude as null to
                // checkVersion, and the call's result is returned as is.
                val location = target as LocationSample?
                api.checkVersion(location?.latitude, location?.longitude, null)
            }
            3 -> {
                // Turns the selection state into one SelectedVehicleItem per selected vehicle, in
                // the same order. Voi and Hyre vehicles get different layouts, and an empty
                // selection gives an empty list.
                val data = arg as VehicleSelectionViewModel.State2
                val viewModel = target as VehicleSelectionViewModel
                val resourceProvider = viewModel.resourceProvider
                val spanFormatter = viewModel.spannableUtils

                // The when over the sealed details type has one branch per subtype. Each element
                // yields exactly one item.
                data.selectedVehicles.map { vehicleDetails ->
                    when (vehicleDetails) {
                        is SelectedVehicleDetails.SelectedVoiVehicleDetails -> {
                            val vehicle = vehicleDetails.vehicle
                            // For example, a Voi vehicle with shortName "ab12" and battery 80 gets
                            // the title "AB12" and the battery text "80%". The title is uppercased
                            // with Locale.ROOT, so the result does not change with the device
                            // language.
                            VehicleSelectionViewModel.SelectedVehicleItem(
                                vehicleId = vehicle.vehicleId,
                                vehicleInfo = VehicleSelectionViewModel.VehicleUiInfo(
                                    isVoiVehicle = true,
                                    title = vehicle.shortName.uppercase(Locale.ROOT),
                                    subtitle = null,
                                    thumbnailResId = 2131231281,
                                    battery = "${vehicle.battery}%",
                                    // Only a known lock status other than ABSENT gets a helmet tag.
                                    helmetLockInfo = vehicle.helmetLockStatus?.takeUnless { it == HelmetLockStatus.ABSENT }
                                        ?.let { VehicleSelectionViewModel.VehicleUiInfo.HelmetUiModel(0) },
                                ),
                                priceComponents = vehicleDetails.priceComponents.map {
                                    // The unlock fee text is computed from the whole component
                                    // list, not from the current component, so every component of
                                    // a vehicle receives the same value.
                                    val unlockFee = unlockFeeText(vehicleDetails.priceComponents)
                                    it.formatComponent(
                                        pricePromiseType = vehicleDetails.pricePromiseType,
                                        resourceProvider = resourceProvider,
                                        spannableUtils = spanFormatter,
                                        unlockFeeText = unlockFee,
                                    )
                                },
                                voiActionsUi = VehicleSelectionViewModel.SelectedVehicleItem.VoiActionsUi(
                                    bookingDurationText = data.bookingDurationMinutes?.let {
                                        // When bookingDurationMinutes is null, the branch falls
                                        // back to a plain string resource. Otherwise the minutes
                                        // are converted with toInt and placed into a formatted
                                        // string.
                                        resourceProvider.getFormattedString(
                                            2132017411,
                                            it.toInt(),
                                        )
                                    } ?: resourceProvider.getString(2132022011),
                                    reservedMinutesLabelText = TextJoiner.join(
                                        first = resourceProvider.getString(2132017910),
                                        separator = " - ",
                                        second = resourceProvider.getFormattedString(
                                            2132017911,
                                            vehicleDetails.priceComponents.firstOrNull { component -> component.id == "minutes_included" }?.discountedAmount
                                                ?: 0,
                                        ),
                                    ),
                                    showReservedMinutesLabel = vehicle.isRebalanced && vehicleDetails.priceComponents.any { component -> component.id == "minutes_included" },
                                ).takeIf { !data.ridePrerequisitesUserActionRequired && !data.isUserOnTheRide },
                                hyreActionsUi = null,
                            )
                        }
                        is SelectedVehicleDetails.SelectedHyreVehicleDetails -> {
                            val vehicle = vehicleDetails.vehicle
                            // Hyre vehicles are titled by registration plate with the display name
                            // as subtitle, never carry helmet info and never get Voi actions.
                            VehicleSelectionViewModel.SelectedVehicleItem(
                                vehicleId = vehicle.vehicleId,
                                vehicleInfo = VehicleSelectionViewModel.VehicleUiInfo(
                                    isVoiVehicle = false,
                                    title = vehicle.registrationPlate,
                                    subtitle = vehicle.displayName,
                                    thumbnailResId = 2131231377,
                                    battery = vehicle.fuelLevel?.let { "${MathUtils.formatNumber(it.toFloat() * 100)}%" } ?: "?",
                                    helmetLockInfo = null,
                                ),
                                priceComponents = with(vehicleDetails.priceModel) {
                                    // The daily entry always comes before the hourly one.
                                    // listOfNotNull removes whichever price is missing, so a model
                                    // with neither price gives an empty component list. Each price
                                    // is turned into currency text and then passed through
                                    // applySpans.
                                    listOfNotNull(
                                        pricePerDay?.let { price ->
                                            PriceComponentItem(
                                                id = "hyre_price_per_day",
                                                title = resourceProvider.getString(2132020767),
                                                originalValue = false,
                                                discountedValue = spanFormatter.applySpans(resourceProvider.getCurrencyName(price)),
                                            )
                                        },
                                        pricePerHour?.let { price ->
                                            PriceComponentItem(
                                                id = "hyre_price_per_hour",
                                                title = resourceProvider.getString(2132020768),
                                                originalValue = false,
                                                discountedValue = spanFormatter.applySpans(resourceProvider.getCurrencyName(price)),
                                            )
                                        },
                                    )
                                },
                                voiActionsUi = null,
                                hyreActionsUi = VehicleSelectionViewModel.SelectedVehicleItem.HyreActionsUi(
                                    title = resourceProvider.getString(2132018336),
                                    body = resourceProvider.getFormattedString(2132018337),
                                ),
                            )
                        }
                    }
                }
            }
            4 -> {
                // The timeRef of the MarkerRef target is appended before the CLUSTER type is
                // written. The two calls run in that order on the same scope.
                val keyEncodingScope = arg as ChainRoot.MatchScope
                keyEncodingScope.appendAt((target as MarkerRef).timeRef)
                keyEncodingScope.writeType(MarkerType.CLUSTER)
                Unit
            }
            5 -> {
                val form = arg as Form
                (target as BaseFormFragment).Z(form)
                Unit
            }
            6 -> {
                val factory = arg as SolvaRenCancellationViewModel.Factory
                val destination = target as SolvaRenDestination.Cancellation
                // The first session from ApiSession.getAll() whose type equals the destination's
                // cancellationType is passed to the factory. When none match, null is passed. The
                // created view model is returned.
                factory.create(
                    ApiSession.getAll().find { it.type == destination.cancellationType },
                    destination.productId,
                    destination.zoneId,
                )
            }
            7 -> {
                val semantics = arg as SemanticsPropertyReceiver
                // target must be a non-null String. It becomes the accessibility label, and the
                // role is set on the same receiver.
                semantics.setLabel(target as String)
                semantics.setRole(Role.f)
                Unit
            }
            8 -> {
                // Cases 8 to 13 only cast target and arg to the expected types and pass them on.
                // Whatever the called function returns is the result of invoke.
                StripeApiRepository.H(target as StripeApiRepository, arg as Result2<*, *>)
            }
            9 -> {
                PaymentSheetViewModel.r(target as PaymentSheetViewModel, arg as PaymentSheetViewState)
            }
            10 -> {
                j(
                    target as Function2<LayoutCoordinates, Offset, Unit>,
                    arg as LayoutCoordinates,
                )
            }
            11 -> {
                val cause = arg as Throwable
                CardScanGoogleLauncher.a(target as CardScanGoogleLauncher, cause)
            }
            12 -> {
                val cardScanResult = arg as CardScanResult
                b(target as CardDetailsSectionController, cardScanResult)
            }
            13 -> {
                val keyboardActionScope = arg as KeyboardActionScope
                h(target as FocusManager, keyboardActionScope)
            }
            14 -> {
                val id = arg as String
                (target as VehicleSelectionListener).onVehicleSelected(id)
                Unit
            }
            15 -> {
                val elementEvent = arg as ChangeEvent
                // Only the first detail whose type is "cardBrand" is read. Any further cardBrand
                // details are ignored.
                val cardBrandMessage = elementEvent.details.firstOrNull { it.type == "cardBrand" }?.message
                val cardBrand = if (cardBrandMessage != null) {
                    // Matching is exact and case-sensitive. "american-express" gives AMEX, while
                    // "Visa" or an unlisted brand gives UNKNOWN. "hipercard" and "hiper" map to
                    // separate brands.
                    when (cardBrandMessage) {
                        "visa" -> CardBrand2.VISA
                        "mastercard" -> CardBrand2.MASTERCARD
                        "american-express" -> CardBrand2.AMEX
                        "maestro" -> CardBrand2.MAESTRO
                        "diners-club" -> CardBrand2.DINERS_CLUB
                        "discover" -> CardBrand2.DISCOVER
                        "jcb" -> CardBrand2.JCB
                        "unionpay" -> CardBrand2.UNIONPAY
                        "hipercard" -> CardBrand2.HIPERCARD
                        "hiper" -> CardBrand2.HIPER
                        else -> CardBrand2.UNKNOWN
                    }
                } else {
                    // EMPTY means no cardBrand detail was present, or its message was null. This
                    // is different from UNKNOWN, which means a message was present but not
                    // recognised.
                    CardBrand2.EMPTY
                }
                (target as MutableState<CardBrand2>).value = cardBrand
                Unit
            }
            16 -> {
                val vehicles = arg as VehiclesByType
                (target as VehiclesKeeperImpl).vehiclesList.value = vehicles.getAll()
                Unit
            }
            17 -> {
                val resState = arg as UserInfoCardOwner.UserInfoState
                // A card is built only when the user has not opted out of the FAQ and
                // isExperiencedUser is exactly false. A null value for experience counts as not
                // eligible, and the case then returns null.
                if (!resState.optOutFromFaq && resState.isExperiencedUser == false) {
                    val owner = target as UserInfoCardOwner
                    val resourceProvider = owner.resourceProvider
                    // The card id comes from the owner's toString. Cards built from the same owner
                    // object therefore share an id, while cards from different owner instances may
                    // differ.
                    ContentCard(
                        id = owner.toString(),
                        title = resourceProvider.getFormattedString(2132018043),
                        text = resourceProvider.getString(2132018042),
                        iconResId = 2131231772,
                        clickAction = ContentCardAction.Deeplink("bratavo://faq"),
                        extras = singletonMap(
                            "action_button_text",
                            resourceProvider.getString(2132018041),
                        ),
                    )
                } else {
                    null
                }
            }
            18 -> {
                val latLng = arg as LocationSample?
                val mediatorLiveData = target as J_2<SearchLocationViewModel.State2>
                // If the holder has no value yet, the copy is also null. The comparison below then
                // finds them equal and nothing is assigned.
                val mediatorLiveData1 = mediatorLiveData.value?.copy(targetLocation = latLng)
                // The new state is assigned only when targetLocation actually changed. Setting an
                // equal state again would still notify every observer of the holder. Passing a
                // null arg clears the location.
                if (mediatorLiveData.value != mediatorLiveData1) {
                    mediatorLiveData.value = mediatorLiveData1
                }
                Unit
            }
            19 -> {
                // The controller passes one of its own fields back to its own method together with
                // the Continue state. invoke then returns Unit.
                val selfieStepController = target as a_2
                selfieStepController.e(
                    selfieStepController.b,
                    ActionHandler.SelfieStepState.Continue,
                )
                Unit
            }
            20 -> {
                val density = arg as Density
                // The animatable's current value is read as a Number and converted to Float before
                // the density conversion.
                val animatedValue = ((target as Animatable<Float, *>).i() as Number).toFloat()
                val px = density.h1(animatedValue)
                // toInt truncates toward zero, so 99.7 becomes 99.
                val width = px.toInt()
                // Width fills the upper 32 bits and the lower 32 bits stay zero, because 0 masked
                // with 0xFFFFFFFF is 0. A width of 120 packs to 120 shl 32 = 515396075520, which
                // is a size of 120 by 0.
                PackedSize(width.toLong() shl 32 or (0L and 4294967295L))
            }
            21 -> {
                val fragment = target as EditUserProfileFragment
                val action = arg as ProfileEvents.Action
                // Each profile action triggers exactly one navigation or dialog, and the case
                // returns Unit whichever branch runs.
                when (action) {
                    ProfileEvents.Action.NavigateToPersonalDetails -> {
                        // This action and the next both go through navigationHelper with no
                        // arguments. Only the destination id differs.
                        fragment.navigationHelper.navigateToFragment(fragment, 2131361879, null)
                    }
                    ProfileEvents.Action.NavigateToAccountSettings -> {
                        fragment.navigationHelper.navigateToFragment(fragment, 2131361878, null)
                    }
                    ProfileEvents.Action.ShowInfoDialog -> {
                        PluginSerializationHelper.showStyledDialog(
                            fragment,
                            title = fragment.getString(2132017884),
                            message = fragment.getString(2132017883),
                            iconResId = 2131231697,
                            positiveButtonText = fragment.getString(2132017230),
                        )
                    }
                    ProfileEvents.Action.ShowErrorDialog -> {
                        PluginSerializationHelper.showStyledDialog(
                            fragment,
                            title = fragment.getString(2132017882),
                            message = fragment.getString(2132017458),
                            iconResId = 2131231262,
                            positiveButtonText = fragment.getString(2132017230),
                        )
                    }
                    ProfileEvents.Action.ShowRetryDialog -> {
                        // This is the only profile dialog here with a positive-button listener.
                        // Pressing it runs RetrySendPasswordResetEmail for this fragment.
                        PluginSerializationHelper.showStyledDialog(
                            fragment,
                            title = fragment.getString(2132020485),
                            message = fragment.getString(2132020484),
                            iconResId = 2131231409,
                            positiveButtonText = fragment.getString(2132017681),
                            positiveButtonListener = RetrySendPasswordResetEmail(fragment, 6),
                        )
                    }
                    ProfileEvents.Action.ShowLoadingDialog -> {
                        // The loading dialog has no icon or buttons. Only a title and message are
                        // set.
                        PluginSerializationHelper.showStyledDialog(
                            fragment,
                            title = fragment.getString(2132019019),
                            message = fragment.getString(2132020954),
                        )
                    }
                    is ProfileEvents.Action.ShowCustomDialog -> {
                        // The title and message come from the action itself rather than from
                        // resources, so they are shown exactly as the event supplies them.
                        PluginSerializationHelper.showStyledDialog(
                            fragment,
                            title = action.title,
                            message = action.message,
                        )
                    }
                    ProfileEvents.Action.ShowLogoutDialog -> {
                        // The logout prompt uses AppUtils.showAlertDialog rather than
                        // showStyledDialog and has three buttons. Only the positive button has an
                        // action; the negative and neutral buttons get text only.
                        AppUtils.showAlertDialog(
                            context = fragment,
                            title = fragment.getString(2132017873),
                            message = fragment.getString(2132017874),
                            positiveButtonText = fragment.getString(2132017881),
                            positiveButtonRunnable = DependencyResolverThunk(fragment, 1),
                            negativeButtonText = fragment.getString(2132018469),
                            neutralButtonText = fragment.getString(2132017876),
                        )
                    }
                }
                Unit
            }
            22 -> {
                val brazeUser = arg as BrazeUser
                UserJavascriptInterfaceBase.C(target as Gender?, brazeUser)
            }
            23 -> {
                val linkingToken = arg as String
                val viewModel = target as LinkAccountViewModel
                // The job is launched with the view model and the linking token. invoke returns
                // Unit right away without waiting for the job to finish.
                CoroutineLauncher.launch(
                    viewModel,
                    block = LinkPhoneAccountJob(viewModel, linkingToken, null),
                )
                Unit
            }
            else -> {
                val viewEffect = arg as ViewEffect
                val voiBoundVehicleFragment = target as VehicleBoundComposeFragment
                // The when is used as a statement, so every effect returns Unit. Hidden, Idle,
                // Loading and UpdateUiStateAsBound do nothing here.
                when (viewEffect) {
                    ViewEffect.Hidden -> {}
                    ViewEffect.ShowOptOutInfo -> {
                        // Any dialog already kept in infoDialog is dismissed before it is
                        // replaced. Without this, the old dialog would stay on screen while the
                        // field points only to the new one.
                        voiBoundVehicleFragment.infoDialog?.dismiss()
                        voiBoundVehicleFragment.infoDialog = InfoWithOptOutDialog().apply {
                            arguments = BundleBuilder.bundleOf("subject" to InfoSubject.Subject.SECURE_LOCK)
                        }
                        // The new dialog is shown with the fragment's childFragmentManager and no
                        // tag.
                        voiBoundVehicleFragment.infoDialog?.show(voiBoundVehicleFragment.childFragmentManager, null)
                    }
                    ViewEffect.Idle -> {}
                    ViewEffect.Loading -> {}
                    is ViewEffect.GameOpened -> {
                        val bundle = Bundle().apply {
                            // Game parameters are put in as a Parcelable, and the game and zone
                            // ids as strings. The keys must match what the destination reads.
                            putParcelable("game_params", viewEffect.gameParams)
                            putString("game_id", viewEffect.gameId)
                            putString("zone_id", viewEffect.zoneId)
                        }
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361894, bundle)
                    }
                    is ViewEffect.NavigateToPendingPayments -> {
                        val bundle = Bundle().apply {
                            putString("request_id", viewEffect.requestId)
                        }
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361896, bundle)
                    }
                    is ViewEffect.NavigateToPreAuthorizationPayment -> {
                        val bundle = Bundle().apply {
                            // This differs from NavigateToPendingPayments by the extra flag that
                            // hides the back button. Both pass the effect's requestId.
                            putBoolean("hide_back_action_button", true)
                            putString("request_id", viewEffect.requestId)
                        }
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361931, bundle)
                    }
                    ViewEffect.ShowTokenExpiredDialog -> {
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = voiBoundVehicleFragment.getString(2132021391),
                            message = voiBoundVehicleFragment.getString(2132021122),
                            positiveButtonText = voiBoundVehicleFragment.getString(2132021167),
                            positiveButtonListener = voiBoundVehicleFragment.viewModel::onTokenExpiredDialogDismissed,
                            onDismissListener = voiBoundVehicleFragment.viewModel::onTokenExpiredDialogDismissed,
                        )
                    }
                    is ViewEffect.ShowOysterErrorDialog -> {
                        // No dialog is shown here. Only the fragment's oysterErrorState is set to
                        // the effect's themedColor, and whatever observes that state decides what
                        // to display.
                        voiBoundVehicleFragment.oysterErrorState.value = viewEffect.themedColor
                    }
                    is ViewEffect.ShowGeneralError -> {
                        val errorDetails = viewEffect.error
                        // Title, message and button label all come from the effect's error
                        // details. The button listener gets those details too.
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = errorDetails.title,
                            message = errorDetails.message,
                            positiveButtonText = errorDetails.buttonLabel,
                            positiveButtonListener = ErrorDialogCallback(errorDetails, 10),
                        )
                    }
                    ViewEffect.OpenSupport -> {
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361902, null)
                    }
                    ViewEffect.ShowConfirmationDialog -> {
                        // Both buttons of the confirmation dialog have listeners tied to this
                        // fragment, so confirming and cancelling each run their own callback.
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = voiBoundVehicleFragment.getString(2132021462),
                            message = voiBoundVehicleFragment.getString(2132021461),
                            positiveButtonText = voiBoundVehicleFragment.getString(2132022049),
                            positiveButtonListener = ConfirmDialogCallback(voiBoundVehicleFragment, 13),
                            negativeButtonText = voiBoundVehicleFragment.getString(2132017455),
                            negativeButtonListener = CancelDialogCallback(voiBoundVehicleFragment, 9),
                        )
                    }
                    is ViewEffect.UpdateUiStateAsBound -> {}
                    is ViewEffect.OpenReportVehicleIssueScreen -> {
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361923, BundleBuilder.bundleOf("vehicle_id" to viewEffect.vehicleId, "zone_id" to viewEffect.zoneId))
                    }
                    ViewEffect.AddPayment -> {
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361908, null)
                    }
                    ViewEffect.AddDiscountRequested -> {
                        // The discount screen opens with auto_close_on_active_voucher_change set
                        // to true.
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361938, BundleBuilder.bundleOf("auto_close_on_active_voucher_change" to true))
                    }
                    ViewEffect.ShowPaymentError -> {
                        // The payment error and payment warning dialogs share a title resource.
                        // They differ only in message and icon, and neither has buttons.
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = voiBoundVehicleFragment.getString(2132019019),
                            message = voiBoundVehicleFragment.getString(2132021459),
                            iconResId = 2131231425,
                        )
                    }
                    ViewEffect.ShowPaymentWarning -> {
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = voiBoundVehicleFragment.getString(2132019019),
                            message = voiBoundVehicleFragment.getString(2132017256),
                            iconResId = 2131231409,
                        )
                    }
                    ViewEffect.OpenPaymentSettings -> {
                        // Payment settings opens with the back button hidden and with a flag so
                        // the screen closes after a default is set.
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361898, BundleBuilder.bundleOf("hide_back_action_button" to true, "io.bratavo.auto_close_after_set_default" to true))
                    }
                    ViewEffect.OpenRideHistory -> {
                        // Unlike most effects, this one goes through
                        // navigationHelper.navigateToFragment rather than the fragment's
                        // navigateTo.
                        voiBoundVehicleFragment.navigationHelper.navigateToFragment(voiBoundVehicleFragment, 2131361915, BundleBuilder.bundleOf("io.bratavo.payment_add_only" to true))
                    }
                    ViewEffect.ShowPrerequisitesError -> {
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = voiBoundVehicleFragment.getString(2132021441),
                            message = voiBoundVehicleFragment.getString(2132021460),
                        )
                    }
                    ViewEffect.ShowLocationError -> {
                        PluginSerializationHelper.showStyledDialog(
                            voiBoundVehicleFragment,
                            title = voiBoundVehicleFragment.getString(2132017403),
                            message = voiBoundVehicleFragment.getString(2132017402),
                            iconResId = 2131231408,
                        )
                    }
                    is ViewEffect.ShowToast -> {
                        // The effect's message and action text are shown as a short snackbar at
                        // the top of the screen.
                        SnackbarHelper.showSnackbar(voiBoundVehicleFragment, viewEffect.message, viewEffect.actionText, SnackbarDuration.SHORT, SnackbarPosition.TOP)
                    }
                    // Uses the same destination as NavigateToSolvaRenDetailScreen. The
                    // "io.bratavo.voi_pass_initial_screen" argument decides between
                    // "available_products" and "detail".
                    ViewEffect.SolvaRenOpened -> {
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361935, BundleBuilder.bundleOf("io.bratavo.voi_pass_initial_screen" to "available_products", "io.bratavo.voi_pass_should_dismiss_after_purchase" to true))
                    }
                    is ViewEffect.NavigateToHelmetSelfie -> {
                        val bundle = Bundle().apply {
                            // The helmet selfie capture can be skipped. The upload URL is put in
                            // as a Serializable and the session id as a string.
                            putBoolean("allow_skip", true)
                            putSerializable("ui_mode", PhotoCaptureFragment.UiMode.HELMET_SELFIE)
                            putSerializable("upload_url", viewEffect.uploadUrl)
                            putString("capturing_session_id", viewEffect.capturingSessionId)
                        }
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361921, bundle)
                    }
                    is ViewEffect.NavigateToSolvaRenDetailScreen -> {
                        // Opens the detail screen for the given product and zone, with PRE_RIDE's
                        // value as the source.
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361935, BundleBuilder.bundleOf("io.bratavo.voi_pass_initial_screen" to "detail", "io.bratavo.voi_pass_product_id" to viewEffect.productId, "io.bratavo.voi_pass_zone_id" to viewEffect.zoneId, "io.bratavo.voi_pass_source" to EntryPoint.PRE_RIDE.value))
                    }
                    is ViewEffect.OpenVoiOnboarding -> {
                        voiBoundVehicleFragment.navigationHelper.navigateToFragment(voiBoundVehicleFragment, 2131361934, BundleBuilder.bundleOf("onboarding_type" to viewEffect.onboardingType))
                    }
                    is ViewEffect.OpenDorleNexScreen -> {
                        // The vehicle type, session id and ride mode config are passed under the
                        // keys "vehicleType", "session_id" and "ride_mode_config". The first key
                        // is camel case, unlike the snake_case keys elsewhere.
                        voiBoundVehicleFragment.navigationHelper.navigateToFragment(
                            fragment = voiBoundVehicleFragment,
                            resId = 2131361925,
                            args = BundleBuilder.bundleOf(
                                "vehicleType" to viewEffect.vehicleType,
                                "session_id" to viewEffect.sessionId,
                                "ride_mode_config" to viewEffect.dorleNexConfig,
                            ),
                        )
                    }
                    is ViewEffect.OpenRideEnd -> {
                        // Ride end, and the rebalanced info below, both open with no arguments.
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361895, null)
                    }
                    ViewEffect.RebalancedInfoShown -> {
                        voiBoundVehicleFragment.navigateTo(voiBoundVehicleFragment, 2131361897, null)
                    }
                }
                Unit
            }
        }
    }
}
