package com.telrofen.welcome_sdk.data.remote.error;

/**
 * This class is final and extends Throwable directly, so neither an Exception nor an ApiException
 * catch handles it.
 */
public final class CancelledException extends Throwable {
}
