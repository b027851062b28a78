/*
 * Parcelable result that carries only a Status, written in the SafeParcel format with the status
 * as field 1 and field 1000 kept reserved; as a Result, it exposes that status through getStatus.
 */
package app.location3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "FusedLocationProviderResultCreator")
@SafeParcelable.Reserved({1000})
public final class FusedLocationResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<FusedLocationResult> CREATOR;

    @SafeParcelable.Field(getter = "getStatus", id = 1)
    public final Status status;

    static {
        new FusedLocationResult(Status.RESULT_SUCCESS);
        CREATOR = new FusedLocationResultCreator();
    }

    @SafeParcelable.Constructor
    public FusedLocationResult(@SafeParcelable.Param(id = 1) Status status) {
        this.status = status;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header bracket records the object's length, which lets a reader skip fields it does
        // not know. The status is written as field 1 to match the annotated field and constructor
        // parameter, and it is left out rather than written as null when absent.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, this.status, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
