/*
 * Twelve two-argument callbacks share one class, and kind picks the body, each reading the
 * captured state in its own way. Several emit composables: a ride prerequisites card, embedded
 * payment sheet content, photo capture, area onboarding and a wallet pass. Others update screen
 * state or adapt Stripe form and payment-method callbacks, and kind 2 builds bottom-sheet anchors
 * plus a current value that agrees with them. state is cast inside each branch, so it must have
 * the type the chosen kind expects.
 */
package app.ui.lambdas2

import anchors.AnchorMap
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.internal.DraggableAnchorsConfig
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.util.ComposeUtils
import com.stripe.android.customersheet.util.CustomerSheetUtilsKt
import com.stripe.android.model.PaymentMethod
import com.stripe.android.paymentelement.embedded.sheet.EmbeddedSheetActivity
import com.stripe.android.paymentsheet.addresselement.AutocompleteAppearanceContext
import com.stripe.android.paymentsheet.paymentdatacollection.ach.BankFormScreenState
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormViewModel
import com.stripe.android.ui.core.elements.BsbElement
import dimension.Constraints2
import io.bratavo.voi.home.DestinationHomeKt
import io.bratavo.voi.home.HomeViewModel2
import io.bratavo.voi.onboarding.AreaOnboardingModel
import io.bratavo.voi.onboarding.AreaOnboardingScreenKt
import io.bratavo.voi.ride.RideViewModel
import io.bratavo.voi.wallet.WalletScreenKt2
import model.ResultState
import app.navigation2.WalletPass
import outcome.Result2
import app.photocapture.PhotoCaptureScreen

/**
 * Function2 callbacks selected by [kind], working on the captured [state];
 * one of them computes the bottom sheet anchors.
 */
class SheetAnchorsFunction(val state: Any, val kind: Int) : Function2<Any, Any, Any> {
    /**
     * The marker is dropped and the arguments are reordered, so (marker, kind, state) becomes
     * (state, kind).
     */
    constructor(marker: Int, kind: Int, state: Any) : this(state, kind)

