/*
 * Parses a BIN lookup response: the queried first digits and a list of entries, each read by
 * BinDataItemResponse's deserializer in array order. It also supplies the body keys given to the
 * HTTP logging key provider.
 */
package bindata

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.logging.WhitelistedHttpBodyKeysProvider
import io.primer.android.core.logging.internal.dsl.WhitelistedKeyBuilder

internal data class BinDataResponse(
    val firstDigits: String,
    val binData: List<BinDataItemResponse>,
) : JSONDeserializable {
    companion object {
        /**
         * An empty binData array gives an empty list. An exception from any one entry fails the
         * whole response.
         */
        @JvmField
        val DESERIALIZER = JSONObjectDeserializer<BinDataResponse> { t ->
            BinDataResponse(
                firstDigits = t.getString("firstDigits"),
                binData = t.getJSONArray("binData").let { array ->
                    (0 until array.length()).map { index ->
                        BinDataItemResponse.DESERIALIZER.deserialize(array.getJSONObject(index))
                    }
                }
            )
        }

        /**
         * A shared provider instance for this response's body keys in HTTP logging.
         */
        @JvmField
        val WHITELISTED_KEYS = BinDataWhitelistedKeys()
    }

    /**
     * values is built once per instance from the key names passed to WhitelistedKeyBuilder.
     */
    class BinDataWhitelistedKeys : WhitelistedHttpBodyKeysProvider {
        override val values = WhitelistedKeyBuilder().apply {
            b("firstDigits")
            a("binData") { b("productName") }
        }.a
    }
}
