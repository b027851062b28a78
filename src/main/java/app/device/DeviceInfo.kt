/*
 * Exposes read-only app configuration strings, nullable environment and release, and a Transport.
 */
package app.device

import app.transport.Transport

interface DeviceInfo {
    val appVersion: String
    val dsn: String
    val environment: String?
    val release: String?
    val dist: String
    val proguardUuid: String
    val appId: String
    val serverName: String
    val transport: Transport

}
