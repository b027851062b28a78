package io.bratavo.voi.backend

import androidx.annotation.Keep
import json.JsonName
import verification.ApiVerificationUri

@Keep
internal data class ApiNorwegianBankIdVerificationUri(
    @JsonName("urlToRender")
    val verificationUri: String
) : ApiVerificationUri()
