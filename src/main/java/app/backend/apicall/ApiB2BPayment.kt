/*
 * Gson model whose annotations bind the snake_case JSON keys invite_token, company_id and
 * company_name to camelCase properties.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiB2BPayment(
    @SerializedName("invite_token")
    val inviteToken: String,
    @SerializedName("company_id")
    val companyId: String,
    @SerializedName("company_name")
    val companyName: String,
)
