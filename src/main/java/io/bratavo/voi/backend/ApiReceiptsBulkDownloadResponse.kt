package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import androidx.annotation.Keep
import serialization.SchemaIgnore

@Keep
data class ApiReceiptsBulkDownloadResponse(@SchemaIgnore(name = "url") val url: String) : ApiModelBase()
