/*
 * Stores documents under fresh random UUID tokens in an insertion-ordered public map and returns
 * each token.
 */
package app.oyster.embed

import io.bratavo.oyster.ThemedColorHolder
import java.util.LinkedHashMap
import java.util.UUID

class EmbedRegistry {
    val embeds = LinkedHashMap<String, ThemedColorHolder>()

    fun register(embed: ThemedColorHolder): String {
        val token = UUID.randomUUID().toString()
        embeds[token] = embed
        return token
    }
}
