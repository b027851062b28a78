package analytics

/**
 * A receipt's footer action that ran (ActionClickedCoroutine, written from that caller): which
 * action ([proceedText]), whether only it ran, the kind of document and how many transactions it holds.
 */
class FooterComponents(
    val proceedText: ProceedApiCallFunction2,
    val proceedOnly: Boolean,
    val status: DocumentType,
    val numberTransactions: Int,
) : AnalyticsEvent
