package app.contacts

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract

/**
 * The contact picker's result: reads the picked contact's first phone number and hands it on; a
 * cancelled pick or a contact without a number hands on nothing. kind is the dispatch index the
 * callers pass (2: the phone number lookup, as in the tree's GuardedDispatchLambda case 2).
 */
class PickedContactHandler(
    private val kind: Int,
    private val context: Context,
    private val onContactPicked: (String) -> Unit,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri == null) return
        val contentResolver = context.contentResolver
        var phoneNumber: String? = null
        contentResolver.query(uri, arrayOf("_id", "display_name", "has_phone_number"), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && cursor.getInt(2) > 0) {
                val contactId = cursor.getString(0)
                contentResolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arrayOf("data1"), "contact_id=?",
                    arrayOf(contactId), null,
                )?.use { phones -> if (phones.moveToFirst()) phoneNumber = phones.getString(0) }
            }
        }
        phoneNumber?.let(onContactPicked)
    }
}
