package app.location

/** The location precision the granted permission allows: fine gives PRECISE, coarse gives ROUGH. */
enum class GpsPrecision { PRECISE, ROUGH }
