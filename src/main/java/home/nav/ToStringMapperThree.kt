/*
 * Function value returning any argument's toString text.
 */
package home.nav

val ToStringMapperThree: (Any) -> String = { it.toString() }
