package io.bratavo.common.data.backend

/**
 * Represents a request whose target was not found.
 */
object NotFoundException : BackendException()
