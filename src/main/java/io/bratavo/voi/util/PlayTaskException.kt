package io.bratavo.voi.util

/**
 * Wraps a failure as its cause; the message becomes the cause's toString(), or null without a cause.
 */
class PlayTaskException(e: Throwable?) : Exception(e)
