package layers

/** A map style layer under construction: its id and the id of the source it draws from. */
class LayerBuilder(val layerId: String, val sourceId: String)
