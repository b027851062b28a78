/*
 * Adapts an android.os.LocaleList to LocaleListInterface by delegating each method to the wrapped
 * list. getLocaleList exposes the raw list so that equals can compare wrappers by their underlying
 * lists.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public final String toLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object getLocaleList() {
        return this.localeList;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Compares underlying lists, so two wrappers over equal LocaleLists are equal. This agrees
        // with hashCode, which is also taken from the list.
        Object other = ((LocaleListInterface) obj).getLocaleList();
        return this.localeList.equals(other);
    }

    @Override
    public final Locale get(int i2) {
        // The index is passed straight through, so range rules are those of LocaleList.get.
        return this.localeList.get(i2);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.localeList.toString();
    }
}
