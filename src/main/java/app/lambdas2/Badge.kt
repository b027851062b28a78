/*
 * Holds an Int res with a String suffix, compared by value.
 */
package app.lambdas2

data class Badge(
  val res: Int,
  val suffix: String
)
