/*
 * Turns a JSONObject into one of several models, chosen by the kind given at construction. Kind 0
 * builds authentication details from a required response code and four further fields. Any other
 * kind reads the contextType field and hands the whole object to the companion of the matching
 * analytics context type. The inner when is an expression over an enum with no else branch, so it
 * only compiles because it covers every AnalyticsContextType entry.
 */
package json.deserializers

import io.primer.android.analytics.data.models.AnalyticsContext
import io.primer.android.analytics.data.models.BankIssuerAnalyticsContext
import io.primer.android.analytics.data.models.BdcFlowStartAnalyticsContext
import io.primer.android.analytics.data.models.CacheSourceAnalyticsContext
import io.primer.android.analytics.data.models.DropInSourceAnalyticsContext
import io.primer.android.analytics.data.models.ErrorAnalyticsContext
import io.primer.android.analytics.data.models.IPay88AnalyticsContext
import io.primer.android.analytics.data.models.PaymentInstrumentIdAnalyticsContext
import io.primer.android.analytics.data.models.PaymentMethodAnalyticsContext
import io.primer.android.analytics.data.models.ProcessorTestAnalyticsContext
import io.primer.android.analytics.data.models.ThreeDsFailureAnalyticsContext
import io.primer.android.analytics.data.models.ThreeDsProtocolFailureAnalyticsContext
import io.primer.android.analytics.data.models.ThreeDsRuntimeFailureAnalyticsContext
import io.primer.android.analytics.data.models.UrlAnalyticsContext
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.JSONObjectKt
import io.primer.android.payments.core.tokenization.data.model.BasePaymentToken
import io.primer.android.payments.core.tokenization.data.model.ResponseCode
import org.json.JSONObject

/**
 * Only 0 is distinguished; for example kind 1 and kind -5 both take the analytics context path.
 */
class AnalyticsDeserializer(val kind: Int) : JSONObjectDeserializer<JSONDeserializable> {

    override fun a(jsonObject: JSONObject): JSONDeserializable {
        return when (kind) {
            // A missing responseCode key makes getString throw JSONException, and a value that is
            // not exactly a ResponseCode name makes valueOf throw IllegalArgumentException;
            // neither is caught here.
            0 -> BasePaymentToken.AuthenticationDetailsDataResponse(
                ResponseCode.valueOf(jsonObject.getString("responseCode")),
                JSONObjectKt.e("reasonCode", jsonObject),
                JSONObjectKt.e("reasonText", jsonObject),
                JSONObjectKt.e("protocolVersion", jsonObject),
                JSONObjectKt.a("challengeIssued", jsonObject)
            )

            else -> when (jsonObject.getString("contextType").let(AnalyticsContext.AnalyticsContextType::valueOf)) {
                // contextType is matched case-sensitively against enum names, so "URL" selects the
                // URL branch, but "url" or a missing key throws before any branch runs.
                AnalyticsContext.AnalyticsContextType.PAYMENT_METHOD -> PaymentMethodAnalyticsContext.f.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.URL -> UrlAnalyticsContext.g.a(jsonObject)
                AnalyticsContext.AnalyticsContextType.BANK_ISSUER -> BankIssuerAnalyticsContext.f.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.PROCESSOR_TEST_APM -> ProcessorTestAnalyticsContext.f.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.PAYMENT_METHOD_ID -> PaymentInstrumentIdAnalyticsContext.f.a(
                    jsonObject
                )

                // The three 3DS failure context types are separate enum entries, each with its own
                // model, not variants of one model.
                AnalyticsContext.AnalyticsContextType.THREE_DS_FAILURE -> ThreeDsFailureAnalyticsContext.j.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.THREE_DS_RUNTIME_FAILURE -> ThreeDsRuntimeFailureAnalyticsContext.k.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.THREE_DS_PROTOCOL_FAILURE -> ThreeDsProtocolFailureAnalyticsContext.q.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.IPAY88 -> IPay88AnalyticsContext.h.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.ERROR -> ErrorAnalyticsContext.g.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.CACHE_SOURCE -> CacheSourceAnalyticsContext.f.a(
                    jsonObject
                )

                AnalyticsContext.AnalyticsContextType.DROP_IN_SOURCE -> DropInSourceAnalyticsContext.f.a(
                    jsonObject
                )

                // Each branch passes the full object, contextType key included, rather than a
                // sub-object.
                AnalyticsContext.AnalyticsContextType.BDC_FLOW_START -> BdcFlowStartAnalyticsContext.f.a(
                    jsonObject
                )
            }
        }
    }
}
