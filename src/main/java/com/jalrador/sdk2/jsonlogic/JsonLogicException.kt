package com.jalrador.sdk2.jsonlogic

/** An exception that should be thrown during jsonLogic evaluation. */
internal class JsonLogicException(message: String) : Exception(message) {
    /**
     * Overridden as non-null String, so callers never need a null check on message.
     */
    override val message = message
}
