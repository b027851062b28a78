/*
 * Scales a time bin or an energy value, each for a given center atom.
 */
package app.actions3

interface TimeCurve {
    fun scaleTime(centerAtom: Int, timeBin: Long): Long
    fun scaleValue(centerAtom: Int, energyValue: Long): Long
}
