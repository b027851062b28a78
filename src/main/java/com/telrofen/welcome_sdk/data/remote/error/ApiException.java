/*
 * Marks API failures as a Throwable; BadRequestException and ConflictException extend it.
 */
package com.telrofen.welcome_sdk.data.remote.error;

public class ApiException extends Throwable {
}
