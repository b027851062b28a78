package app.ui.theme

/**
 * Values are 0xAARRGGBB and every entry has alpha FF, so all colors are opaque. black and black2
 * hold the same value.
 */
class Colors {
    companion object {
        val white = 0xFFFFFFFF.toComposeColor()
        val black = 0xFF000000.toComposeColor()
        val cream = 0xFFF26961.toComposeColor()
        val black2 = 0xff000000.toComposeColor()
        val gray = 0xFFF2F2F6.toComposeColor()
        val lightGray = 0xFFE8E4E5.toComposeColor()
        val lightBlue = 0xFFB8B4B5.toComposeColor()
        val mediumBlue = 0xFF989495.toComposeColor()
        val darkBlue = 0xFF787475.toComposeColor()
        val orange = 0xFFFFb100.toComposeColor()
        val green = 0xFF008545.toComposeColor()
        val teal = 0xFF0075DB.toComposeColor()
        val pink = 0xFFED0A02.toComposeColor()
        val lightOrange = 0xFFFAF4EC.toComposeColor()
        val purple = 0xFF89ABC8.toComposeColor()
        val yellow = 0xFF8D0601.toComposeColor()
        val navy = 0xFF282425.toComposeColor()
        val red = 0xFFD04740.toComposeColor()
        // Named by screens of other versions: primary text, the light secondary background and
        // the info banner's blue (white text is drawn on it).
        val textPrimary = 0xFF1C1C1C.toComposeColor()
        val backgroundSecondary = 0xFFF2F2F2.toComposeColor()
        val infoBackground = 0xFF2F80ED.toComposeColor()
        // The important-notice header's blue (NoticeScreen draws white text on it); value ours.
        val partialBlue = 0xFF0075DB.toComposeColor()
        // The ride card's border and separator grey (the divider grey of AppTheme); value ours.
        val border = 0xFFE0E0E0.toComposeColor()
        // The accent colour a ride dialog's highlight is drawn in (AppTheme's accent); value ours.
        val accent = 0xFFF46C63.toComposeColor()
        // The Pelsanix verification screen's dark background and its header text (the logo's cream); values ours.
        val screenBackground = 0xFF282425.toComposeColor()
        val headerText = 0xFFF26961.toComposeColor()
        // The camera screen's shutter icon, drawn over the preview (CameraIconContent); value ours.
        val iconTint = 0xFFFFFFFF.toComposeColor()
        // The ride prerequisites progress sheet's bar and step icon (the brand coral, as cream); values ours.
        val progressIndicator = 0xFFF26961.toComposeColor()
        val stepIcon = 0xFFF26961.toComposeColor()
        // The group ride terms' links; value ours (the info banner's blue).
        val link = 0xFF2F80ED.toComposeColor()
    }
}
