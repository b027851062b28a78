package io.bratavo.common.data.backend

/**
 *  Represents everything related to connectivity with network
 */
class BackendConnectionException(throwable: Throwable?) : BackendException(throwable)
