// A stand-in for the models of the JalriVia elements SDK (com.jalrivia.elements.model), which no
// registry serves: only the members the app calls.
package com.jalrivia.elements.model

import com.jalrivia.elements.view.TextElement
import com.jalrivia.elements.view.digits

/** A part of an element's value (e.g. the month of an expiration date), read when the request is sent. */
class ElementValueReference(private val element: TextElement, private val part: (String) -> String) {
    fun getValue(): String = part(element.digits)
}

/** A token intent to create: its type ("card") and the object whose fields hold the elements or values. */
class CreateTokenIntentRequest(val type: String, val data: Any)

/** A created token intent, which the app's backend exchanges by its id. */
class TokenIntent(val id: String, val type: String)
