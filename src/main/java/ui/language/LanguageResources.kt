package ui.language

import io.bratavo.voi.R
import locale.LanguagePreferences.Language

/** The language's name on the language screen, written in that language. */
internal fun Language.nameRes(): Int = when (this) {
    Language.ENGLISH -> R.string.language_name_english
    Language.SPANISH -> R.string.language_name_spanish
    Language.PORTUGUESE -> R.string.language_name_portuguese
    Language.FRENCH -> R.string.language_name_french
    Language.DANISH -> R.string.language_name_danish
    Language.GERMAN -> R.string.language_name_german
    Language.FINNISH -> R.string.language_name_finnish
    Language.ITALIAN -> R.string.language_name_italian
    Language.SWEDISH -> R.string.language_name_swedish
    Language.NORWEGIAN -> R.string.language_name_norwegian
    Language.DUTCH -> R.string.language_name_dutch
    Language.HEBREW -> R.string.language_name_hebrew
    Language.POLISH -> R.string.language_name_polish
}

/** The flag beside the language's name (one flag drawable serves every language). */
internal fun Language.iconRes(): Int = R.drawable.ic_flag
