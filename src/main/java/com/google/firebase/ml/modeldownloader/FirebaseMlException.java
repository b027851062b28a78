/*
 * An exception that carries a numeric code along with its message, which is checked to be
 * non-empty before it reaches the superclass.
 */
package com.google.firebase.ml.modeldownloader;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

public class FirebaseMlException extends FirebaseException {
    public final int code;

    public FirebaseMlException(String message, int errorCode) {
        super(Preconditions.checkNotEmpty(message, "Provided message must not be empty."));
        this.code = errorCode;
    }
}
