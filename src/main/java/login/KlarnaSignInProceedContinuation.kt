package login

import analytics.KlarnaProceedEvent
import payment2.SignInMethod

suspend fun LoginViewModel.proceedWithKlarnaSignIn(klarnaInfo: SignInMethod.Klarna) {
    analyticsEventDispatcher.track(KlarnaProceedEvent())
    // The screen starts Klarna sign-in with the Klarna option's client id and country.
    events.emit(
        LoginViewModel.LoginEvent.InitiateKlarnaSignIn(
            secret = klarnaInfo.clientId,
            country = klarnaInfo.country
        )
    )
}
