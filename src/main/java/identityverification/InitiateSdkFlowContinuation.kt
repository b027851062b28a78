/*
 * Emits an InitiateSdk event that carries the inquiry id and session token from a single-step
 * token, along with the requested checks in insertion order.
 */
package identityverification

private suspend fun PersonaVerificationComposeViewModel.initiateSdkFlow(
    step: ValidatorStep.Single,
    checks: LinkedHashSet<CheckType>,
) {
    _events.emit(
        Event.InitiateSdk(
            inquiryId = step.token.inquiryId,
            sessionToken = step.token.sessionToken,
            checks = checks,
        ),
    )
}
