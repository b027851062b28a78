package com.jalrador.sdk2.inquiry

/**
 * @property PRODUCTION The production environment.
 * @property SANDBOX The sandbox environment.
 */
enum class Environment {
  /**
   * Declaration order fixes each constant's ordinal, so reordering changes ordinal values.
   */
  PRODUCTION,
  SANDBOX
}
