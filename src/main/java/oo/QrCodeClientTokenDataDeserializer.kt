/*
 * Turns a JSON object into QrCodeClientTokenData for the deserializer interface.
 */
package oo

import io.primer.android.core.data.serialization.json.JSONDeserializable
import io.primer.android.core.data.serialization.json.JSONObjectDeserializer
import io.primer.android.core.data.serialization.json.extensions.e
import io.primer.android.qrcode.implementation.payment.resume.clientToken.data.model.QrCodeClientTokenData
import org.json.JSONObject

class QrCodeClientTokenDataDeserializer : JSONObjectDeserializer<JSONDeserializable> {
    /**
     * intent, statusUrl and qrCode use getString, which throws JSONException when the key is
     * absent; expiresAt and qrCodeUrl go through e instead.
     */
    override fun a(t: JSONObject): JSONDeserializable =
        QrCodeClientTokenData(
            intent = t.getString("intent"),
            statusUrl = t.getString("statusUrl"),
            expiresAt = e("expiresAt", t),
            qrCodeUrl = e("qrCodeUrl", t),
            qrCode = t.getString("qrCode"),
        )
}
