/*
 * Empty resource holder for this package; it cannot be instantiated.
 */
package com.jalrador.sdk2.inquiry.modal;

public final class ModalResources {

  private ModalResources() {}
}
