/*
 * Reads a PendingIntentWrapper from a safe-parcel encoded Parcel, looping over field headers until
 * the end position from validateObjectHeader. Only field 1, a PendingIntent, is kept, and it stays
 * null when absent.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingIntentWrapperCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel itr) {
    int size = SafeParcelReader.validateObjectHeader(itr);
    PendingIntent nullablePendingIntent = null;
    while (itr.dataPosition() < size) {
      int id = SafeParcelReader.readHeader(itr);
      switch (SafeParcelReader.getFieldId(id)) {
      case 1:
        nullablePendingIntent = SafeParcelReader.createParcelable(itr,
                                                                  id,
                                                                  PendingIntent.CREATOR);
        break;
      default:
        // Unknown ids are skipped rather than rejected, so parcels carrying extra fields still
        // decode.
        SafeParcelReader.skipUnknownField(itr, id);
        break;
      }
    }
    SafeParcelReader.ensureAtEnd(itr, size);
    return new PendingIntentWrapper(nullablePendingIntent);
  }

  @Override
  public final Object[] newArray(int size) { return new PendingIntentWrapper[size]; }
}
