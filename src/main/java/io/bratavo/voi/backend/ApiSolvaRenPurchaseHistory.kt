/*
 * Response model holding the list of purchase receipts; it inherits from ApiModelBase.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase

@Keep
data class ApiSolvaRenPurchaseHistory(
    val receipts: List<ApiSolvaRenReceipt>
) : ApiModelBase()
