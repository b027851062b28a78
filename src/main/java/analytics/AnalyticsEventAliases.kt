package analytics

/** The name the view models give the app's [EventTracker]. */
typealias AnalyticsEventDispatcher = EventTracker

/** The name other versions of the tree give [BrazeEventA]. */
typealias BrazeEvent = BrazeEventA

/** The receipts filter under the name the receipts screens use. */
typealias ProceedApiCallFunction3 = SearchFilter
