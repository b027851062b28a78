package io.bratavo.common.data.backend

/**
 * Represents an upgrade required error.
 */
object UpgradeRequired : BackendException()
