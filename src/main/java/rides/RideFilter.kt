package rides

/** The filter of BackendApi.getRideOptions; no caller in the tree builds one, so it names no fields yet. */
class RideFilter
