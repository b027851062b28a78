package solvaren

import analytics.AnalyticsEvent2
import app.layout.TextLayoutModel
import app.layout.ToastLayoutModel

/**
 * The page that cancels a pass: stopping its renewal (primary) or refunding it (secondary), each
 * with the toast shown after it and the analytics event it sends.
 */
data class SolvaRenCancellationPage(
    val title: String,
    val body: List<TextLayoutModel>,
    val primaryButtonText: String?,
    val primaryToast: ToastLayoutModel?,
    val secondaryButtonText: String?,
    val footer: List<TextLayoutModel>?,
    val secondaryToast: ToastLayoutModel?,
    val primaryAnalyticsEvent: AnalyticsEvent2?,
    val secondaryAnalyticsEvent: AnalyticsEvent2?,
)
