package routing

/** How a stretch of a route is travelled: on foot to the vehicle, or riding. */
enum class PathSegmentType { WALKING, RIDING }
