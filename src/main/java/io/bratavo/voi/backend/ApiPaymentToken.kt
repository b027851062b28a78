package io.bratavo.voi.backend

import androidx.annotation.Keep
import model.ApiModel

@Keep
data class ApiPaymentToken(
    val token: String,
) : ApiModel()
