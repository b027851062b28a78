/*
 * Builds one of five payment-related response models from a JSON object according to kind: payment
 * method option (0), 3DS certificate (1), async payment method status (2), payment method token
 * list (3), and drop-in source analytics context for every other value. Required keys use
 * getString or getJSONArray and throw JSONException when absent. Enum keys use valueOf and throw
 * on unknown names.
 */
package app.json.deserializers

import app.functions.LambdaDispatcher2
import io.primer.android.analytics.data.models.DropInLoadingSource
import io.primer.android.analytics.data.models.DropInSourceAnalyticsContext
import io.primer.android.configuration.data.model.ClientSessionDataResponse
import io.primer.android.configuration.data.model.ThreeDsSecureCertificateDataResponse
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.a
import io.primer.android.core.data.serialization.json.extensions.c
import io.primer.android.payments.core.status.data.models.AsyncMethodStatus
import io.primer.android.payments.core.status.data.models.AsyncPaymentMethodStatusDataResponse
import io.primer.android.vault.implementation.vaultedMethods.data.model.PaymentMethodTokenInternalResponse
import org.json.JSONObject

// kind selects which response model is built from the JSON object
class PaymentModelDeserializer(@JvmField val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {
    /**
     * Any kind outside 0 to 3, negatives included, reaches the drop-in branch, which needs a
     * source naming a DropInLoadingSource constant.
     */
    override fun a(t: JSONObject): JSONDeserializable =
        when (kind) {
            // networks is optional. When it is absent, the safe calls keep it null rather than an
            // empty list; when it is present, each element is mapped through LambdaDispatcher2(9).
            0 ->
                ClientSessionDataResponse.PaymentMethodOptionDataResponse(
                    t.getString("type"),
                    t.c("surcharge"),
                    t.optJSONArray("networks")?.a()?.map(LambdaDispatcher2(9))?.toList(),
                )
            1 ->
                ThreeDsSecureCertificateDataResponse(
                    t.getString("cardNetwork"),
                    t.getString("rootCertificate"),
                    t.getString("encryptionKey"),
                )
            // status must match an AsyncMethodStatus constant exactly, or valueOf throws
            // IllegalArgumentException.
            2 ->
                AsyncPaymentMethodStatusDataResponse(
                    t.getString("id"),
                    AsyncMethodStatus.valueOf(t.getString("status")),
                    t.getString("source"),
                )
            // data is required. Each element is mapped through LambdaDispatcher2(12) and collected
            // with toList.
            3 ->
                PaymentMethodTokenInternalResponse(
                    t.getJSONArray("data").a().map(LambdaDispatcher2(12)).toList(),
                )
            else ->
                DropInSourceAnalyticsContext(
                    DropInLoadingSource.valueOf(t.getString("source")),
                )
        }
}
