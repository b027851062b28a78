/*
 * Rebuilds a ParcelDataWithInt from a SafeParcel-encoded Parcel. It reads the object header to
 * learn where the object ends, then reads tagged fields up to that point, filling two strings and
 * an int by field ID.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringIntTripleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String first;
        int start;
        String second;
        int number;
        
        // The returned value is the object's end position, so the loop stops at this object's
        // boundary rather than at the end of the parcel.
        start = SafeParcelReader.validateObjectHeader(parcel);
        second = null;
        first = null;
        // Defaults apply when a field is absent: both strings null and number 0.
        number = 0;
        while (parcel.dataPosition() < start) {
            int header;
            header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    // Field 2 maps to second and field 3 to first; unknown IDs are skipped using
                    // their header's size.
                    second = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    first = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, start);
        ParcelModels.ParcelDataWithInt triple = new ParcelModels.ParcelDataWithInt(0);
        triple.number = number;
        triple.second = second;
        triple.first = first;
        return triple;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelModels.ParcelDataWithInt[size];
    }
}
