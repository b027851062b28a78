package com.telrofen.welcome_sdk.data.remote.error;

import com.telrofen.welcome_sdk.data.local.ErrorDetails;

/**
 * Carries the parsed ErrorDetails. It extends Throwable directly, so catching ApiException does
 * not catch it.
 */
public class ApiErrorException extends Throwable {
    private final ErrorDetails error;

    /**
     * The argument is stored as given with no null check, so getError returns null if null was
     * passed in.
     */
    public ApiErrorException(ErrorDetails error) {
        this.error = error;
    }

    public final ErrorDetails getError() {
        return this.error;
    }
}
