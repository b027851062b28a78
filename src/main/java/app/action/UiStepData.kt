/*
 * Carries a UI step's components, their configs, styles and four optional texts through an Android
 * Parcel. writeToParcel writes the fields in a fixed sequence, and CREATOR.createFromParcel reads
 * them back in that same sequence. Adding or reordering a field therefore means changing both
 * together. The component list may be null and is guarded by a presence flag, while the config
 * list is always written with its count.
 */
package app.action

import android.os.Parcel
import android.os.Parcelable
import app.inquiry.components.Component
import com.jalrador.sdk2.inquiry.network.dto.ui.components.UiComponentConfig
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles
import ui.listeners.StepData

internal class UiStepData(
    override val components: ArrayList<Component>?,
    override val componentConfigs: List<UiComponentConfig>,
    override val styles: StepStyles.UiStepStyle?,
    val primaryText: String?,
    val secondaryText: String?,
    val tertiaryText: String?,
    val footerText: String?,
) : StepData {

    /**
     * Returns 0, declaring no file descriptors among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is: presence flag, then component count and components if present, then config
     * count and configs, styles, and the four strings in declaration order. For example, two
     * components give 1, 2, component, component. A null list gives just 0, while an empty list
     * gives 1, 0 and reads back as empty rather than null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks a missing component list, 1 a present one
        if (components == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(components.size)
            for (component in components) {
                dest.writeParcelable(component, flags)
            }
        }
        dest.writeInt(componentConfigs.size)
        for (componentConfig in componentConfigs) {
            dest.writeParcelable(componentConfig, flags)
        }
        // styles may be null, and writeParcelable records that so the matching readParcelable
        // returns null.
        dest.writeParcelable(styles, flags)
        dest.writeString(primaryText)
        dest.writeString(secondaryText)
        dest.writeString(tertiaryText)
        dest.writeString(footerText)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UiStepData> {
            override fun createFromParcel(parcel: Parcel): UiStepData {
                // Reads must follow writeToParcel's order exactly, and a 0 flag restores a null
                // component list.
                val components = if (parcel.readInt() == 0) {
                    null
                } else {
                    val componentCount = parcel.readInt()
                    // The list is presized with the written count, and each element is read with
                    // this class's loader and asserted non-null with !!.
                    val list = ArrayList<Component>(componentCount)
                    for (index in 0 until componentCount) {
                        list.add(parcel.readParcelable<Component>(UiStepData::class.java.classLoader)!!)
                    }
                    list
                }
                val configCount = parcel.readInt()
                val componentConfigs = ArrayList<UiComponentConfig>(configCount)
                for (index in 0 until configCount) {
                    componentConfigs.add(parcel.readParcelable<UiComponentConfig>(UiStepData::class.java.classLoader)!!)
                }
                // Unlike the list elements, styles is read without an assertion because it may
                // have been written as null.
                val styles = parcel.readParcelable<StepStyles.UiStepStyle>(UiStepData::class.java.classLoader)
                val primaryText = parcel.readString()
                val secondaryText = parcel.readString()
                val tertiaryText = parcel.readString()
                val footerText = parcel.readString()

                return UiStepData(
                    components,
                    componentConfigs,
                    styles,
                    primaryText,
                    secondaryText,
                    tertiaryText,
                    footerText
                )
            }

            // Parcelable.Creator requires this to build typed arrays, and every slot starts as
            // null.
            override fun newArray(size: Int): Array<UiStepData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
