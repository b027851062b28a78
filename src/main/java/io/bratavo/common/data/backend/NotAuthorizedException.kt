package io.bratavo.common.data.backend

/**
 * Represents a request rejected as not authorized.
 */
object NotAuthorizedException : BackendException()
