package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This class is final and extends Throwable directly, so a catch of ApiException or Exception
 * does not catch it.
 */
public final class ServerException extends Throwable {
}
