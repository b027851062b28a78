/*
 * Lists routing profiles, each carrying the lowercase string that getValue returns for it.
 */
package app.route

enum class RoutingProfile(private val value: String) {
    WALKING("walking"),
    CYCLING("cycling");

    fun getValue(): String = value
}
