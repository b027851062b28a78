/*
 * Holds a rule either as a single primitive value or as an expression map.
 */
package com.jalrador.sdk2.inquiry.network.dto

internal sealed class ParsedRules {
    data class PrimitiveRule(val value: Any) : ParsedRules()

    data class ComplexRules(val expression: Map<String, Any?>) : ParsedRules()
}
