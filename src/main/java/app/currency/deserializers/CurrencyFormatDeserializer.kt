/*
 * Turns a JSON array into a CurrencyFormatDataResponse. Each index from 0 to length minus one is
 * mapped through a SwitchFunction built over the same array with selector 5, keeping index order.
 * An empty array gives an empty list.
 */
package app.currency.deserializers

import app.dispatch2.SwitchFunction
import io.primer.android.components.currencyformat.data.models.CurrencyFormatDataResponse
import io.primer.android.core.data.serialization.json.JSONArrayDeserializer
import org.json.JSONArray

internal class CurrencyFormatDeserializer : JSONArrayDeserializer<CurrencyFormatDataResponse> {

    override fun deserialize(value: JSONArray): CurrencyFormatDataResponse {
        val currencyFormats = (0 until value.length()).asSequence().map(SwitchFunction(value, 5)).toList()
        return CurrencyFormatDataResponse(currencyFormats)
    }
}
