/*
 * Requests a verification token for the current zone and turns the result into the next screen
 * state. The loading flag is raised only around the repository call. On success, the pending
 * checks choose the branch, and a document check is tested before a face check. A generic-only
 * document set goes straight to UploadedState; any other set produces a ReadyState listing
 * selectable documents, each with an icon and label. A failure sends a TerminalError on
 * eventChannel and leaves the state unchanged. The function needs zoneId and incodeVerification
 * already stored in the UI state, as ValidationFlowCollector does.
 */
package identityverification

import app.result.Result2
import kotlinx.coroutines.flow.update

private suspend fun DocumentViewModel.fetchSdkToken() {
    _uiState.update { it.copy(isLoading = true) }
    // requireNotNull throws IllegalArgumentException if zoneId is still null, so this may run only
    // after the config has been stored.
    val verificationResult = repository.getIncodeToken(
        zoneId = requireNotNull(currentState().zoneId),
        loggingParams = loggingParamsFactory.create("IncodeVerification", "GET_INCODE_VERIFICATION_TOKEN", null)
    )
    // Loading is cleared before branching, so it is off on the success path and the failure path
    // alike.
    _uiState.update { it.copy(isLoading = false) }
    when (verificationResult) {
        is Result2.Success -> {
            val verificationToken = verificationResult.value
            // Read from the current state after the suspending call; a missing config throws here.
            val incodeChecks = requireNotNull(currentState().incodeVerification)
            when {
                // Tested before FACE_CHECK, so when both checks are pending the document flow is
                // chosen.
                incodeChecks.pendingChecks.contains(RequiredCheck.DOCUMENT_CHECK) -> {
                    // Only the generic document is accepted: no document selection is needed.
                    val isGeneric = incodeChecks.supportedDocuments == setOf(DocumentType.GENERIC)
                    // The comparison is with a one-element set. For example, {GENERIC, PASSPORT}
                    // is not generic-only, so it goes to ReadyState, which gets a single passport
                    // item.
                    val documentState = if (isGeneric) {
                        UploadedState(
                            token = verificationToken,
                            supportedDocument = DocumentType.GENERIC
                        )
                    } else {
                        // Holds one DocumentSelectionItem per non-generic supported document, in
                        // the set's iteration order, each keeping its original DocumentType.
                        ReadyState(
                            token = verificationToken,
                            supportedDocuments = requireNotNull(currentState().incodeVerification)
                                .supportedDocuments
                                .filterNot { it.ordinal == DocumentType.GENERIC.ordinal }.map {
                                    // Branches compare ordinal positions in DocumentType rather
                                    // than the constants themselves, and any ordinal not listed
                                    // reaches the else branch and throws
                                    // NoWhenBranchMatchedException.
                                    when (it.ordinal) {
                                        DocumentType.DRIVING_LICENSE.ordinal -> Pair(
                                            R.drawable.ic_driving_license_24, resourceProvider.getFormattedString(
                                                R.string.identity_verification_provider_document_type_driving_license
                                            )
                                        )
                                        DocumentType.NATIONAL_ID.ordinal -> Pair(
                                            R.drawable.ic_badge_24, resourceProvider.getFormattedString(
                                                R.string.identity_verification_provider_document_type_national_id
                                            )
                                        )
                                        DocumentType.RESIDENCE_PERMIT.ordinal -> Pair(
                                            R.drawable.ic_government_24, resourceProvider.getFormattedString(
                                                R.string.verification_document_type_residence_permit
                                            )
                                        )
                                        DocumentType.PASSPORT.ordinal -> Pair(
                                            R.drawable.ic_flight_takeoff_24, resourceProvider.getFormattedString(
                                                R.string.identity_verification_provider_document_type_passport
                                            )
                                        )
                                        DocumentType.WORK_PERMIT.ordinal -> Pair(
                                            R.drawable.ic_work_32, resourceProvider.getFormattedString(
                                                R.string.verification_document_type_work_permit
                                            )
                                        )
                                        DocumentType.VISA.ordinal -> Pair(
                                            R.drawable.ic_article_person_24, resourceProvider.getFormattedString(
                                                R.string.verification_document_type_visa
                                            )
                                        )
                                        DocumentType.GENERIC.ordinal -> {
                                            // Not reached, because filterNot above removed every
                                            // GENERIC entry before map runs.
                                            error("Can't be here since generic document is already filtered out")
                                        }
                                        else -> { throw NoWhenBranchMatchedException() }
                                    }
                                        .let { it1 -> DocumentSelectionItem(it1.first, it1.second, it) }
                                }
                        )
                    }
                    setState(documentState)
                }
                // Reached only when no document check is pending, so the UploadedState has no
                // document and only the face check remains.
                incodeChecks.pendingChecks.contains(RequiredCheck.FACE_CHECK) -> {
                    setState(
                        UploadedState(
                            token = verificationToken,
                            supportedDocument = null
                        )
                    )
                }
                else -> {
                    // A success with neither check pending throws here, after loading has already
                    // been cleared and without any state change.
                    error("Unsupported incode check")
                }
            }
        }
        is Result2.Failure -> {
            // trySend does not suspend; if the channel cannot accept the value, the error is not
            // delivered and the state stays as it was.
            eventChannel.trySend(VerificationState.TerminalError(verificationResult.error))
        }
    }
}
