/*
 * Parcelable description of a QR code element with a name, a hidden condition, a pixel width and a
 * last update timestamp, plus a field list that always starts empty.
 */
package app.inquiry.components

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import kotlinx.parcelize.Parcelize

@Parcelize
data class QrCodeComponent(
    override val name: String,
    override val hidden: JsonLogicBoolean?,
    val width: Int,
    override val lastValueUpdateTs: Long
) : Component, HiddenComponentSource, Parcelable {

    /**
     * Declared in the class body, so items is left out of the generated equals, copy and parcel
     * data.
     */
    override val items: ArrayList<InquiryField> = ArrayList()

    override fun toString(): String {
        return "QRCodeComponent(name=$name, hidden=$hidden, width=$width, lastValueUpdateTs=$lastValueUpdateTs)"
    }
}
