package app.helpers;

import java.io.Serializable;

import net.jcip.annotations.Immutable;

/**
 * String data type that is case-insensitive in comparisons,
 * but case-preserving.
 */
@Immutable
public final class CaseInsensitiveString implements Serializable {

	public final String value;


	/**
	 * Creates a new case insensitive string.
	 *
	 * @param s The string value. May be empty, but not {@code null}.
	 */
	public CaseInsensitiveString (String s) {

		// Stored as given with no null check; a null value makes equals and hashCode throw
		// NullPointerException.
		value = s;
	}


	/**
	 * Checks this case insensitive string for equality with the specified
	 * object.
	 *
	 * @param object The object to compare, its string value is compared
	 *               ignoring case. May be {@code null}.
	 *
	 * @return {@code true} if the objects match, else {@code false}.
	 */
	@Override
	public final boolean equals(final Object object) {

		// False for null and for a plain String, even one with the same text, so only
		// CaseInsensitiveString instances compare equal.
		if (object instanceof CaseInsensitiveString) {

			CaseInsensitiveString that = (CaseInsensitiveString)object;

			return this.value.equalsIgnoreCase(that.value);
		}
		else {
			return false;
		}
	}


	/**
	 * Returns the hash code for this case insensitive string, consistent
	 * with {@code equals}.
	 *
	 * @return The hash code, computed over the case-folded code points.
	 */
	@Override
	public final int hashCode() {

		// Ensure consistency with equals
		int hash = 0;
		for (int i = 0; i < value.length(); ) {
			int cp = value.codePointAt(i);
			hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
			i += Character.charCount(cp);
		}
		return hash;
	}


	/**
	 * Returns the string value.
	 *
	 * @return The string value.
	 */
	@Override
	public final String toString() {

		return value;
	}
}
