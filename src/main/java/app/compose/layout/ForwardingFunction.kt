/*
 * Implements a two-argument function object whose branch is fixed by kind. Each branch casts its
 * inputs to the types it needs. Kind 0 aligns zero-size content within constraints, kinds 1 and 2
 * forward to static helpers, and kind 3 shows a dialog. Any other kind finishes a sign-in step on
 * a LoginViewModel: it resets settings, sets a flag, clears the loading state and then launches a
 * continuation chosen by the sign-in method.
 */
package app.compose.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner

import com.stripe.android.common.taptoadd.TapToAddActivity
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CardWidgetViewModel

import io.bratavo.voi.feature.login.LoginHostFragment

import app.compose.unit.PackedSize
import app.compose.unit.PackedSize2
import app.coroutines.CoroutineLauncher
import app.dialog.DialogHelper
import login.GoogleSignInContinuation
import login.KlarnaSignInProceedContinuation
import login.LoginViewModel
import login.PhoneNumberSignInContinuation
import payment2.SignInMethod
import app.state.MutableStateFlow2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart

/**
 * Two-argument callback whose behaviour is selected by [kind].
 */
public class ForwardingFunction(
    val target: Any,
    val kind: Int
) : (Any?, Any?) -> Any? {
    public override operator fun invoke(p: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val constraints: PackedSize2 = p as PackedSize2
                val layoutDirection: LayoutDirection = p2 as LayoutDirection
                // Aligns content of size 0L within the constraints' packed space. For
                // Alignment.Center with a 100 by 50 space, the offset is (50, 25).
                return PackedSize(
                    (target as Alignment).align(
                        0L,
                        constraints.packedValue(),
                        layoutDirection
                    )
                )
            }

            // p2 must be a non-null Int, or !! throws.
            1 -> return TapToAddActivity.t(
                target as TapToAddActivity,
                p as Composer,
                (p2 as Int?)!!.toInt()
            )

            // Unlike the other branches, target is cast to String here.
            2 -> return CardMultilineWidget.j(
                target as String,
                p as LifecycleOwner,
                p2 as CardWidgetViewModel
            )

            3 -> {
                val title: String = p as String
                val message: String = p2 as String
                DialogHelper.showDialog(target as LoginHostFragment, title, message)
                return Unit
            }

            else -> {
                // Any kind outside 0 to 3 lands here. A null p throws on !!.
                val success: Boolean = (p as Boolean?)!!
                val type: SignInMethod = p2 as SignInMethod
                val loginViewModel: LoginViewModel = target as LoginViewModel
                // Settings are reset and the flag is set from success before the UI state changes.
                loginViewModel.userSettings.reset()
                loginViewModel.firebase.setEnabled(success)
                val _uiState: MutableStateFlow2<LoginViewModel.LoginUiState> =
                    loginViewModel.uiState
                // Retries until compareAndSet succeeds against the value just read, so a
                // concurrent update is not lost. Only isLoading is cleared, and every other field
                // is kept.
                while (true) {
                    val value: LoginViewModel.LoginUiState = _uiState.value
                    if (_uiState.compareAndSet(value, value.copy(
                        isLoading = false
                    ))) break
                }
                // Google and Sms are matched by equality. KlarnaPaymentMethod is matched by type
                // because the instance is handed to its continuation. Any other method launches
                // nothing.
                if (type == SignInMethod.Google) {
                    CoroutineLauncher.launch(
                        loginViewModel,
                        null as CoroutineContext?,
                        null as CoroutineStart?,
                        GoogleSignInContinuation(loginViewModel, null),
                        3
                    )
                } else if (type is SignInMethod.KlarnaPaymentMethod) {
                    CoroutineLauncher.launch(
                        loginViewModel,
                        null as CoroutineContext?,
                        null as CoroutineStart?,
                        KlarnaSignInProceedContinuation(loginViewModel, type, null),
                        3
                    )
                } else if (type == SignInMethod.Sms) {
                    CoroutineLauncher.launch(
                        loginViewModel,
                        null as CoroutineContext?,
                        null as CoroutineStart?,
                        PhoneNumberSignInContinuation(loginViewModel, null),
                        3
                    )
                }
                return Unit
            }
        }
    }
}
