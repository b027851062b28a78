/*
 * Holds one shared SecureRandom, created when the object is first accessed.
 */
package app.uuid

import java.security.SecureRandom

public object UuidRandom {
    public val random: SecureRandom = SecureRandom()
}
