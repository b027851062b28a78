package io.bratavo.common.data.backend

/**
 * Represents the API access limit being reached.
 */
object ApiAccessLimitReached : BackendException()
