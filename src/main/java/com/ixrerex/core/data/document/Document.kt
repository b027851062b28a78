/*
 * Wraps a JSON document entry, with equality, hashing and ordering all keyed on code alone, so
 * sets and sorting treat same-code documents as one.
 */
package com.ixrerex.core.data.document

import java.io.Serializable
import org.json.JSONObject

class Document(jsonObject: JSONObject): Comparable<Document>, Serializable {
    val code: String = jsonObject.getString("code")
    val name: String = jsonObject.getString("name")
    /**
     * Falls back to 30 when "maxPages" is missing or not numeric.
     */
    val maxPages = jsonObject.optInt("maxPages", 30)

    override fun equals(other: Any?): Boolean {
        return other is Document && code == other.code
    }

    override fun hashCode(): Int {
        return code.hashCode()
    }

    override fun compareTo(other: Document): Int {
        return code.compareTo(other.code)
    }
}
