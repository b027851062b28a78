/*
 * Rebuilds a CredentialEntry from a safe-parcel encoded Parcel, dispatching each field header by
 * id until the object's end position and skipping unknown ids. Fields 1, 5 and 6 default to empty
 * strings when absent, while the two bundles and field 4 default to null. Constructor arguments
 * follow field ids 1 to 6 in order.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ExtraDataCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel itr) {
    int size = SafeParcelReader.validateObjectHeader(itr);
    String clientId = "";
    String initialId = "";
    String domainUrl = "";
    Bundle credDataBundle = null;
    Bundle credMetaDataBundle = null;
    String nullableId = null;
    while (itr.dataPosition() < size) {
      int id = SafeParcelReader.readHeader(itr);
      switch (SafeParcelReader.getFieldId(id)) {
      case 1:
        clientId = SafeParcelReader.createString(itr, id);
        break;
      case 2:
        credDataBundle = SafeParcelReader.createBundle(itr, id);
        break;
      case 3:
        credMetaDataBundle = SafeParcelReader.createBundle(itr, id);
        break;
      case 4:
        nullableId = SafeParcelReader.createString(itr, id);
        break;
      case 5:
        initialId = SafeParcelReader.createString(itr, id);
        break;
      case 6:
        domainUrl = SafeParcelReader.createString(itr, id);
        break;
      default:
        SafeParcelReader.skipUnknownField(itr, id);
        break;
      }
    }
    // Rejects the parcel unless reading stopped exactly at the end position from the header.
    SafeParcelReader.ensureAtEnd(itr, size);
    return new CredentialEntry(clientId, credDataBundle, credMetaDataBundle, nullableId, initialId, domainUrl);
  }
  @Override
  public final Object[] newArray(int size) { return new CredentialEntry[size]; }
}
