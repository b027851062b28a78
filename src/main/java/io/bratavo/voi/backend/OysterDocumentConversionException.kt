/*
 * Wraps any Throwable as the cause of an unchecked RuntimeException.
 */
package io.bratavo.voi.backend

class OysterDocumentConversionException(
    e: Throwable
) : RuntimeException(e)
