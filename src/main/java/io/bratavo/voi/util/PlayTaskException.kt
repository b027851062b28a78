package io.bratavo.voi.util

/**
 * Wraps a failure as its cause; the message becomes the cause's toString().
 */
class PlayTaskException(e: Throwable) : Exception(e)
