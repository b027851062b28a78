/*
 * Mutable box that carries one CreationExtras value, set after construction.
 */
package app.hilt;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasHolder {
    public CreationExtras extras;
}
