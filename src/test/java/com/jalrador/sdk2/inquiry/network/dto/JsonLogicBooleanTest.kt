package com.jalrador.sdk2.inquiry.network.dto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * A component's JsonLogic rule (as the server sends it, e.g. a hidden or disabled rule) read and
 * evaluated against the form, the component's value and its UI state through the SDK's engine.
 */
class JsonLogicBooleanTest {
  private val rule = JsonLogicBoolean.fromJson(
    """{"or": [{"==": [{"var": "form.country"}, "SE"]},
               {"and": [{">=": [{"var": "value"}, 18]}, {"!": [{"missing": ["form.name"]}]},
                        {"in": [{"var": "meta.step"}, ["id", "selfie"]]}]}]}"""
  )!!

  @Test
  fun ruleResolvesAgainstFormValueAndMeta() {
    assertEquals(true, rule.getValue(mapOf("country" to "SE"), null))
    // A numeric string from a text input compares as a number.
    assertEquals(true, rule.getValue(mapOf("country" to "NO", "name" to "Ann"), "21", mapOf("step" to "id")))
    assertEquals(false, rule.getValue(mapOf("country" to "NO", "name" to "Ann"), 17, mapOf("step" to "id")))
    assertEquals(false, rule.getValue(mapOf("country" to "NO", "name" to ""), 30, mapOf("step" to "id")))
    // An operation the engine doesn't know gives no value rather than an answer.
    assertNull(JsonLogicBoolean.fromJson("""{"nope": [1]}""")!!.getValue(emptyMap(), null))
    assertEquals(false, JsonLogicBoolean.fromJson("false")!!.getValue(emptyMap(), null))
  }
}
