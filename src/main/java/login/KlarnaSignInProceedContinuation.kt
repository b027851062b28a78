package login

import analytics.KlarnaProceedEvent
import payment2.PaymentMethod2.Klarna as KlarnaPaymentMethod

suspend fun LoginViewModel.proceedWithKlarnaSignIn(klarnaInfo: KlarnaPaymentMethod) {
    analyticsEventDispatcher.track(KlarnaProceedEvent())
    // The screen starts Klarna sign-in with the payment method's client id and country.
    events.emit(
        LoginViewModel.LoginEvent.InitiateKlarnaSignIn(
            secret = klarnaInfo.clientId,
            country = klarnaInfo.country
        )
    )
}
