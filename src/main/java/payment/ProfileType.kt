package payment

/**
 * value holds the lowercase string form of each profile type.
 */
enum class ProfileType(val value: String) {
    BUSINESS("business"),
    PERSONAL("personal");

    companion object {

    }
}
