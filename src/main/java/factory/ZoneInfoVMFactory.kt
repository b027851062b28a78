package factory

/** The zone sheet's view model factory that ZoneInfoFragment declares (injected, read by nothing); written from its caller. */
class ZoneInfoVMFactory
