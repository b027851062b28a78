package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This is a subclass of ApiException, so a single catch of ApiException also handles it.
 */
public class BadRequestException extends ApiException {
}
