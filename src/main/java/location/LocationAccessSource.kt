/*
 * Describes a source of location on/off and permission state, which refresh re-reads.
 */
package location

interface LocationAccessSource {

    fun getAccessState(): LocationStatusLiveData

    data class LocationAccessState(
        val isLocationTurnedOn: Boolean,
        val isPreciseLocationPermissionGranted: Boolean,
        val isCoarseLocationPermissionGranted: Boolean
    )

    fun refresh()
}
