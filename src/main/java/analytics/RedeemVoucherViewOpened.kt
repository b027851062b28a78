package analytics

/** The wallet's redeem-voucher input was opened. */
class RedeemVoucherViewOpened : AnalyticsEvent
