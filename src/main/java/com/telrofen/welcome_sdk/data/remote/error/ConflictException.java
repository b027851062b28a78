package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This is a subclass of ApiException2, so ordering matters: catch it before ApiException2, or the
 * broader catch takes it.
 */
public class ConflictException extends ApiException2 {
}
