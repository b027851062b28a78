package io.bratavo.voi.home

import androidx.compose.runtime.staticCompositionLocalOf

/** The HomeFragment hosting the home screen's composition, provided by HomeFragment.onCreateView. */
val LocalHomeFragment = staticCompositionLocalOf<HomeFragment> { error("No HomeFragment provided") }
