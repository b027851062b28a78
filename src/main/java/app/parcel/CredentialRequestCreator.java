/*
 * Rebuilds a GetCredentialRequest from a safe-parcel encoded Parcel. The header gives the end
 * position, and fields are read by id until the cursor reaches it, with unknown ids skipped.
 * ensureAtEnd then checks that reading stopped exactly there. Any field absent from the parcel
 * stays null in the constructed request.
 */
package app.parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.identitycredentials.GetCredentialRequest;

import java.util.ArrayList;

public final class CredentialRequestCreator
    implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel itr) {
    int size = SafeParcelReader.validateObjectHeader(itr);
    ArrayList<CredentialEntry> credEntriesParcel = null;
    Bundle excessData = null;
    String clientId = null;
    ResultReceiver handler = null;
    while (itr.dataPosition() < size) {
      int id = SafeParcelReader.readHeader(itr);
      switch (SafeParcelReader.getFieldId(id)) {
      case 1:
        // Each list element is built through CredentialEntry.CREATOR.
        credEntriesParcel = SafeParcelReader.createTypedList(itr, id, CredentialEntry.CREATOR);
        break;
      case 2:
        excessData = SafeParcelReader.createBundle(itr, id);
        break;
      case 3:
        clientId = SafeParcelReader.createString(itr, id);
        break;
      case 4:
        handler = SafeParcelReader.createParcelable(itr, id,
                                                    ResultReceiver.CREATOR);
        break;
      default:
        SafeParcelReader.skipUnknownField(itr, id);
        break;
      }
    }
    SafeParcelReader.ensureAtEnd(itr, size);
    return new GetCredentialRequest(credEntriesParcel, excessData, clientId, handler);
  }
  @Override
  public final Object[] newArray(int size) { return new GetCredentialRequest[size]; }
}
