/*
 * Loads the Persona inquiry for the stored inquiry token and turns it into the next validator
 * step. It raises the loading flag around the backend call. On success it reads the pending checks
 * from someState to choose either a single-step SDK launch or a document selection list, and
 * passes that step to updateState. On failure it dispatches a terminal error instead. Both
 * someState.inquiryToken and someState.personaCheckItems must already be set before this runs,
 * because each is read with requireNotNull.
 */
package identityverification

import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

/**
 * As a private top-level extension it can only be called from this file, and it uses the view
 * model's members through its receiver.
 */
private suspend fun PersonaVerificationComposeViewModel.fetchSdkToken() {
    _uiState.update { it.copy(isLoading = true) }

    // requireNotNull throws IllegalArgumentException when no inquiry token is stored, and it does
    // so before any request is made.
    val inquiryToken = requireNotNull(someState.inquiryToken)

    // The result is either Success carrying the PersonaInquiry or Failure carrying the
    // BackendException, and the when below handles exactly these two cases.
    val sdkTokenResult:
        Result<
            PersonaInquiry,
            BackendException,
            > =
        backendClient.getPersonaInquiry(
            inquiryToken = inquiryToken,
            loggingParams = loggingParamsFactory.create(
                "PersonaVerification",
                "GET_PERSONA_INQUIRY",
                null,
            ),
        )

    // Loading ends for both outcomes of the request
    _uiState.update { it.copy(isLoading = false) }

    // On Failure the backend error is wrapped in a TerminalError and dispatched, so no step is
    // chosen and updateState is not called.
    when (sdkTokenResult) {
        is Result.Success -> {
            val personaCheckItems = requireNotNull(someState.personaCheckItems)

            // Branch order sets priority: a pending age estimation wins over any pending document
            // or face check, and a document check wins over a face check.
            val nextStep = when {
                personaCheckItems.isAgeEstimationPending -> {
                    // Age estimation goes straight to a single step with no document type
                    // attached.
                    ValidatorStep.Single(sdkTokenResult.value, null)
                }

                CheckType.DOCUMENT_CHECK in personaCheckItems.pendingChecks -> {
                    val supportedDocuments = personaCheckItems.supportedDocuments
                    // Only the exact set containing GENERIC alone skips the picker. For example,
                    // {GENERIC} yields Single with GENERIC, while {GENERIC, PASSPORT} goes to the
                    // list, which then shows only the passport.
                    if (supportedDocuments == setOf(DocumentCapture.GENERIC)) {
                        ValidatorStep.Single(sdkTokenResult.value, DocumentCapture.GENERIC)
                    } else {
                        // Each remaining document becomes a row that pairs its drawable with its
                        // localized name, in the iteration order of supportedDocuments.
                        ValidatorStep.ListStep(
                            token = sdkTokenResult.value,
                            items = requireNotNull(someState.personaCheckItems)
                                .supportedDocuments
                                .filterNot { it == DocumentCapture.GENERIC }
                                .map { document ->
                                    val (icon, name) = when (document) {
                                        DocumentCapture.DRIVERS_LICENSE ->
                                            R.drawable.document_type_drivers_license to
                                                resourceProvider.getStringResource(
                                                    R.string.document_type_drivers_license,
                                                )

                                        DocumentCapture.HEALTHCARE_CARD ->
                                            R.drawable.document_type_healthcare_card to
                                                resourceProvider.getStringResource(
                                                    R.string.document_type_healthcare_card,
                                                )

                                        DocumentCapture.IDENTITY_CARD ->
                                            R.drawable.document_type_identity_card to
                                                resourceProvider.getStringResource(
                                                    R.string.document_type_identity_card,
                                                )

                                        DocumentCapture.PASSPORT ->
                                            R.drawable.document_type_passport to
                                                resourceProvider.getStringResource(
                                                    R.string.document_type_passport,
                                                )

                                        DocumentCapture.RESIDENCY_PERMIT ->
                                            R.drawable.document_type_residency_permit to
                                                resourceProvider.getStringResource(
                                                    R.string.document_type_residency_permit,
                                                )

                                        DocumentCapture.VOTERS_CARD ->
                                            R.drawable.document_type_voters_card to
                                                resourceProvider.getStringResource(
                                                    R.string.document_type_voters_card,
                                                )

                                        // The filterNot above removes GENERIC, so this branch
                                        // exists only to keep the when exhaustive; reaching it
                                        // would throw IllegalStateException.
                                        DocumentCapture.GENERIC ->
                                            error(
                                                "Can't be here since generic document " +
                                                    "is already filtered out",
                                            )
                                    }
                                    DocumentSelectionItem(
                                        icon = icon,
                                        name = name,
                                        document = document,
                                    )
                                },
                        )
                    }
                }

                // A face check reuses the single-step path with no document type, and a check set
                // that matches no branch throws IllegalStateException from the else.
                CheckType.FACE_CHECK in personaCheckItems.pendingChecks ->
                    ValidatorStep.Single(sdkTokenResult.value, null)

                else -> error("Unsupported persona check")
            }

            updateState(nextStep)
        }

        is Result.Failure ->
            errorsDispatcher.dispatch(
                VerificationState.TerminalError(cause = sdkTokenResult.error),
            )
    }
}
