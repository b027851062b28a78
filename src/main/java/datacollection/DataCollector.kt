/*
 * Contract for recording CollectedData items, with a flag saying whether recording is on.
 */
package datacollection

interface DataCollector {
  fun isEnabled(): Boolean
  fun collect(data: CollectedData)
}
