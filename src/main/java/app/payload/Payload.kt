package app.payload

/**
 * A piece of an analytics event: its key/value entries, filed under [identifier].
 */
interface Payload {
    fun toMap(): Map<String, String?>

    val identifier: String
}
