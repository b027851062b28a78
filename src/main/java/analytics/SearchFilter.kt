package analytics

/** The filter a rider picks on the receipts list: rides, passes, or a date range. */
enum class SearchFilter {
    RIDES,
    PASSES,
    DATE,
}
