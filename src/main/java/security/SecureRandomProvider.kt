/*
 * A function object that returns a new SecureRandom on every invocation, never reusing an
 * instance.
 */
package security

import java.security.SecureRandom

object SecureRandomProvider : () -> SecureRandom {
    override fun invoke(): SecureRandom {
        return SecureRandom()
    }
}
