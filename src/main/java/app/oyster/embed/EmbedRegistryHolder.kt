/*
 * Gives implementers one way to hand out their EmbedRegistry.
 */
package app.oyster.embed

interface EmbedRegistryHolder {
    fun getRegistry(): EmbedRegistry
}
