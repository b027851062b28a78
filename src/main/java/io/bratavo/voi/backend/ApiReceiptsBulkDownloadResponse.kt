/*
 * Backend reply with a single URL for bulk receipt download, parsed with Moshi.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ApiReceiptsBulkDownloadResponse(@Json(name = "url") val url: String) : ApiModelBase()
