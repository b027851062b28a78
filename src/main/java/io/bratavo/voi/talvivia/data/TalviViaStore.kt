/*
 * Storage contract for the emergency contact number and the contacts permission decision.
 */
package io.bratavo.voi.talvivia.data

interface TalviViaStore {
    fun getEmergencyContactPhoneNumber(): String?
    fun setEmergencyContactPhoneNumber(phoneNumber: String?)
    fun hasDecidedContactsPermission(): Boolean
    fun markContactsPermissionDecided()
}
