/*
 * Holds three three-argument callbacks chosen by caseId. Case 0 sends the captured LoggingParams
 * with the given access token, and case 1 calls WalletScreenKt.t with the captured Context. Any
 * other value pushes a VerifyOtpScreen destination onto the captured BackStack.
 */
package app.backend.apicall

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.stripe.android.link.ui.wallet.WalletScreenKt
import io.bratavo.voi.backend.VoiBackendApi
import login.LoginDestination
import login.PhoneInfo
import login.VerifyOTPNavArgs
import identity.verification.compose.BackStack
import apicall.LoggingParams

class DispatchFunction3Wallet(val captured: Any?, val caseId: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (caseId) {
        0 -> { val api = p1 as VoiBackendApi; val accessToken = p2 as String; val s = p3 as String
               api.sendLoggingParams(accessToken, captured as LoggingParams) }
        1 -> { val scope = p1 as RowScope; val comp = p2 as Composer; val changed = p3 as Int
               WalletScreenKt.t(captured as Context, scope, comp, changed) }
        else -> { val signInToken = p1 as String; val linkingToken = p2 as String; val phone = p3 as String
                  // The arguments arrive as sign-in token, linking token, phone, but
                  // VerifyOTPNavArgs takes phone info, linking token, sign-in token. The phone
                  // info carries two empty strings before the phone number.
                  val command = LoginDestination.VerifyOtpScreen(VerifyOTPNavArgs(PhoneInfo("", "", phone), linkingToken, signInToken))
                  (captured as BackStack).push(command)
                  Unit }
    }
}
