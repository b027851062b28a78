/*
 * Declares a member-less interface that has only an empty companion object.
 */
package com.jalrador.sdk2.inquiry.selfie

interface SelfieRestartFactories {
  companion object
}
