/*
 * Carries one memory and thermal reading per sample.
 */
package app.veldedex

data class CalvanoResourceSample(val memoryUsedMb: Double?, val memoryAvailableMb: Double?, val thermalState: ThermalState,)
{
    companion object {
        /**
         * Reading with neither memory figure known.
         */
        val unknown = CalvanoResourceSample(null, null, ThermalState.UNKNOWN)
    }
}
