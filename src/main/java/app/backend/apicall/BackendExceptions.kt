/*
 * Extension properties that pull error details out of a BackendException. errorCode and
 * errorDialog read the BackendRiderHttpError that HttpErrorMapper stores in an HttpErrorResponse,
 * while scopedErrorCode reads a SuccessResponseScopedError cause of a BackendOtherException. Each
 * yields null as soon as one link in its chain has another type.
 */
package app.backend.apicall

import app.backend.apicall.HttpErrorMapper.BackendRiderHttpError
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.oyster.ThemedColorHolder
import io.bratavo.voi.backend.SuccessResponseScopedError

val BackendException.errorCode: String?
    get() = ((this as? HttpErrorResponse)?.errorObject as? BackendRiderHttpError)?.errorCode

val BackendException.errorDialog: ThemedColorHolder?
    get() = ((this as? HttpErrorResponse)?.errorObject as? BackendRiderHttpError)?.errorDialog

val BackendException.scopedErrorCode: String?
    get() = ((this as? BackendOtherException)?.cause as? SuccessResponseScopedError)?.errorCode
