package vehicles

/** The battery level class the backend gives with a vehicle's range ("low", "good", "great"; FULL otherwise). */
enum class RangeKind { LOW, GOOD, GREAT, FULL }
