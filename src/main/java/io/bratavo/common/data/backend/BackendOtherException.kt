package io.bratavo.common.data.backend

/**
 * Represents any other backend failure that has no dedicated handling.
 */
class BackendOtherException(throwable: Throwable?) : BackendException(throwable)
