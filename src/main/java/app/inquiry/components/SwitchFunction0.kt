/*
 * Packs fifteen unrelated actions into one zero-argument function object: kind picks the branch,
 * and first and second are cast to whatever that branch needs. A mismatched pair therefore throws
 * ClassCastException only when the function is invoked, not when it is built. Kinds 0 to 13 each
 * have a branch, and any other kind falls through to the parking-guide settings branch. The
 * branches style address inputs, Lottie animations and rationale buttons, verify a PIN, record set
 * elements in a composition, forward to Braze, Stripe and selfie helpers, and run two callbacks in
 * order.
 */
package app.inquiry.components

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.collection.ObjectHashSet
import app.connection.ContentLoader
import app.controller.SelfieFlowUtils
import app.controller.SelfieStepStateManager
import app.coroutines.CoroutineLauncher
import app.forms.AddressFormValues
import app.graph.wiring.ActionHandler
import app.inquiry.binding.FormBinding
import app.inquiry.binding.TextFieldOrAnimationBinding
import app.inquiry.style.ButtonStyleApplier
import app.inquiry.style.InputStyler
import app.inquiry.style.LottieStyles
import app.inquiry.style.TextStyler
import app.payment.pelsanix.AddPelsanixViewModel
import app.payment.pelsanix.VerifyPinCoroutine
import app.state3.ExtendedComposition
import app.theme.StyleDefaults
import app.ui.lambdas.VideoCaptureModeResolver
import app.views.ButtonLayoutHolder
import com.braze.models.push.BrazeNotificationPayload
import com.stripe.android.paymentsheet.model.PaymentSelection
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormArguments
import com.stripe.android.paymentsheet.ui.PaymentElementKt
import com.stripe.android.paymentsheet.ui.PaymentSheetTopBarKt
import com.jalrador.sdk2.inquiry.network.dto.ui.components.InputAddress
import com.jalrador.sdk2.inquiry.network.dto.ui.components.LocalImage
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import com.jalrador.sdk2.inquiry.selfie.E_2
import com.jalrador.sdk2.inquiry.selfie.u_2
import com.jalrador.sdk2.inquiry.shared.ui.ThemeableLottieAnimationView
import parking.guide.ParkingGuideViewModel
import permissions.RationaleRenderModel

