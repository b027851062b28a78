/*
 * Defines a link-style button as a JSON-mapped, Parcelable value made of a name, optional
 * attributes and optional styles. The nested Attributes class carries the button text, the link
 * target and behaviour settings. Moshi adapters are generated for both classes through @JsonClass.
 * Each class writes its fields to a Parcel in a fixed order, and its Creator reads them back in
 * that same order. An int flag of 0 or 1 before each nullable object marks whether the object is
 * absent.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.BaseButtonAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonLinkComponentStyle
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LinkButton(
    override val name: String,
    override val attributes: Attributes?,
    override val styles: ButtonLinkComponentStyle?
) : Button {

    /**
     * Reports no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly; any mismatch shifts every later
     * read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        if (attributes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            attributes.writeToParcel(dest, flags)
        }
        if (styles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            styles.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<LinkButton> {
        override fun createFromParcel(parcel: Parcel): LinkButton {
            // readString()!! throws if the name was stored as null, so name must always be present
            // in the parcel.
            return LinkButton(
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ButtonLinkComponentStyle.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<LinkButton?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkButton> = Creator()

        /**
         * Component type tag that identifies link buttons.
         */
        const val type = "button_link"
    }

    @JsonClass(generateAdapter = true)
    class Attributes(
        override val text: String,
        override val buttonType: Button.ButtonType?,
        override val autoSubmitCountdownText: String?,
        override val autoSubmitIntervalSeconds: Int?,
        val link: String,
        override val hidden: JsonLogicBoolean? = null,
        override val disabled: JsonLogicBoolean? = null,
    ) : BaseButtonAttributes {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The nullable enum and the nullable Int each get a 0/1 flag. autoSubmitCountdownText does
         * not, because Parcel.writeString accepts null and readString returns it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(text)
            if (buttonType == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Stored by constant name. Renaming a ButtonType constant makes valueOf throw when
                // reading a parcel written with the old name.
                dest.writeString(buttonType.name)
            }
            dest.writeString(autoSubmitCountdownText)
            if (autoSubmitIntervalSeconds == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(autoSubmitIntervalSeconds)
            }
            // link is non-null and is read back with !!, so a null here would fail on reading.
            dest.writeString(link)
            if (hidden == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                hidden.writeToParcel(dest, flags)
            }
            if (disabled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                disabled.writeToParcel(dest, flags)
            }
        }

        class Creator : Parcelable.Creator<Attributes> {
            override fun createFromParcel(parcel: Parcel): Attributes {
                return Attributes(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else Button.ButtonType.valueOf(
                        parcel.readString()!!
                    ),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(
                        parcel
                    ),
                )
            }

            override fun newArray(size: Int): Array<Attributes?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Attributes> = Creator()
        }
    }
}
