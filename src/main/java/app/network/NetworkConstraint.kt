/*
 * Models connectivity as either constraints met or not met with an integer reason.
 */
package app.network

public sealed class NetworkConstraint {
    public object ConstraintsMet : NetworkConstraint()

    public data class ConstraintsNotMet(public val reason: Int) : NetworkConstraint()
}
