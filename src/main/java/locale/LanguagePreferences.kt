package locale

/**
 * The language the rider picked for the app, kept in the user's settings; without a pick the
 * device language is used when the app offers it.
 */
interface LanguagePreferences {
    /** Stores the rider's pick; null forgets it, so the device language applies again. */
    fun setLanguage(language: Language?)

    fun getLanguage(): Language

    /** The languages the app is translated into; code is the locale language code. */
    enum class Language(val code: String) {
        ENGLISH("en"),
        SPANISH("es"),
        PORTUGUESE("pt"),
        FRENCH("fr"),
        DANISH("da"),
        GERMAN("de"),
        FINNISH("fi"),
        ITALIAN("it"),
        SWEDISH("sv"),
        NORWEGIAN("nb"),
        DUTCH("nl"),
        HEBREW("he"),
        POLISH("pl"),
    }
}