class SwitchFunction0(@JvmField val kind: Int, @JvmField val first: Any, @JvmField val second: Any) : () -> Any? {
    /**
     * Most branches return Unit, but kinds 6, 7, 8 and 11 return whatever their called function
     * returns.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val component = this.first as InputAddress
            val binding = this.second as FormBinding
            // The manual-entry button is styled only when an expand-components button style is
            // present, independently of the input text style below.
            val businessDetailsStyle = component.styles?.expandComponentsButtonStyle
            if (businessDetailsStyle != null) {
                TextStyler.applyStyle(binding.enterAddressManuallyButton, businessDetailsStyle, StyleDefaults)
            }
            // When an input text style exists, its label style goes to the label and the whole
            // style goes to all six input fields, including fourthLayout.
            val style = component.styles?.inputTextStyle
            if (style != null) {
                TextStyler.applyStyle(binding.label, style.labelTextBasedStyle, StyleDefaults)
                InputStyler.applyStyle(binding.autocompleteTextField, style)
                InputStyler.applyStyle(binding.address1TextField, style)
                InputStyler.applyStyle(binding.address2TextField, style)
                InputStyler.applyStyle(binding.cityTextField, style)
                InputStyler.applyStyle(binding.stateTextField, style)
                InputStyler.applyStyle(binding.fourthLayout, style)
            }
            Unit
        }
        1 -> {
            val lottieView = (this.first as TextFieldOrAnimationBinding).lottieView as ThemeableLottieAnimationView
            // The four arrays of hex colour strings are passed by position, so their order has to
            // match applyWhenLaidOut's parameter order, and the third is intentionally empty.
            LottieStyles.applyWhenLaidOut(
                (this.second as LocalImage).styles,
                lottieView,
                arrayOf("#02214F"),
                arrayOf("#AA84FF", "#F2EAFF"),
                arrayOf(),
                arrayOf("#FFFFFF")
            )
            Unit
        }
        2 -> {
            val lottieView = (this.first as TextFieldOrAnimationBinding).lottieView as ThemeableLottieAnimationView
            LottieStyles.applyRemoteImage(lottieView, this.second as RemoteImage)
            // In Lottie, repeat mode 1 restarts the animation from the beginning, and a repeat
            // count of -1 repeats it indefinitely. Both are set before playAnimation so the first
            // run already loops.
            lottieView.setRepeatMode(1)
            lottieView.setRepeatCount(-1)
            lottieView.playAnimation()
            Unit
        }
        3 -> {
            // The PIN is read from the state when invoked, not when built, so the latest entered
            // value is verified. A non-String value throws ClassCastException.
            val pin = (this.second as MutableState<*>).value as String
            val viewModel = this.first as AddPelsanixViewModel
            CoroutineLauncher.launch(viewModel, null, null, VerifyPinCoroutine(viewModel, pin, null), 3)
            Unit
        }
        4 -> {
            val textViewBinding = this.first as ButtonLayoutHolder
            val lineCount = textViewBinding.secondaryButton.lineCount
            val secondaryButton = textViewBinding.secondaryButton
            val primaryButton = textViewBinding.primaryButton
            val isNotTwo: Boolean
            // isNotTwo stays false only when both buttons fit on one line. For example, a
            // secondary button at 2 lines and a primary at 1 takes the else path and sets it true.
            if (lineCount <= 1 && primaryButton.lineCount <= 1) {
                isNotTwo = false
            } else {
                // Buttons wrap onto several lines: stretch both to the flow's width and stack them
                val marginLayoutParams = secondaryButton.layoutParams
                val buttonFlow = textViewBinding.buttonFlow
                marginLayoutParams.width = buttonFlow.width
                secondaryButton.layoutParams = marginLayoutParams
                val primaryLayoutParams = primaryButton.layoutParams
                primaryLayoutParams.width = buttonFlow.width
                primaryButton.layoutParams = primaryLayoutParams
                // The referenced-id order puts the primary button before the secondary one inside
                // the flow.
                buttonFlow.setReferencedIds(intArrayOf(primaryButton.id, secondaryButton.id))
                isNotTwo = true
            }
            // stepStyle may be null and is still passed to the styling call. Each text and button
            // style below is applied only when both stepStyle and that style are non-null.
            val stepStyle = (this.second as RationaleRenderModel).stepStyle
            com.jalrador.sdk2.inquiry.steps.ui.styling.b_2.a(
                textViewBinding.container,
                stepStyle,
                textViewBinding.contentView,
                null,
                12
            )
            if (stepStyle != null) {
                val title = stepStyle.titleStyleValue
                if (title != null) {
                    TextStyler.applyStyle(textViewBinding.titleText, title, StyleDefaults)
                }
            }
            if (stepStyle != null) {
                val text = stepStyle.textStyleValue
                if (text != null) {
                    TextStyler.applyStyle(textViewBinding.bodyText, text, StyleDefaults)
                }
            }
            if (stepStyle != null) {
                val primaryStyle = stepStyle.buttonPrimaryStyleValue
                if (primaryStyle != null) {
                    // The third argument is !isNotTwo, so it is true only when both buttons fit on
                    // single lines. The same value goes to the secondary button.
                    ButtonStyleApplier.applyStyle(primaryButton, primaryStyle, !isNotTwo, false, 10)
                }
            }
            if (stepStyle != null) {
                val secondaryStyle = stepStyle.buttonSecondaryStyleValue
                if (secondaryStyle != null) {
                    ButtonStyleApplier.applyStyle(secondaryButton, secondaryStyle, !isNotTwo, false, 10)
                }
            }
            Unit
        }
        5 -> {
            val itemKeys = this.first as ObjectHashSet<*>
            val data = itemKeys.elements
            val keys = itemKeys.metadata
            // Each metadata Long packs eight slot bytes. lastIndex is size minus 2, so the final
            // Long is never visited as a group, and a metadata array of size 1 skips the loop
            // entirely.
            val lastIndex = keys.size - 2
            // Walks the metadata groups and records every occupied slot's element
            if (lastIndex >= 0) {
                var index = 0
                while (true) {
                    var bitmap = keys[index]
                    // The mask test skips any group whose eight slots are all empty or deleted, so
                    // only groups with at least one occupied slot are scanned.
                    if ((bitmap.inv() shl 7 and bitmap and -9187201950435737472L) != -9187201950435737472L) {
                        // The group size is 8 except on the last visited group, where it is 7. For
                        // example, with lastIndex 2, index 0 gives 8 - 0 = 8, and index 2 gives 8
                        // - 1 = 7.
                        val bl = 8 - (index - lastIndex).inv().ushr(31)
                        for (itemIndex in 0 until bl) {
                            // A low byte below 128 marks an occupied slot, and that slot's element
                            // sits at group index times 8 plus the slot offset.
                            if ((bitmap and 255L) < 128L) {
                                val any = data[(index shl 3) + itemIndex]
                                (this.second as ExtendedComposition).recordModification(any)
                            }
                            bitmap = bitmap shr 8
                        }
                        // A group size other than 8 only occurs on the last group, so this ends
                        // the whole walk.
                        if (bl != 8) {
                            break
                        }
                    }
                    if (index == lastIndex) {
                        break
                    }
                    index++
                }
            }
            Unit
        }
        6 -> {
            val viewItem = this.first as String
            val results = this.second as Bundle
            BrazeNotificationPayload.Companion.a(results, viewItem)
        }
        7 -> {
            val self = this.first as USBankAccountFormArguments
            val nameOnAccount = this.second as MutableState<PaymentSelection.CustomerRequestedSave?>
            PaymentElementKt.h(self, nameOnAccount)
        }
        8 -> {
            val self = this.first as SoftwareKeyboardController
            val onClick = this.second as () -> Unit
            PaymentSheetTopBarKt.a(self, onClick)
        }
        9 -> {
            val capturedFlowRecorded = this.first as ActionHandler.EventPayload
            val flow = this.second as u_2
            val context = flow.p
            E_2.d(capturedFlowRecorded, context)
            Unit
        }
        10 -> {
            val currentStepActual = this.first as SelfieStepStateManager
            val context = currentStepActual.context
            val mode = this.second as u_2.b_2
            // Whether the mode is enabled is checked against the manager at invocation time and
            // passed as the final argument to applyMode.
            val context1 = currentStepActual.isModeEnabled(mode)
            SelfieFlowUtils.applyMode(context, currentStepActual.settings, mode, context1)
            Unit
        }
        11 -> {
            val eventName = this.first as String
            val eventParams = this.second as Map<String, *>
            com.braze.triggers.managers.b_2.a(eventName, eventParams)
        }
        12 -> {
            val previewCoordinator = this.first as ActionHandler.EventPayload
            val resolver = this.second as VideoCaptureModeResolver
            ContentLoader.load(previewCoordinator, resolver)
            Unit
        }
        13 -> {
            (this.first as () -> Any?).invoke()
            (this.second as () -> Any?).invoke()
            // first runs before second, and an exception from first prevents second from running.
            Unit
        }
        else -> {
            // Every kind outside 0 to 13 reaches this branch, so an unintended kind value ends up
            // here instead of failing.
            val applyChanges = this.first as ParkingGuideViewModel
            val stateParam = applyChanges._state.value as ParkingGuideViewModel.State
            // Settings are written only when the do-not-show-again box is checked, but the
            // callback in second is invoked either way.
            if (stateParam.isDoNotShowAgainChecked) {
                val i = stateParam.rules
                val state = stateParam.context
                val ordinal = state?.ordinal
                val userSettings = applyChanges.userSettings
                // A null context maps to -1, and otherwise the value is ordinal plus 1. For
                // example, ordinal 0 gives 1 and fills firstSectionItems, while any ordinal above
                // 3 reaches the else and throws NoWhenBranchMatchedException.
                val ordinal2 = ordinal?.plus(1) ?: -1
                // Stores the current rules in the slot that belongs to the selected section
                val l2 = when (ordinal2) {
                    -1 -> {
                        // An existing location is copied with only this slot replaced. Without
                        // one, a fresh AddressFormValues holds just this slot, so the other slots
                        // start at their defaults.
                        val location = userSettings.getLocation()
                        if (location != null) location.copy(defaultItems = i) else AddressFormValues(defaultItems = i)
                    }
                    1 -> {
                        val location = userSettings.getLocation()
                        if (location != null) location.copy(firstSectionItems = i) else AddressFormValues(firstSectionItems = i)
                    }
                    2 -> {
                        val location = userSettings.getLocation()
                        if (location != null) location.copy(secondSectionItems = i) else AddressFormValues(secondSectionItems = i)
                    }
                    3 -> {
                        val location = userSettings.getLocation()
                        if (location != null) location.copy(thirdSectionItems = i) else AddressFormValues(thirdSectionItems = i)
                    }
                    4 -> {
                        val location = userSettings.getLocation()
                        if (location != null) {
                            location.copy(fourthSectionItems = i)
                        } else AddressFormValues(fourthSectionItems = i)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                // The slot is written back only after the new value is fully built, so a throwing
                // ordinal leaves the stored location unchanged.
                userSettings.setLocationValue(l2)
            }
            // The callback receives true after any settings write, and an unexpected ordinal
            // throws before this point.
            val pressureSensorNumVsPT = this.second as (Boolean) -> Any?
            pressureSensorNumVsPT.invoke(true)
            Unit
        }
    }
}
