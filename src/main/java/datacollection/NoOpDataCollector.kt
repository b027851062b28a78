/*
 * A DataCollector that reports itself disabled and drops every item passed to collect.
 */
package datacollection

class NoOpDataCollector : DataCollector {
  override fun isEnabled(): Boolean = false

  override fun collect(data: CollectedData) {}
}
