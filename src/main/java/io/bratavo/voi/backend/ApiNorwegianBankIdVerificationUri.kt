/*
 * Gson model whose one field is read from the JSON key urlToRender, with @Keep so shrinking leaves
 * the class in place.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import app.backend.apicall.ApiModelBase

@Keep
data class ApiNorwegianBankIdVerificationUri(
    @JsonName("urlToRender")
    val verificationUri: String
) : ApiModelBase()
