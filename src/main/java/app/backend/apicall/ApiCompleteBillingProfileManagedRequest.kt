/*
 * Request body carrying an invite intent id and invite token, serialized with snake_case keys.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiCompleteBillingProfileManagedRequest(@SerializedName("invite_intent_id") val inviteIntentId: String,
                                                   @SerializedName("invite_token") val inviteToken: String)
