package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This is a subclass of ApiException, so ordering matters: catch it before ApiException, or the
 * broader catch takes it.
 */
public class ConflictException extends ApiException {
}
