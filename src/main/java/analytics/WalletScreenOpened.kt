package analytics

/** The wallet screen was opened. */
class WalletScreenOpened : AnalyticsEvent
