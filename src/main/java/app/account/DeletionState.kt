/*
 * Models the states of an account deletion flow as a sealed hierarchy, so a `when` over it can be
 * exhaustive. Every case except the generic error is a singleton object.
 */
package app.account

import app.backend.apicall.BackendErrorResourceProvider

sealed class DeletionState {
    object DeletionIdle : DeletionState()
    object DeletionInProgress : DeletionState()
    object DeletionConfirmation : DeletionState()
    object DeletionStarted : DeletionState()
    object DeletionRequested : DeletionState()
    object DeletionCancelled : DeletionState()
    object DeletionRetry : DeletionState()
    object DeletionFinished : DeletionState()
    object DeletionCompleted : DeletionState()
    object DeletionNotAllowed: DeletionState()
    /**
     * The only case that carries data. It holds the backend error's dialog text and, as a data
     * class, compares equal by that value.
     */
    data class DeletionGenericError(val error: BackendErrorResourceProvider.DialogText) : DeletionState()
}
