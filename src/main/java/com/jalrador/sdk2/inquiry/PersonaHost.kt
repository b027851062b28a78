package com.jalrador.sdk2.inquiry

/**
 * The host of Persona's servers.
 *
 * - [Default] - The default host.
 * - [FedRamp] - The host for the FedRAMP environment.
 */
public enum class PersonaHost {
  Default,
  /**
   * Selects the jalrador-gov.com endpoint set in PersonaHost.endpoints.
   */
  FedRamp
}
