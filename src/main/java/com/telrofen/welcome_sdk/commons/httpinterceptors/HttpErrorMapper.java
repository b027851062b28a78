/*
 * Turns a Retrofit HTTP failure into the SDK's own HTTP exception built from the same response.
 * Every other throwable passes through unchanged.
 */
package com.telrofen.welcome_sdk.commons.httpinterceptors;

import com.telrofen.welcome_sdk.commons.exceptions.IncodeHttpException;

import retrofit2.HttpException;
import retrofit2.Response;

public final class HttpErrorMapper {

    private static final Throwable wrapHttpException(Throwable th) {
        // Network, parsing and other errors come back as the same object. A null argument also
        // fails the instanceof check and is returned as null.
        if (!(th instanceof HttpException)) {
            return th;
        }
        Response<?> response = ((HttpException) th).response();
        return new IncodeHttpException(response);
    }

    public static final Throwable mapException(Throwable th) {
        return wrapHttpException(th);
    }

}
