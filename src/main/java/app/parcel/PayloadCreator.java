/*
 * Rebuilds a PayloadHolder from a safe-parcel encoded Parcel. It reads two byte arrays (ids 1 and
 * 2), two strings (3 and 4) and a string list (5) by id until the end position given by the
 * header, skipping unknown ids. Absent arrays stay null, absent strings stay empty, and an absent
 * list stays an empty immutable list.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.Collections;
import java.util.List;

public final class PayloadCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel itr) {
    int size = SafeParcelReader.validateObjectHeader(itr);
        List stringList = Collections.emptyList();
    String nullVal = "";
    String keyDecoded = "";
    byte[] credentials = null;
    byte[] clientDataHash = null;
    while (itr.dataPosition() < size) {
      int id = SafeParcelReader.readHeader(itr);
        switch (SafeParcelReader.getFieldId(id)) {
          case 1:
            credentials = SafeParcelReader.createByteArray(itr, id);
            break;
          case 2:
            clientDataHash = SafeParcelReader.createByteArray(itr, id);
            break;
          case 3:
            nullVal = SafeParcelReader.createString(itr, id);
            break;
          case 4:
            keyDecoded = SafeParcelReader.createString(itr, id);
            break;
          case 5:
            stringList = SafeParcelReader.createStringList(itr, id);
            break;
          default:
            // This is the last case, so falling off the end needs no break.
            SafeParcelReader.skipUnknownField(itr, id);
        }
    }
    SafeParcelReader.ensureAtEnd(itr, size);
    return new PayloadHolder(credentials, clientDataHash, nullVal, keyDecoded, stringList);
  }

  @Override
  public final Object[] newArray(int size) {
    return new PayloadHolder[size];
  }
}
