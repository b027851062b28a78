/*
 * Starts adding an Adyen payment method as soon as the view model is created. The init coroutine
 * first checks that the matching payment app is installed, then reads the current zone, then asks
 * PaymentManager to set up the payment. Each outcome is sent as RedirectPaymentAction values
 * through the base class's sendAction: a not-installed dialog, navigateBack on success, or a toast
 * followed by NavigateBack via emitError. The adyenPaymentType given to the assisted Factory
 * drives both the app check and the analytics type, so each instance handles exactly one method.
 */
package app.render

import analytics.EventTracker
import analytics.PaymentAttemptStarted
import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.geo.AreaStatusProvider
import app.navigation2.AppChecker
import app.navigation2.PaymentApp
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.result.Result2
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import errors.ErrorsDispatcher
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.launch
import payment.AdyenPaymentMethod
import payment.PaymentMethodType2 as PaymentMethodType
import payment.PaymentProvider
import java.util.UUID
import kotlin.coroutines.CoroutineContext

/**
 * resourceProvider and uiCoroutineContext are passed to the base class and are not kept here, so
 * emitError reads resourceProvider from the base class.
 */
class AddAdyenViewModel @AssistedInject constructor(
    @Assisted private val adyenPaymentType: AdyenPaymentMethod,
    private val paymentManager: PaymentManager,
    resourceProvider: ResourceProvider,
    private val analyticsEventDispatcher: EventTracker,
    private val errorsDispatcher: ErrorsDispatcher,
    private val geoData: AreaStatusProvider,
    private val appsInfoProvider: AppChecker,
    uiCoroutineContext: CoroutineContext,
) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {

    /**
     * Dagger supplies every other constructor argument, and callers pass only the payment method.
     */
    @AssistedFactory
    interface Factory {
        fun create(adyenPaymentType: AdyenPaymentMethod): AddAdyenViewModel
    }

    init {
        // The flow runs once per instance, at construction, and is reached only through launch on
        // the view model itself, so callers just observe the actions it sends.
        launch {
            // The when has no else, so a new
            // AdyenPaymentMethod value stops compilation here and at the matching when below.
            val (appToCheck, errorMessageResId) = when (adyenPaymentType) {
                AdyenPaymentMethod.Bancontact -> PaymentApp.BANCONTACT to R.string.add_adyen_payment_app_not_installed_message_bancontact
                AdyenPaymentMethod.Cyrazo -> PaymentApp.CYRAZO to R.string.add_adyen_payment_app_not_installed_message_cyrazo
            }

            // When the app is missing, the dialog is the only action sent: no zone lookup, setup
            // call or navigation follows, and the screen is not closed.
            if (!appsInfoProvider.isInstalled(appToCheck)) {
                val message = resourceProvider.getFormattedString(errorMessageResId)
                val storeUrl = appsInfoProvider.getStoreUrl(appToCheck)

                sendAction(
                    RedirectPaymentAction.ShowAppNotInstalledDialog(
                        appName = message,
                        playStoreUrl = storeUrl
                    ),
                )
                return@launch
            }

            // Only the current snapshot is read. A null state and a null zoneId both lead to the
            // error branch.
            val zoneId = geoData.getState().value?.zoneId

            if (zoneId == null) {
                errorsDispatcher.reportNonFatal(NonFatalError.MissingZoneId(NonFatalError.ZoneIdSource.ADD_ADYEN_PAYMENT))
                emitError()
                return@launch
            }

            // Each attempt gets a new random id, which is reused as attemptId in the failure
            // analytics event so the two can be matched.
            val paymentId = UUID.randomUUID().toString()
            when (val result = paymentManager.setupAdyenPayment(
                paymentId = paymentId,
                profileId = zoneId,
                outcome = adyenPaymentType,
            )) {
                is Result2.Success<*> -> navigateBack()
                is Result2.Failure -> {
                    // Maps to the analytics enum. Only the failure branch sends an event, and its
                    // paymentToken carries the error's string form.
                    val pType = when (adyenPaymentType) {
                        AdyenPaymentMethod.Bancontact -> PaymentMethodType.BANCONTACT
                        AdyenPaymentMethod.Cyrazo -> PaymentMethodType.CYRAZO
                    }
                    analyticsEventDispatcher.track(
                        PaymentAttemptStarted(
                            attemptId = paymentId,
                            paymentMethodType = pType,
                            paymentProviderType = PaymentProvider.ADYEN,
                            paymentToken = result.error.toString(),
                        ),
                    )
                    emitError()
                }
            }
        }
    }

    /**
     * Shared by the missing-zone and failed-setup paths. It always sends the toast before
     * NavigateBack, taking the title from getFormattedString and the message from
     * getStringResource.
     */
    private suspend fun emitError() {
        val title = resourceProvider.getFormattedString(R.string.add_payment_error_title)
        val message = resourceProvider.getStringResource(R.string.error_generic)
        sendAction(RedirectPaymentAction.ShowToast(message = message, title))
        sendAction(RedirectPaymentAction.NavigateBack)
    }
}
