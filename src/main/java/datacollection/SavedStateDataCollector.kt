/*
 * Keeps CollectedData in a list inside a SavedStateHandle, so entries already stored under its key
 * are picked up again at construction.
 */
package datacollection

import androidx.lifecycle.SavedStateHandle

internal class SavedStateDataCollector(
  private val handle: SavedStateHandle,
) : DataCollector {
  private val collectedData = handle.get<ArrayList<CollectedData>>(COLLECTED_DATA_KEY) ?: arrayListOf()
  private val enabled: Boolean = true

  override fun isEnabled() = enabled

  override fun collect(data: CollectedData) {
    collectedData.add(data)
    // Writing the list back makes the handle hold the update; duplicates are kept.
    handle[COLLECTED_DATA_KEY] = collectedData
  }

  private companion object {
    const val COLLECTED_DATA_KEY = "com.jalrador.sdk2.inquiry.shared.data_collection.RealDataCollector.collectedData"
  }
}
