/*
 * Sealed base of backend failures; the no-argument constructor sets no cause.
 */
package io.bratavo.common.data.backend

sealed class BackendException : Exception {
    constructor() : super(null as Throwable?)
    constructor(throwable: Throwable?) : super(throwable)
}
