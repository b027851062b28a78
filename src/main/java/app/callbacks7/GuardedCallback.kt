/*
 * Dispatches fifteen zero-argument actions by kind, and each one casts the captured first and
 * second values to its own types. Several branches change the UI directly: they set image margins,
 * size and horizontal bias, hide an error label, or remove a rejected-photo key from a back stack.
 * Others launch coroutines, such as phone verification from the digits of a typed number, or a
 * pager page change. Kind 8 alone returns a Boolean saying whether work was launched. Effect
 * branches return Unit, and forwarding branches return the callee's result.
 */
package app.callbacks7

import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.x_2
import androidx.compose.runtime.MutableState
import androidx.constraintlayout.widget.ConstraintLayout
import app.action.ActionHandler
import app.inquiry.binding.ImageViewBinding
import app.inquiry.layout.MarginApplier
import app.inquiry.style.TextStyler
import app.functions.LambdaDispatcher2
import app.payment.pelsanix.AddPelsanixViewModel
import app.payment.pelsanix.ValidPhoneCoroutine
import app.payment.pelsanix.VerifyPhoneCoroutine
import com.braze.Braze
import com.braze.events.InAppMessageEvent
import com.braze.models.push.BrazeNotificationPayload
import com.braze.storage.BannersDataStoreProvider
import com.braze.support.BrazeImageUtils
import com.google.android.gms.internal.measurement.c0_2
import com.jalrador.sdk2.inquiry.network.dto.ui.components.CombinedStepImagePreview
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StyleElements
import com.jalrador.sdk2.inquiry.selfie.u_2
import coroutines.CoroutineLauncher
import home.nav.HomeNavKey
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import identity.verification.compose.BackStack
import textmenu.MenuActions
import textmenu.TextContextMenuItem
import theme.StyleDefaults
import workflow.RenderHost

class GuardedCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            12 -> {
                val this_vc = first as ActionHandler
                val payload = second as RenderHost.EventPayload
                // This is the same call as kind 11 in DispatchCallback: the handler restarts from
                // SelfieStepState.Initial.
                this_vc.handle(payload, ActionHandler.SelfieStepState.Initial)
                return kotlin.Unit
            }
            10 -> {
                val pending = (first as RenderHost.EventPayload).resultSource.pendingResult()
                val action = LambdaDispatcher2(19)
                val capture = second as u_2
                val deferred = c0_2.d(capture, action)
                // The pending result taken from the payload is given the value built from the
                // capture object and LambdaDispatcher2(19).
                pending.deliver(deferred)
                return kotlin.Unit
            }
            0 -> {
                val this_vc = first as Braze
                val data = second as InAppMessageEvent
                return Braze.Q1(this_vc, data)
            }
            4 -> {
                val back = first as BackStack
                // The second value must be a HomeNavKey.ParkingPhotoRejected, or the cast throws
                // before anything is removed.
                back.remove(second as HomeNavKey.ParkingPhotoRejected)
                return kotlin.Unit
            }
            7 -> return com.braze.managers.g_2.a(
                first as com.braze.managers.d_2,
                second as String
            )
            3 -> {
                val phoneText = (second as MutableState<*>).value as String
                val vc3 = first as AddPelsanixViewModel
                // Keeps only the digits of the typed text, so for "07700 900-123" the builder ends
                // up holding "07700900123", 11 characters. Character.isDigit also lets through
                // digits from other scripts.
                val digits = StringBuilder()
                val i = phoneText.length
                var index = 0
                while (index < i) {
                    val ch = phoneText[index]
                    if (Character.isDigit(ch)) {
                        digits.append(ch)
                    }
                    index += 1
                }
                // Only a prefixed number of 10 to 12 characters is verified.
                val candidate = app.util3.MessageFormat.format("44", digits.toString())
                // When the candidate's length falls outside that range, ValidPhoneCoroutine is
                // launched instead of the verification coroutine.
                val phoneNumber = if (candidate.length in 10..12) candidate else null
                if (phoneNumber != null) {
                    CoroutineLauncher.launch(
                        vc3,
                        null,
                        null,
                        VerifyPhoneCoroutine(vc3, phoneNumber, null),
                        3
                    )
                } else {
                    CoroutineLauncher.launch(vc3, null, null, ValidPhoneCoroutine(vc3, null), 3)
                }
                return kotlin.Unit
            }
            1 -> {
                val imageView = (first as ImageViewBinding).imageView as ImageView
                val props = (second as CombinedStepImagePreview).styles
                // When styles or its margin is missing, the margin is left alone, but width and
                // height are still applied, with null values.
                props?.marginValue?.let { marginStyle ->
                    MarginApplier.applyMargin(imageView, marginStyle)
                }
                MarginApplier.applyWidth(imageView, props?.widthValue)
                MarginApplier.applyHeight(imageView, props?.heightValue)
                val layoutParams = imageView.layoutParams
                val justify = props?.justify?.base?.base
                // Bias is set only when a justify value exists and the view sits in a
                // ConstraintLayout: START gives 0.0, CENTER 0.5 and END 1.0, and any other
                // PositionType throws NoWhenBranchMatchedException.
                if (justify != null && layoutParams is ConstraintLayout.LayoutParams) {
                    val frameParams = layoutParams as ConstraintLayout.LayoutParams
                    val bias = when (justify) {
                        StyleElements.PositionType.START -> 0.0f
                        StyleElements.PositionType.CENTER -> 0.5f
                        StyleElements.PositionType.END -> 1.0f
                        else -> throw kotlin.NoWhenBranchMatchedException()
                    }
                    frameParams.horizontalBias = bias
                }
                // Reassigning layoutParams, even the same object, makes the margin, size and bias
                // edits take effect on the next layout pass.
                imageView.layoutParams = layoutParams
                return kotlin.Unit
            }
            2 -> {
                val board = first as TextView
                // 8 is View.GONE, so the label is hidden before it is styled; with no error-label
                // style it is only hidden.
                board.visibility = 8
                val board2 = second as JpMyNumberNfcScan
                board2.styles?.errorLabelStyle?.let(
                    { errorStyle -> TextStyler.apply(board, errorStyle, StyleDefaults.DEFAULT) }
                )
                return kotlin.Unit
            }
            9 -> {
                val key = first as String
                return BrazeNotificationPayload.Companion.i(
                    second as Bundle?,
                    key
                )
            }
            6 -> {
                val menuItem = first as TextContextMenuItem
                val menuActions = second as MenuActions
                // The item's click handler receives the menu actions, and nothing else is done
                // with them here.
                menuItem.onClick.invoke(menuActions)
                return kotlin.Unit
            }
            5 -> return com.braze.communication.dust.i.a(
                first as Ref.ObjectRef<*>?,
                second as Ref.ObjectRef<*>?
            )
            11 -> {
                // Reads the current Boolean from the state and hands that value to the callback.
                val newValue = (second as MutableState<*>).value as Boolean
                val callback = first as Function1<Boolean, kotlin.Unit>
                callback.invoke(newValue)
                return kotlin.Unit
            }
            13 -> return BannersDataStoreProvider.Companion.b(
                first as Boolean?,
                second as String?
            )
            8 -> {
                val pagerState = first as PagerState
                // A page change is launched on the given scope only when pagerState.d() is true,
                // and the return value says whether that happened.
                if (pagerState.d()) {
                    val nextPageAction = x_2(pagerState, null)
                    CoroutineLauncher.launch(
                        second as CoroutineScope,
                        null,
                        null,
                        nextPageAction,
                        3
                    )
                    return true
                }
                return false
            }
            else -> {
                // Only kinds outside 0 to 13 get here, since every value in that range has its own
                // branch.
                return BrazeImageUtils.t(
                    first as URL?,
                    second as BitmapFactory.Options
                )
            }
        }
    }
}
