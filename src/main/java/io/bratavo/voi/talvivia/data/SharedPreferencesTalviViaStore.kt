/*
 * Keeps the emergency contact number and a contacts-permission decision flag in a private
 * SharedPreferences file. The flag can only be set to true.
 */
package io.bratavo.voi.talvivia.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import preferences.saveBoolean

class SharedPreferencesTalviViaStore(appContext: Context) : TalviViaStore {
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

    override fun getEmergencyContactPhoneNumber(): String? {
        return preferences.getString(PREF_EMERGENCY_PHONE, null)
    }

    /**
     * edit applies the change asynchronously. A null number removes the key, after which the
     * getter returns null.
     */
    override fun setEmergencyContactPhoneNumber(phoneNumber: String?) {
        preferences.edit {
            putString(PREF_EMERGENCY_PHONE, phoneNumber)
        }
    }

    override fun hasDecidedContactsPermission(): Boolean {
        // This is false until markContactsPermissionDecided has run once.
        return preferences.getBoolean(PREF_USER_DECIDED_FIRST_TIME_READ_CONTACTS_PERMISSION, false)
    }

    override fun markContactsPermissionDecided() {
        preferences.saveBoolean(PREF_USER_DECIDED_FIRST_TIME_READ_CONTACTS_PERMISSION, true)
    }

    /**
     * Renaming any of these keys would leave stored values unread.
     */
    private companion object {
        private const val PREF_FILE_NAME = "io.bratavo.voi.safety_center"
        private const val PREF_EMERGENCY_PHONE = "emergency_contact_phone_number"
        private const val PREF_USER_DECIDED_FIRST_TIME_READ_CONTACTS_PERMISSION = "user_decided_first_time_read_contacts_permission"
    }
}
