/*
 * Holds one lockout rule, made of a window length in seconds and the number of failures in that
 * window that triggers lockout. It supports kotlinx serialization and Android Parcels, and it
 * counts the failures that fall inside its window. equals and hashCode compare both fields, so two
 * thresholds with equal values are equal.
 */
package app.ride.lockout

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
public final class ReactionTestFailureThreshold(
	public final val failureWindowTimeInSeconds: Int,
	public final val numberOfFailedAttempts: Int,
) : Parcelable {
	public override fun describeContents(): Int {
		// Zero declares no special contents such as file descriptors in the parcel.
		return 0
	}

	// Counts the failures newer than the start of the window ending at nowMillis
	public fun countFailuresInWindow(failures: List<Long>, nowMillis: Long): Int {
		// The 1000L factor makes the product a Long, so large windows can't overflow Int. With a
		// 30 s window and now at 100000, the cutoff is 70000, and a failure at exactly 70000 is
		// not counted.
		val failureCutoffTime = nowMillis - failureWindowTimeInSeconds * 1000L
		return failures.count { it > failureCutoffTime }
	}

	public override fun equals(other: Any?): Boolean {
		if (this === other) {
			return true
		} else {
			if (other is ReactionTestFailureThreshold) {
				if (this.failureWindowTimeInSeconds == other.failureWindowTimeInSeconds) {
					return this.numberOfFailedAttempts == other.numberOfFailedAttempts
				}
				return false
			} else return false
		}
	}

	public override fun hashCode(): Int {
		// The hash mixes the same two fields equals compares, so equal thresholds hash alike.
		return this.failureWindowTimeInSeconds.hashCode() * 31 + this.numberOfFailedAttempts.hashCode()
	}

	public override fun toString(): String {
		return "ReactionTestFailureThreshold(failureWindowTimeInSeconds=" + this.failureWindowTimeInSeconds + ", numberOfFailedAttempts=" + this.numberOfFailedAttempts + ")"
	}

	public override fun writeToParcel(target: Parcel, flags: Int) {
		// The window is written before the count, and createFromParcel must read them in this same
		// order.
		target.writeInt(this.failureWindowTimeInSeconds)
		target.writeInt(this.numberOfFailedAttempts)
	}

	public companion object {
		@JvmField
		public val CREATOR: Parcelable.Creator<ReactionTestFailureThreshold> =
			object : Parcelable.Creator<ReactionTestFailureThreshold> {
				override fun createFromParcel(parcel: Parcel): ReactionTestFailureThreshold {
					// Kotlin evaluates the arguments left to right, so the first int read becomes
					// the window and the second the count, matching writeToParcel.
					return ReactionTestFailureThreshold(parcel.readInt(), parcel.readInt())
				}

				override fun newArray(size: Int): Array<ReactionTestFailureThreshold?> {
					return arrayOfNulls(size)
				}
			}
	}

}
