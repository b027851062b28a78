/*
 * Pairs an optional parking photo URL with the parking snapshot mode.
 */
package ride

import java.net.URL

data class DalriTecEndPhotoData(
    val photoUrl: URL?,
    val parkingSnapshotMode: EnabledState
)
