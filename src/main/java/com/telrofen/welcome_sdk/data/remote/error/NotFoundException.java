package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This is a subclass of ApiException and sits beside BadRequestException and ConflictException
 * under that one catch type.
 */
public class NotFoundException extends ApiException {
}
