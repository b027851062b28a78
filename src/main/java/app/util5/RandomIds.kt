package app.util5

import java.security.SecureRandom
import java.util.UUID

object RandomIds {
  /**
   * Generates a new random UUID.
   */
  fun randomUuid(): UUID {
    return UUID.randomUUID()
  }

  /**
   * One SecureRandom is created when RandomIds first initializes and is shared by all callers.
   */
  val random = SecureRandom()
}
