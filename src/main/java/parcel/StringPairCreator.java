/*
 * Rebuilds a ParcelData pair from a SafeParcel-encoded Parcel, reading fields 2 and 3 as strings
 * and skipping every other field until the object's end position.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String right;
        int start;
        String left;
        start = SafeParcelReader.validateObjectHeader(parcel);
        // A field that never appears leaves its string null.
        right = null;
        left = null;
        while (parcel.dataPosition() < start) {
            int header;
            header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    right = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    left = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws if reading stopped anywhere other than the recorded end, for example
        // when a field's length ran past it.
        SafeParcelReader.ensureAtEnd(parcel, start);
        ParcelModels.ParcelData pair;
        pair = new ParcelModels.ParcelData(0);
        // Field 2 goes to second and field 3 to first, the same mapping as StringIntTripleCreator.
        pair.second = right;
        pair.first = left;
        return pair;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelModels.ParcelData[size];
    }
}
