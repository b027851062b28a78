/*
 * Exposes the StringPairBean constructor as a function value taking two strings.
 */
package app.format

import model.StringPairBean

object StringPairFactory {
    val constructorRef: (String, String) -> StringPairBean = ::StringPairBean
}
