/*
 * Models the ways an NFC scan can fail as a sealed family of Parcelable cases, so a failure can be
 * written to a Parcel and read back as the same case. Most cases carry only a details string,
 * IncorrectPasswordLimitedRetries adds a retry count, and UserCancelled carries no data. Each case
 * writes its own fields and has its own CREATOR that reads them back in write order; the concrete
 * class recorded by writeParcelable decides which CREATOR runs.
 */
package app.nfcscan

import android.os.Parcel
import android.os.Parcelable

internal sealed class NfcScanError : Parcelable {
    private companion object {}

    /**
     * Single-field case: the parcel holds one string for it, and the layout is identical to the
     * other details-only cases.
     */
    data class NfcError(val details: String) : NfcScanError() {
        /**
         * Returns 0 because no file descriptors are written; every case below does the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the details string, so createFromParcel must read exactly one string back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NfcError> {
                // readString returns String?, so the cast turns a missing value into an exception
                // instead of a null details field.
                override fun createFromParcel(parcel: Parcel) = NfcError(parcel.readString() as String)

                // Parcelable.Creator needs this to build typed arrays, and every slot starts as
                // null.
                override fun newArray(size: Int): Array<NfcError?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Same one-string layout as NfcError; after unparceling, only the concrete class tells the two
     * apart, because their bytes match.
     */
    data class NfcDisabled(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<NfcDisabled> {
                override fun createFromParcel(parcel: Parcel) = NfcDisabled(parcel.readString() as String)

                override fun newArray(size: Int): Array<NfcDisabled?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds no retry information, unlike the two incorrect-password cases below; only the details
     * text is written.
     */
    data class InvalidPasswordFormat(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InvalidPasswordFormat> {
                override fun createFromParcel(parcel: Parcel) = InvalidPasswordFormat(parcel.readString() as String)

                override fun newArray(size: Int): Array<InvalidPasswordFormat?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Carries no retry count, so the parcel holds just the details string.
     */
    data class ChipLocked(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ChipLocked> {
                override fun createFromParcel(parcel: Parcel) = ChipLocked(parcel.readString() as String)

                override fun newArray(size: Int): Array<ChipLocked?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Unlike the limited-retries case it holds no count, so nothing beyond details is written.
     */
    data class IncorrectPasswordUnlimitedRetries(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IncorrectPasswordUnlimitedRetries> {
                override fun createFromParcel(parcel: Parcel) = IncorrectPasswordUnlimitedRetries(parcel.readString() as String)

                override fun newArray(size: Int): Array<IncorrectPasswordUnlimitedRetries?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The only case with two fields; retriesRemaining goes into the parcel before details.
     */
    data class IncorrectPasswordLimitedRetries(
        val retriesRemaining: Int,
        val details: String,
    ) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The int must come first because createFromParcel reads it first; swapping either side
         * would read string bytes as the count.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(retriesRemaining)
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<IncorrectPasswordLimitedRetries> {
                // Kotlin evaluates named arguments in the order they appear at the call, so
                // retriesRemaining is read before details, which matches writeToParcel.
                override fun createFromParcel(parcel: Parcel) = IncorrectPasswordLimitedRetries(
                    retriesRemaining = parcel.readInt(),
                    details = parcel.readString() as String
                )

                override fun newArray(size: Int): Array<IncorrectPasswordLimitedRetries?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Another details-only case with the same one-string layout as NfcError.
     */
    data class Timeout(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Timeout> {
                override fun createFromParcel(parcel: Parcel) = Timeout(parcel.readString() as String)

                override fun newArray(size: Int): Array<Timeout?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * A data object is a single shared instance with no fields, so there is nothing real to write.
     * Its CREATOR sits directly on the object rather than in a companion, and reading always
     * returns that same instance.
     */
    data object UserCancelled : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a placeholder int so the case still takes one value in the parcel;
            // createFromParcel reads it and ignores it.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserCancelled> {
            override fun createFromParcel(parcel: Parcel): UserCancelled {
                // Consumes the placeholder so the parcel position ends after this case's data,
                // keeping later reads from the same parcel aligned.
                parcel.readInt()
                return UserCancelled
            }

            override fun newArray(size: Int): Array<UserCancelled?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Details-only case; it is written and read the same way as NfcError.
     */
    data class UnknownError(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UnknownError> {
                override fun createFromParcel(parcel: Parcel) = UnknownError(parcel.readString() as String)

                override fun newArray(size: Int): Array<UnknownError?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Details-only case with the same one-string layout and a matching single readString in its
     * CREATOR.
     */
    data class UnsupportedVersion(val details: String) : NfcScanError() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(details)
        }

        private companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UnsupportedVersion> {
                override fun createFromParcel(parcel: Parcel) = UnsupportedVersion(parcel.readString() as String)

                override fun newArray(size: Int): Array<UnsupportedVersion?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
