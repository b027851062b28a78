/*
 * Holds the content of the document screen and copies it to and from a Parcel. writeToParcel
 * writes the fields in a fixed order, and CREATOR reads them back in that same order. Lists are
 * written as a count followed by their items. The nullable components list also gets a leading 0
 * or 1 flag, so null and empty stay distinct.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import app.inquiry.components.Component
import ui.StepContent

/**
 * Step content of the document screen that can be written to and read from a [Parcel].
 */
internal class DocumentStep(
    override val components: ArrayList<Component>?,
    override val componentConfigs: List<UiComponentConfig>,
    override val styles: StepStyles.UiStepStyle?,
    val primaryText: String?,
    val secondaryText: String?,
    val tertiaryText: String?,
    val footerText: String?,
) : StepContent {
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The flag tells the reader whether a count and items follow: 0 means null, 1 means a
            // list is present.
            if (components == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(components.size)
                components.forEach { writeParcelable(it, flags) }
            }
            // componentConfigs is non-null, so it gets no flag, only a count. For example, two
            // configs are written as 2 and then the two parcelables.
            writeInt(componentConfigs.size)
            for (it in componentConfigs) {
                writeParcelable(it, flags)
            }
            // The styles and the four texts may each be null; writeParcelable and writeString
            // record null themselves.
            writeParcelable(styles, flags)
            writeString(primaryText)
            writeString(secondaryText)
            writeString(tertiaryText)
            writeString(footerText)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentStep> = object : Parcelable.Creator<DocumentStep> {
            override fun createFromParcel(parcel: Parcel): DocumentStep {
                with(parcel) {
                    var index = 0
                    // Reads must match the write order exactly. Any shift would make later reads
                    // pick up the wrong values.
                    val hasComponents = readInt()
                    val components = if (hasComponents == 0) {
                        null
                    } else {
                        val componentCount = readInt()
                        val list = ArrayList<Component>(componentCount)
                        for (i in 0 until componentCount) {
                            // The non-null assertion throws if the parcel holds a null element
                            // where a Component is expected.
                            list.add(readParcelable(DocumentStep::class.java.classLoader)!!)
                        }
                        list
                    }
                    val configCount = readInt()
                    val componentConfigs = ArrayList<UiComponentConfig>(configCount)
                    // Reads exactly configCount items. A count of 0 skips the loop and yields an
                    // empty list.
                    while (index != configCount) {
                        componentConfigs.add(readParcelable(DocumentStep::class.java.classLoader)!!)
                        index++
                    }
                    // Styles may come back as null, which matches the nullable property.
                    val styles = readParcelable<StepStyles.UiStepStyle>(DocumentStep::class.java.classLoader)
                    val primary = readString()
                    val secondary = readString()
                    val tertiary = readString()
                    val footerText = readString()
                    return DocumentStep(
                        components = components,
                        componentConfigs = componentConfigs,
                        styles = styles,
                        primaryText = primary,
                        secondaryText = secondary,
                        tertiaryText = tertiary,
                        footerText = footerText,
                    )
                }
            }

            // Android uses this to size arrays of this type; every slot starts as null.
            override fun newArray(size: Int): Array<DocumentStep?> = arrayOfNulls(size)
        }
    }
}
