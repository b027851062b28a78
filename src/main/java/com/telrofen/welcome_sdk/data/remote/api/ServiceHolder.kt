/*
 * Each getService call builds a new client and service through NetworkClient.createService.
 */
package com.telrofen.welcome_sdk.data.remote.api

object ServiceHolder {
    @JvmStatic
    fun getService(): ElectronicSignatureApi = NetworkClient.createService()

}
