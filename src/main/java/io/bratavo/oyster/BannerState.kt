package io.bratavo.oyster

/**
 * A banner the code scanner shows over its preview in place of the pricing rows (CodeScannerContent's
 * `banner`), written from that caller, which hands it to OysterBanner: the banner's text.
 */
class BannerState(val text: String)
