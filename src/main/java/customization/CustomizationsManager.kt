package customization

/**
 * Gives access to the customizations of the optional implementation loaded by
 * [CustomizationsLoader].
 */
internal interface CustomizationsManager {
    /**
     * Reachable only when the loader found an implementation.
     */
    val customizations: Customizations
}
