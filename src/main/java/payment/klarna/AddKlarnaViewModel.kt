/*
 * Adds a Klarna payment method through the Primer SDK. On creation it fetches a Primer client
 * token for the current zone and emits LaunchPrimer for the screen to open the sheet. Primer's
 * callbacks return through primerEventListener. A tokenize success passes the token to
 * onNonceReceived, which registers it with PaymentManager and then navigates back or shows the
 * generic error. A dismissal navigates back, and a failure or a failed token fetch ends with the
 * generic error.
 */
package payment.klarna

import app.geo.AreaStatusProvider
import io.primer.android.Primer
import io.primer.android.PrimerCheckoutListener
import io.primer.android.completion.PrimerErrorDecisionHandler
import io.primer.android.completion.PrimerResumeDecisionHandler
import io.primer.android.domain.tokenization.models.PrimerPaymentMethodTokenData
import io.primer.android.domain.error.models.PrimerError
import io.bratavo.voi.backend.BackendApi
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import locale.LanguagePreferences
import app.payment3.PaymentManager
import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.resources.ResourceProvider
import app.result.Result2

class AddKlarnaViewModel(private val backend: BackendApi, private val geoData: AreaStatusProvider, private val paymentManager: PaymentManager, resourceProvider: ResourceProvider, private val languagePreferences: LanguagePreferences, uiCoroutineContext: CoroutineContext) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {

  /**
   * A random value made once per view model instance and sent with every add request from it.
   */
  val tag = UUID.randomUUID().toString()

  /**
   * Carries the client token and the user's language code, so the screen can build the Primer
   * settings.
   */
  data class LaunchPrimer(val token: String, val languageCode: String) : RedirectPaymentAction

  val primerEventListener = object : PrimerCheckoutListener {
    override fun onFailed(error: PrimerError, errorHandler: PrimerErrorDecisionHandler?) {
      Primer.instance.c()
      // The callback can't suspend, so launch starts a coroutine to emit the error.
      launch { emitGenericErrorAndBack() }
    }

    override fun onDismissed() {
      // A dismissal only navigates back and shows no error.
      launch { sendAction(RedirectPaymentAction.NavigateBack) }
    }

    // The Klarna method the sheet vaulted is added for the rider.
    override fun onTokenizeSuccess(paymentMethodTokenData: PrimerPaymentMethodTokenData, decisionHandler: PrimerResumeDecisionHandler) {
      onNonceReceived(paymentMethodTokenData.token)
    }
  }

  init {
    // Fetch a Primer client token and ask the screen to launch the Klarna flow with it.
    launch {
      // zoneId is null when the area state has no value, and the null is passed to the backend as
      // it is.
      when (val result = backend.fetchPrimerClientToken(geoData.getState().value?.zoneId)) {
        is Result2.Success -> sendAction(LaunchPrimer(result.value.clientToken, languagePreferences.getLanguage().code))
        is Result2.Failure -> emitGenericErrorAndBack()
      }
    }
  }

  /**
   * Both outcomes call Primer.instance.c() first; only success leaves through navigateBack,
   * failure leaves through the generic error.
   */
  fun onNonceReceived(nonce: String) {
    launch {
      // The zone is read again here, at add time, and the same tag is sent with the request.
      when (paymentManager.addPrimerKlarnaPayment(nonce, geoData.getState().value?.zoneId, tag)) {
        is Result2.Success -> {
          Primer.instance.c()
          navigateBack()
        }
        is Result2.Failure -> {
          Primer.instance.c()
          emitGenericErrorAndBack()
        }
      }
    }
  }
}
