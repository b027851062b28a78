/*
 * Parcelable record for a remote image element. The secondary constructor takes only the name and
 * hidden condition from a RemoteImage config and leaves the timestamp at 0.
 */
package app.inquiry.components

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.RemoteImage
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteImageComponent(
    override val name: String,
    override val hidden: JsonLogicBoolean?,
    override val lastValueUpdateTs: Long = 0L

) : Component, HiddenComponentSource, Parcelable {
    override val items: ArrayList<InquiryField> = arrayListOf()

    constructor(config: RemoteImage) : this(
        name = config.name,
        hidden = config.attributes?.hidden
    )

}
