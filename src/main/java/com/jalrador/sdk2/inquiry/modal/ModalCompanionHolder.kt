/*
 * Declares an empty class that holds only an empty companion object.
 */
package com.jalrador.sdk2.inquiry.modal

internal class ModalCompanionHolder {
  companion object
}
