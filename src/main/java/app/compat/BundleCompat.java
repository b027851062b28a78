/*
 * Reads typed Parcelable and Serializable values from a Bundle across API levels. From API 34 the
 * calls go to the class-checked Bundle getters in Api34Impl. Earlier, the untyped getter is used
 * and the value is returned only if it is an instance of the requested class. Otherwise the result
 * is null, so a missing key and a wrongly typed value look the same to callers.
 */
package app.compat;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public final class BundleCompat {
    /**
     * The two compat methods enter Api34Impl only after an SDK_INT >= 34 check. Its array, list
     * and sparse-array getters have no pre-34 path here.
     */
    public static final class Api34Impl {
        public static <T> T getParcelable(Bundle bundle, String key, Class<T> cls) {
            return bundle.getParcelable(key, cls);
        }

        public static <T> T[] getParcelableArray(Bundle bundle, String key, Class<T> cls) {
            return bundle.getParcelableArray(key, cls);
        }

        public static <T> ArrayList<T> getParcelableArrayList(Bundle bundle, String key, Class<? extends T> cls) {
            return bundle.getParcelableArrayList(key, cls);
        }

        public static <T extends Serializable> T getSerializable(Bundle bundle, String key, Class<T> cls) {
            return bundle.getSerializable(key, cls);
        }

        public static <T> SparseArray<T> getSparseParcelableArray(Bundle bundle, String key, Class<? extends T> cls) {
            return bundle.getSparseParcelableArray(key, cls);
        }
    }

    public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> cls) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getParcelable(bundle, key, cls);
        }
        Parcelable parcelable = bundle.getParcelable(key);
        // isInstance is false for null, so an absent key also returns null. Asking for an Intent
        // where the key holds a Uri returns null instead of throwing ClassCastException.
        if (cls.isInstance(parcelable)) {
            return (T) parcelable;
        }
        return null;
    }

    public static <T extends Serializable> T getSerializableCompat(Bundle bundle, String key, Class<T> cls) {
        if (Build.VERSION.SDK_INT >= 34) {
            return Api34Impl.getSerializable(bundle, key, cls);
        }
        Serializable serializable = bundle.getSerializable(key);
        if (cls.isInstance(serializable)) {
            return (T) serializable;
        }
        return null;
    }
}
