/*
 * Holds a starting RideRoleManager whose colors, shapes and typography entries are each built with
 * the argument 0.
 */
package defaults

object LinkAccountDefaults {
    val initialState = RideRoleManager(
        colors = RideRoleManager.RestrictionByActiveRideMessage(0),
        shapes = RideRoleManager.RestrictionByActiveRideLogo(0),
        typography = RideRoleManager.RestrictionByActiveRideLongMessage(0)
    )
}
