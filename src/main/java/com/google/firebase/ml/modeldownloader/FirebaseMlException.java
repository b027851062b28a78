package com.google.firebase.ml.modeldownloader;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.FirebaseException;

public class FirebaseMlException extends FirebaseException {
    public final int a;

    public FirebaseMlException(String str, int errorCode) {
        // A null or empty message is rejected before the exception is built.
        super(Preconditions.checkNotEmpty(str, "Provided message must not be empty."));
        this.a = errorCode;
    }
}
