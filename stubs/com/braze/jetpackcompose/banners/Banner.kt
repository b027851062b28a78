// Stand-in for Braze's Jetpack Compose banner (com.braze:android-sdk-jetpack-compose, not served), written from its
// one caller, shimmerBanner: the banner of a placement, which calls onLoaded once it has loaded. No Braze server
// answers here, so no banner loads: it draws nothing and never reports loaded.
package com.braze.jetpackcompose.banners

import androidx.compose.runtime.Composable

@Suppress("UNUSED_PARAMETER")
@Composable
fun Banner(placementId: String, onLoaded: () -> Unit) {
}
