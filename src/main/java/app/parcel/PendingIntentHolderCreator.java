/*
 * Rebuilds a PendingIntentHolder from a safe-parcel encoded Parcel whose only known field, id 1,
 * is a PendingIntent. Other ids are skipped, and the intent stays null when field 1 is absent.
 */
package app.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class PendingIntentHolderCreator implements Parcelable.Creator {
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
        SafeParcelReader.skipUnknownField(itr, id);
        break;
      }
    }
    // Fails the read unless the cursor stopped exactly at the end position taken from the header.
    SafeParcelReader.ensureAtEnd(itr, size);
    return new PendingIntentHolder(nullablePendingIntent);
  }

  @Override
  public final Object[] newArray(int size) { return new PendingIntentHolder[size]; }
}
