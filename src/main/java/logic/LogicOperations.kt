/*
 * Holds the name-keyed operation tables that JsonLogicEvaluator uses, which checks functional
 * entries before standard ones.
 */
package logic

import remote.SuspendApi
import remote.TextCodec

internal data class LogicOperations(
  val standardOperations: Map<String, TextCodec>,
  val functionalOperations: Map<String, SuspendApi>
) {
  /**
   * With both tables empty, every operation lookup throws JsonLogicException.
   */
  constructor() : this(
    standardOperations = emptyMap(),
    functionalOperations = emptyMap()
  )
}
