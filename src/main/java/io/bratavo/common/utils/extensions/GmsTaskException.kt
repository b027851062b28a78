/*
 * Wraps any Throwable as an Exception, keeping it as the cause.
 */
package io.bratavo.common.utils.extensions

class GmsTaskException(throwable: Throwable) : Exception(throwable)
