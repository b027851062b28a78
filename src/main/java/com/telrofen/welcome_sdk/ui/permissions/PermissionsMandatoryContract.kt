/*
 * Groups View callbacks for opening settings and for a dialog closed with a permission not
 * granted.
 */
package com.telrofen.welcome_sdk.ui.permissions

import com.telrofen.welcome_sdk.commons.exceptions.IncodeException

class PermissionsMandatoryContract {

    interface View {
        fun onBtnOpenSettingsClicked()
        fun onPermissionMandatoryDialogClosed(permissionNotGranted: IncodeException.PermissionNotGranted)
    }
}
