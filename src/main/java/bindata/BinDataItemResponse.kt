/*
 * Models one card BIN lookup entry and builds it from a JSON object. Only network, issuerName and
 * issuerCurrencyCode can be null; each other field is read with a plain getString, with no null or
 * missing-key fallback.
 */
package bindata

import io.primer.android.configuration.data.model.CardNetwork
import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer

/**
 * The String fields typed as non-null are never null after deserialization, since the deserializer
 * has no fallback for them.
 */
data class BinDataItemResponse(
    val network: CardNetwork.Type?,
    val displayName: String,
    val issuerCountryCode: String,
    val issuerName: String?,
    val accountFundingType: String,
    val prepaidReloadableIndicator: String,
    val productUsageType: String,
    val productCode: String,
    val productName: String,
    val issuerCurrencyCode: String?,
    val regionalRestriction: String,
    val accountNumberType: String,
) : JSONDeserializable {

    companion object {
        /**
         * network becomes null for any failure reading or converting its value, for example a name
         * that matches no CardNetwork.Type constant (valueOf needs an exact match). An unknown
         * network therefore does not fail the whole entry. issuerName and issuerCurrencyCode
         * become null when isNull reports the key as null.
         */
        @JvmField
        val DESERIALIZER = JSONObjectDeserializer<BinDataItemResponse> { t ->
            BinDataItemResponse(
                network = runCatching { CardNetwork.Type.valueOf(t.getString("network")) }.getOrNull(),
                displayName = t.getString("displayName"),
                issuerCountryCode = t.getString("issuerCountryCode"),
                issuerName = if (t.isNull("issuerName")) null else t.getString("issuerName"),
                accountFundingType = t.getString("accountFundingType"),
                prepaidReloadableIndicator = t.getString("prepaidReloadableIndicator"),
                productUsageType = t.getString("productUsageType"),
                productCode = t.getString("productCode"),
                productName = t.getString("productName"),
                issuerCurrencyCode = if (t.isNull("issuerCurrencyCode")) null else t.getString("issuerCurrencyCode"),
                regionalRestriction = t.getString("regionalRestriction"),
                accountNumberType = t.getString("accountNumberType"),
            )
        }
    }
}
