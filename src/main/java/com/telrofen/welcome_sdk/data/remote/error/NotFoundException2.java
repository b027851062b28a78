package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This is a subclass of ApiException2 and sits beside BadRequestException and ConflictException
 * under that one catch type.
 */
public class NotFoundException2 extends ApiException2 {
}
