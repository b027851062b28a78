/*
 * Describes a copy-to-clipboard button component: a required name, optional attributes and
 * optional styles. The attributes carry the text, button type, auto-submit countdown, the value
 * and the confirmation text. The button and its nested Attributes both implement Parcelable by
 * hand, writing fields in declaration order with a 0/1 int flag before each nullable nested object
 * or int, while nullable strings go straight through writeString. Each CREATOR reads the exact
 * same sequence, so any field that is added or reordered must change the writer and the reader
 * together.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.BaseButtonAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonCopyToClipboardComponentStyle

import com.squareup.moshi.JsonClass

import helpers.ParcelWriter

@JsonClass(generateAdapter = true)
class CopyToClipboardButton(
    override val name: String,
    override val attributes: Attributes?,
    override val styles: ButtonCopyToClipboardComponentStyle?
) : Button, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // A lone 0 flag marks missing attributes; a 1 is followed by the nested Attributes data,
        // which Attributes.CREATOR reads back.
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }
        if (styles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            styles.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Button attributes read by a generated adapter; hidden and disabled default to null when the
     * JSON omits them.
     */
    @JsonClass(generateAdapter = true)
    class Attributes(
        override val text: String,
        override val buttonType: Button.ButtonType?,
        override val autoSubmitCountdownText: String?,
        override val autoSubmitIntervalSeconds: Int?,
        val value: String?,
        val confirmationText: String?,
        override val hidden: JsonLogicBoolean? = null,
        override val disabled: JsonLogicBoolean? = null
    ) : BaseButtonAttributes, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            if (buttonType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Only the enum constant's name is stored; the reader rebuilds the constant with
                // valueOf, which throws if the name does not match a constant.
                parcel.writeString(buttonType.name)
            }
            // Strings need no flag because writeString accepts null and readString returns it.
            parcel.writeString(autoSubmitCountdownText)
            if (autoSubmitIntervalSeconds == null) {
                parcel.writeInt(0)
            } else {
                // The reader expects the flag 1 followed by the value as two separate ints, so
                // this helper must write them in that order.
                ParcelWriter.writeIntPair(parcel, 1, autoSubmitIntervalSeconds)
            }
            parcel.writeString(value)
            parcel.writeString(confirmationText)
            if (hidden == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                hidden.writeToParcel(parcel, flags)
            }
            if (disabled == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                disabled.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Attributes> {
                override fun createFromParcel(parcel: Parcel): Attributes {
                    // The text parameter is non-null, so the !! throws NullPointerException if the
                    // parcel holds null in that slot.
                    return Attributes(
                        text = parcel.readString()!!,
                        buttonType = if (parcel.readInt() == 0) null else Button.ButtonType.valueOf(parcel.readString()!!),
                        autoSubmitCountdownText = parcel.readString(),
                        autoSubmitIntervalSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
                        value = parcel.readString(),
                        confirmationText = parcel.readString(),
                        hidden = if (parcel.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(
                            parcel
                        ),
                        disabled = if (parcel.readInt() == 0) null else JsonLogicBoolean.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }

                override fun newArray(size: Int): Array<Attributes?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * The type string for this component; it is not written to the parcel.
         */
        const val type = "button_copy_to_clipboard"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CopyToClipboardButton> {
            // Mirrors writeToParcel: the name first, then the attributes flag and data, then the
            // styles flag and data.
            override fun createFromParcel(parcel: Parcel): CopyToClipboardButton {
                return CopyToClipboardButton(
                    name = parcel.readString()!!,
                    attributes = if (parcel.readInt() == 0) null else Attributes.CREATOR.createFromParcel(
                        parcel
                    ),
                    styles = if (parcel.readInt() == 0) null else ButtonCopyToClipboardComponentStyle.CREATOR.createFromParcel(
                        parcel
                    ),
                )
            }

            override fun newArray(size: Int): Array<CopyToClipboardButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
