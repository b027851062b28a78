package payment

/**
 * value holds the lowercase string form of each profile type.
 */
enum class ProfileType(val value: String) {
    BUSINESS("business"),
    PERSONAL("personal"),

    /** A type the backend named that the app does not know (receipts keep such items). */
    UNKNOWN("unknown");

    companion object {

    }
}
