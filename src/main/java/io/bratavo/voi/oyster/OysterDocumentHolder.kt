package io.bratavo.voi.oyster

import io.bratavo.oyster.ThemedColorHolder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps documents handed from one screen to the next. Only the key returned by [put] travels in
 * the navigation arguments; the receiving screen takes the document out of [documents] by that key.
 */
class OysterDocumentHolder {
    val documents: MutableMap<String, ThemedColorHolder> = ConcurrentHashMap()

    fun put(document: ThemedColorHolder): String {
        val key = UUID.randomUUID().toString()
        documents[key] = document
        return key
    }
}
