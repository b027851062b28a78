/*
 * Groups small static helpers for lists, strings, parcels and maps with a callback object. Its
 * accept picks a camera handler by kind, its run passes loaded style data to NativeObserver, and
 * its apply tests a list for Boolean.TRUE.
 */
package app.util.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.arch.core.util.Function;

import com.google.android.gms.internal.mlkit_common.zzbc;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.ui.camera.Camera1Activity;
import com.telrofen.welcome_sdk.ui.camera.CameraPreview;
import com.mapbox.bindgen.RecordUtils;
import com.mapbox.maps.NativeObserver;
import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bouncycastle.pqc.crypto.lms.LMSigParameters;
import org.bouncycastle.pqc.crypto.lms.LMSigParameters$1;

import app.functions2.Consumer2;

public final class MultiCallback implements Consumer2, StyleDataLoadedCallback, Function {
    // Selects which callback body accept runs.
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The sum is taken in int before the remainder, so it can overflow, and Java's % keeps the
     * sign of the dividend: (-4 + 0 + 0) % 3 gives -1. An M of 0 throws ArithmeticException.
     */
    public static int modularSum(int a, int b, int c, int M) {
        return (a + b + c) % M;
    }

    public static int readIntoList(
            Parcelable.Creator creator,
            Parcel parcel,
            ArrayList list,
            int b,
            int c) {
        // Adds exactly one item read from the parcel; the returned b + c does not depend on the
        // list or the parcel.
        list.add(creator.createFromParcel(parcel));
        return b + c;
    }


    public static String buildString(int capacity, String value){
        // capacity only presizes the builder; the result is value's text, or "null" when value is
        // null.
        return new StringBuilder(capacity).append(value).toString();
    }

    public static void appendField(long value, String notation, StringBuilder out) {
        out.append(RecordUtils.fieldToString(value));
        out.append(notation);
    }

    // The unmodifiable copy of the snapshot is built and discarded.
    public static void putMappedAnnotation(zzbc value, HashMap baseMap, zzbc metaValue, HashMap snapshot){
        // The map is keyed by the annotation type of value, but the stored entry is metaValue.
        baseMap.put(value.annotationType(), metaValue);
        Collections.unmodifiableMap(new HashMap(snapshot));
    }

    public static void putParameterType(
            LMSigParameters value,
            LMSigParameters$1 lmSigParameters$1,
            LMSigParameters lmSigParametersType) {
        lmSigParameters$1.put(value.type, lmSigParametersType);
    }

    @Override
    public void run(StyleDataLoaded p0) {
        NativeObserver.i(p0);
    }

    @Override
    public void accept(Object p0) {
        // Kind 2 treats p0 as a ResponseSuccess; every other kind treats it as a Throwable, and a
        // mismatched argument throws ClassCastException.
        switch (kind) {
            case 2:
                Camera1Activity.N(
                        (ResponseSuccess) p0
                );
                break;
            default:
                CameraPreview.B((Throwable) p0);
        }
    }


    @Override
    public Object apply(Object obj) {
        // True only when some element equals Boolean.TRUE; a non-List argument throws
        // ClassCastException and null throws NullPointerException.
        return ((List<?>) obj).contains(Boolean.TRUE);
    }



}
