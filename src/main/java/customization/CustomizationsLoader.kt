package customization

// Loads the optional customizations implementation by reflection; null when it is absent.
internal object CustomizationsLoader {
    private fun getCustomizationsManager(): CustomizationsManager? {
        return try {
            val clazz = Class.forName(
                "com.jalrador.sdk2.inquiry.advancedCustomizations." +
                    "impl.RealCustomizationsManager"
            )
            // A loaded class that is not a CustomizationsManager gives null through the safe cast.
            clazz.getDeclaredConstructor().newInstance() as? CustomizationsManager
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Resolved once when the object is first used and never retried.
     */
    @JvmField
    val manager: CustomizationsManager? = getCustomizationsManager()
}
