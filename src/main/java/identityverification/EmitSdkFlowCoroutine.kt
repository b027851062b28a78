/*
 * Builds a StartSdk event from an uploaded state's token and the requested features, then emits it
 * on sdkFlow.
 */
package identityverification

private suspend fun DocumentViewModel.emitSdkFlow(
    state: UploadedState,
    features: LinkedHashSet<IdentityFeature>
) {
    sdkFlow.emit(
        VerificationEvent.StartSdk(
            verificationToken = state.token,
            identityFeatures = features
        )
    )
}
