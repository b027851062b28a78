package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This is a subclass of ApiException2, so a single catch of ApiException2 also handles it.
 */
public class BadRequestException extends ApiException2 {
}
