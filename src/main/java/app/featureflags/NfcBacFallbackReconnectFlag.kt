/*
 * Singleton feature flag in the sealed set; its key is its only member.
 */
package app.featureflags

internal object NfcBacFallbackReconnectFlag : FeatureFlag {
  override val key: String = "nfc_bac_fallback_reconnect_mobile_sdk"
}
