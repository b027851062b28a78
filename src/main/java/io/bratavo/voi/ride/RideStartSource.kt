package io.bratavo.voi.ride

/** Where a ride start came from, as BackendApi's start calls send it; no caller in the tree names a value yet. */
class RideStartSource {
    enum class Type
}
