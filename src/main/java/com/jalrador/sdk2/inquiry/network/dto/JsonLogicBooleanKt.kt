/*
 * Builds the shared JsonLogic engine once, on first use. Entries from CodeLabelLambda's standard
 * and functional tables are copied into the builder only when neither builder map already has that
 * name. Names already in the builder therefore win, and a name in both tables goes to the standard
 * map.
 */
@file:JvmName("JsonLogicBooleanKt")

package com.jalrador.sdk2.inquiry.network.dto

import extras.EditUserProfileViewModel
import jsonlogic.CodeLabelLambda
import jsonlogic.ConfirmEmailViewModel
import jsonlogic.DefaultLogicEngine
import logic.JsonLogicEvaluator
import logic.LogicOperations

/**
 * JsonLogic engine with the built-in operations and an additional "log" operation.
 */
internal val jsonLogicEngine: ConfirmEmailViewModel by lazy {
  val builder = ConfirmEmailViewModel.Builder()
  for ((operationName, operation) in CodeLabelLambda.standardOperations) {
    if (!builder.functionalOperations.containsKey(operationName) &&
      !builder.standardOperations.containsKey(operationName)
    ) {
      builder.standardOperations[operationName] = operation
    }
  }
  for ((operationName, operation) in CodeLabelLambda.functionalOperations) {
    if (!builder.functionalOperations.containsKey(operationName) &&
      !builder.standardOperations.containsKey(operationName)
    ) {
      builder.functionalOperations[operationName] = operation
    }
  }
  // Replaces any built-in "log" operation.
  builder.standardOperations["log"] = EditUserProfileViewModel()
  // Both maps are handed to LogicOperations after the log entry is set, so that entry is included.
  DefaultLogicEngine(
    JsonLogicEvaluator(
      LogicOperations(builder.standardOperations, builder.functionalOperations)
    )
  )
}
