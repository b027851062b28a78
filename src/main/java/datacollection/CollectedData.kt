/*
 * Sealed, parcelable base type for every item a DataCollector accepts and stores.
 */
package datacollection

import android.os.Parcelable

sealed interface CollectedData : Parcelable
