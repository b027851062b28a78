package io.bratavo.voi.backend

import androidx.annotation.Keep
import json.JsonName
import model.BaseApiModel

/**
 * The JSON key "added" fills addedPaymentMethods, a list of plain strings.
 */
@Keep data class ApiSupportedPaymentResponse(@JsonName("added") val addedPaymentMethods: List<String>) : BaseApiModel()
