/*
 * One callable type serves four receivers, and kind chooses which. Kind 0 shows a generic sign-in
 * error toast on LoginResolutionViewModel. Kind 1 stores typed email text. Kind 2 stores an OTP
 * code and may start its verification. Any other kind forwards a RideError to
 * RidesViewModel.showStartError. The receiver and argument are cast per kind, so a mismatched pair
 * fails with ClassCastException.
 */
package app.login

import analytics.HideLoadingEvent
import app.login.emailinput.EmailInputViewModel
import app.login.otp.CodeVerificationCoroutine
import app.login.otp.OtpVerificationViewModel
import app.coroutines.CoroutineLauncher
import io.bratavo.voi.R
import io.bratavo.voi.login.LoginResolutionViewModel
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RidesViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference shared by several screens; [kind] selects which receiver method runs.
 */
class SignInFunctionAdapter : FunctionReferenceImpl, (Any?) -> Unit {
    /**
     * Fixed at construction. Every value other than 0, 1 and 2 takes the ride-error branch.
     */
    val kind: Int

    constructor(
        arity: Int,
        receiver: Any?,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
        kind: Int,
    ) : super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    constructor(receiver: Any?) : super(
        1,
        receiver,
        RidesViewModel::class.java,
        "showStartError",
        "showStartError(Lio/bratavo/voi/ride/rides2/RideError;)V",
        0,
    ) {
        kind = 3
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The message is only type-checked. The toast always shows the generic error
                // string.
                value as String
                val viewModel = receiver as LoginResolutionViewModel
                viewModel.analyticsEventDispatcher.dispatch(HideLoadingEvent())
                viewModel.mutableEffects.value = LoginResolutionViewModel.Effect.ShowToastMessage(
                    viewModel.resourceProvider.getFormattedString(
                        R.string.error_signin_generic
                    ),
                    viewModel.resourceProvider.getString(
                        R.string.button_generic_dismiss
                    )
                )
            }
            1 -> {
                val text = value as String
                val viewModel = receiver as EmailInputViewModel
                // Re-reads the current input and retries compareAndSet until no concurrent write
                // intervenes, leaving text as the value.
                do {
                    val current = viewModel.input.value
                } while (!viewModel.input.compareAndSet(current, text))
            }
            2 -> {
                val code = value as String
                val viewModel = receiver as OtpVerificationViewModel
                // Longer codes are ignored entirely, so the stored code never exceeds six
                // characters. Example: "12345" is stored only, "123456" is stored and verified,
                // "12a456" is stored but not verified, and "1234567" is dropped.
                if (code.length <= 6) {
                    do {
                        val current = viewModel.codeInput.value
                    } while (!viewModel.codeInput.compareAndSet(current, code))
                    // A complete numeric code is verified right away
                    if (code.length == 6 && code.all { it.isDigit() }) {
                        CoroutineLauncher.launch(
                            viewModel, null, null, CodeVerificationCoroutine(viewModel, code, null), 3
                        )
                    }
                }
            }
            else -> {
                // Kind 3 from the single-argument constructor, and any unexpected kind, ends here.
                val error = value as RideError
                (receiver as RidesViewModel).showStartError(error)
            }
        }
    }
}
