/*
 * Two-value enum; @Keep stops code shrinking from removing or renaming its constants.
 */
package com.telrofen.welcome_sdk;

import androidx.annotation.Keep;

@Keep
public enum IdCategory {
    FIRST,
    SECOND
}