    override fun invoke(arg0: Any, arg1: Any): Any = when (kind) {
        0 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            // state must be a () -> Unit here, and interleaveBits(1) is passed instead of the
            // incoming flags, as in kinds 7, 8 and 9.
            val target = state as () -> Unit
            DestinationHomeKt.RidePrerequisitesCard(
                target,
                composer,
                ComposeUtils.interleaveBits(1)
            )
            Unit
        }
        1 -> run {
            val state = arg0 as HomeViewModel2.HomeScreenState
            val activeDestinationResult = arg1 as ResultState
            // The destination result is reduced to a yes-or-no outcome. Idle and Loading map to
            // themselves, while Completed becomes Completed(true) only for a Result2.Success and
            // Completed(false) for anything else.
            val activeSearchButtonState = when (activeDestinationResult) {
                ResultState.Idle -> ResultState.Idle
                ResultState.Loading -> ResultState.Loading
                is ResultState.Completed<*> -> {
                    val value = activeDestinationResult.result as Result2
                    val mapped = value is Result2.Success
                    ResultState.Completed(result = mapped)
                }
            }
            // The local named state shadows the captured property, hence the explicit this. The
            // event is true only when the mapped value equals Completed(result = true), and the
            // returned copy stores the original result, not the mapped one.
            val vm = this.state as HomeViewModel2
            vm.uiEvents.value = HomeViewModel2.HomeUiStateVariants.ActiveSearchButtonChanged(activeSearchButtonState == ResultState.Completed(result = true))
            state.copy(
                destinationResult = activeDestinationResult
            )
        }
        2 -> run {
            val receiver = arg0 as Constraints2
            val constraints = arg1 as g2.a_2
            // maxWidth, computed by g2.a_2.h from constraints.m(), goes with the receiver and
            // sheet state to d2_2. The result of d2_2 is run against a fresh
            // DraggableAnchorsConfig, and the config's output is wrapped in an AnchorMap.
            val maxWidth = g2.a_2.h(constraints.m())
            val sheetState = state as SheetState
            val anchors = androidx.compose.material3.d2_2(
                maxWidth,
                receiver,
                sheetState
            )
            val config = DraggableAnchorsConfig<SheetValue>()
            anchors.invoke(config)
            val anchorsModel = config.b()
            val anchorsDesc = AnchorMap<SheetValue>(anchorsModel)
            // The value read from sheetState.e.q() is kept only if an anchor exists for it.
            // Otherwise PartiallyExpanded falls back to Expanded and then to Hidden, and Expanded
            // falls back to Hidden. Hidden is kept even without a Hidden anchor. For example,
            // anchors {Hidden, Expanded} with PartiallyExpanded current give Expanded.
            val currentValue = sheetState.e.q()
            val safeValue = when (currentValue) {
                SheetValue.Hidden -> SheetValue.Hidden
                SheetValue.PartiallyExpanded -> {
                    if (anchorsDesc.hasAnchorFor(SheetValue.PartiallyExpanded)) {
                        SheetValue.PartiallyExpanded
                    } else if (anchorsDesc.hasAnchorFor(SheetValue.Expanded)) {
                        SheetValue.Expanded
                    } else {
                        SheetValue.Hidden
                    }
                }
                SheetValue.Expanded -> {
                    if (anchorsDesc.hasAnchorFor(SheetValue.Expanded)) {
                        SheetValue.Expanded
                    } else {
                        SheetValue.Hidden
                    }
                }
            }
            Pair(
                first = anchorsDesc,
                second = safeValue
            )
        }
        // Kinds 3 and 4 pass the incoming flags on unchanged.
        3 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            val activity = state as EmbeddedSheetActivity
            EmbeddedSheetActivity.C(activity, composer, flags)
        }
        4 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            val block = state as Function2<Composer, Int, Unit>
            AutocompleteAppearanceContext.PaymentElement.c(
                block,
                composer,
                flags
            )
        }
        // Kinds 5, 6 and 10 only adapt the argument order: the captured object is passed first to
        // a static helper, and its result is returned as it is.
        5 -> run {
            val state = arg0 as BankFormScreenState
            val lastTextFieldValueComplete = arg1 as Boolean
            val vm = this.state as USBankAccountFormViewModel
            USBankAccountFormViewModel.o(vm, state, lastTextFieldValueComplete)
        }
        6 -> run {
            val visuallyFocused = arg0 as Boolean
            val contents = arg1 as String
            val receiver = state as BsbElement
            BsbElement.a(receiver, visuallyFocused, contents)
        }
        7 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            val modifier = state as Modifier
            PhotoCaptureScreen.PhotoCaptureContent(
                modifier,
                composer,
                ComposeUtils.interleaveBits(1)
            )
            Unit
        }
        8 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            val onboardingState = state as AreaOnboardingModel.OnboardingState
            AreaOnboardingScreenKt.AreaOnboardingContent(
                onboardingState,
                composer,
                ComposeUtils.interleaveBits(1)
            )
            Unit
        }
        9 -> run {
            val composer = arg0 as Composer
            val flags = arg1 as Int
            var walletPass = state as WalletPass
            WalletScreenKt2.WalletPassContent(
                walletPass,
                composer,
                ComposeUtils.interleaveBits(1)
            )
            Unit
        }
        10 -> run {
            val oldSelected = arg0 as PaymentMethod
            val newSelected = arg1 as PaymentMethod
            CustomerSheetUtilsKt.b(
                state as PaymentMethod,
                oldSelected,
                newSelected
            )
        }
        else -> run {
            val s = arg0 as RideViewModel.RideState
            // Remaining time is timerEnd minus clock.currentTimeMillis() plus timeOffset.millis().
            // For example, end 60000, now 45000 and offset 2000 give 17000. A result of 0 or
            // below, or a null timerEnd, sets timer to null, and timerFinished is true exactly
            // when timer is null.
            val endTime = s.timerEnd
            val timerMillis = if (endTime != null) {
                val vm = state as RideViewModel
                val remaining = endTime.toLong() - vm.clock.currentTimeMillis() + vm.timeOffset.millis()
                if (remaining <= 0L) null else remaining
            } else {
                null
            }
            s.copy(timer = timerMillis, timerFinished = timerMillis == null)
        }
    }
}
