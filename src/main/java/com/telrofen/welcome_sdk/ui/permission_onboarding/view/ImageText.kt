package com.telrofen.welcome_sdk.ui.permission_onboarding.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A badge and its text, one row of the reasons the camera is needed. */
internal data class ImageText(@DrawableRes val image: Int, @StringRes val text: Int)
