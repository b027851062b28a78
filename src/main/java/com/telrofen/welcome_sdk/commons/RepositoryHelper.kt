/*
 * Maps each device feature to the Android runtime permission it needs, then checks that permission
 * against the given Context.
 */
package com.telrofen.welcome_sdk.commons

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Answers whether the app holds the permissions a module's device features need.
 */
class RepositoryHelper(private val context: Context) {

    enum class BaseFeature(val permission: String) {
        Camera(Manifest.permission.CAMERA),
        Microphone(Manifest.permission.RECORD_AUDIO),
        Location(Manifest.permission.ACCESS_FINE_LOCATION),
    }

    /**
     * Gives false for a denied permission and for one never requested; this only checks and never
     * asks the user.
     */
    fun hasPermission(feature: BaseFeature): Boolean =
        ContextCompat.checkSelfPermission(context, feature.permission) == PackageManager.PERMISSION_GRANTED
}
