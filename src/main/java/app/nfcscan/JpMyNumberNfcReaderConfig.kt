/*
 * Bundles the settings for one NFC scan into a Parcelable: the operation, its strings, optional
 * styling and theme, and the scan method. writeToParcel and CREATOR.createFromParcel handle the
 * fields in the same order, so adding, removing or reordering a field means changing both
 * together.
 */
package app.nfcscan

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.components.JpMyNumberNfcScan
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.StepStyles

internal data class JpMyNumberNfcReaderConfig(
    val operation: NfcOperation,
    val strings: ScanStrings,
    val transitionComponents: JpMyNumberNfcScan.TransitionComponents?,
    val styles: JpMyNumberNfcScan.JpMyNumberNfcScanStyles?,
    val stepStyles: StepStyles.UiStepStyle?,
    val theme: Int?,
    val scanMethod: ScanMethod,
): Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums are written by name, so on read valueOf throws if the name matches no constant,
        // and the cast fails if a null string comes back.
        dest.writeString(operation.name)
        // ScanStrings writes itself inline, with no class name or null marker, so the reader must
        // call ScanStrings.CREATOR directly rather than readParcelable.
        strings.writeToParcel(dest, flags)
        // writeParcelable records the class name, or a null marker when the value is null, so
        // readParcelable can rebuild the right type or null.
        dest.writeParcelable(transitionComponents, flags)
        dest.writeParcelable(styles, flags)
        dest.writeParcelable(stepStyles, flags)
        // Presence flag, followed by the value when present
        if (theme == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(theme)
        }
        dest.writeString(scanMethod.name)
    }

    internal companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<JpMyNumberNfcReaderConfig> {
            // Reads in the same order as the writes. For theme, a presence int comes first and the
            // value follows only if that int is non-zero: theme 5 is written as 1 then 5, and null
            // is written as a single 0.
            override fun createFromParcel(parcel: Parcel) = JpMyNumberNfcReaderConfig(
                operation = NfcOperation.valueOf(parcel.readString() as String),
                strings = ScanStrings.CREATOR.createFromParcel(parcel),
                transitionComponents = parcel.readParcelable<JpMyNumberNfcScan.TransitionComponents?>(
                    JpMyNumberNfcReaderConfig::class.java.classLoader
                ),
                styles = parcel.readParcelable<JpMyNumberNfcScan.JpMyNumberNfcScanStyles?>(
                    JpMyNumberNfcReaderConfig::class.java.classLoader
                ),
                stepStyles = parcel.readParcelable<StepStyles.UiStepStyle?>(
                    JpMyNumberNfcReaderConfig::class.java.classLoader
                ),
                theme = if (parcel.readInt() == 0) null else parcel.readInt(),
                scanMethod = ScanMethod.valueOf(parcel.readString() as String)
            )

            override fun newArray(size: Int): Array<JpMyNumberNfcReaderConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
