/*
 * One page of completed rides, stored with the limit and offset values that go with it.
 */
package ride

data class RidesHistoryPage(
    val data: List<CompletedRideDetails>,
    val limit: Long,
    val offset: Long,
)
