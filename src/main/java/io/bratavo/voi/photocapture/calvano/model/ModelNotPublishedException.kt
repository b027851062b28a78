/*
 * Exception type that carries only a message string, with no cause attached.
 */
package io.bratavo.voi.photocapture.calvano.model

class ModelNotPublishedException(message: String) : Exception(message)
