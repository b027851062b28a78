package com.telrofen.welcome_sdk.commons.theme

import androidx.annotation.Keep
import androidx.compose.ui.graphics.Color

/**
 * The theme's raw colours, from which the light and dark schemes take each role: the brand's
 * shades, the greys and the status colours (negative, warning, positive).
 */
@Keep
data class IncodeColorPalette(
    val brand50: Color = Color(0xFFEAF0FF),
    val brand400: Color = Color(0xFF4D7CFF),
    val brand500: Color = Color(0xFF2360FF),
    val brand600: Color = Color(0xFF1A4BD1),
    val brand900: Color = Color(0xFF0A1F5C),
    val brandSecondary500: Color = Color(0xFF7A3CFF),
    val neutral: Color = Color(0xFFFFFFFF),
    val black: Color = Color(0xFF000000),
    val gray0: Color = Color(0xFFFFFFFF),
    val gray50: Color = Color(0xFFF5F6F8),
    val gray100: Color = Color(0xFFE6E8EC),
    val gray200: Color = Color(0xFFD0D4DB),
    val gray300: Color = Color(0xFFB0B6C1),
    val gray500: Color = Color(0xFF6C7483),
    val gray700: Color = Color(0xFF3E4450),
    val gray800: Color = Color(0xFF262B34),
    val gray900: Color = Color(0xFF14171C),
    val negative50: Color = Color(0xFFFDECEC),
    val negative500: Color = Color(0xFFF04438),
    val negative600: Color = Color(0xFFD92D20),
    val negative950: Color = Color(0xFF55160C),
    val warning50: Color = Color(0xFFFFF8E6),
    val warning400: Color = Color(0xFFFDB022),
    val warning500: Color = Color(0xFFF79009),
    val warning950: Color = Color(0xFF4E1D09),
    val positive50: Color = Color(0xFFECFDF3),
    val positive600: Color = Color(0xFF039855),
    val positive800: Color = Color(0xFF05603A),
)
