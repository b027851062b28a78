/*
 * Immutable triple of a value, a long time and a required TimeUnit, with equals, hashCode and
 * toString that all use the three fields. Two instances are equal only when the values match by
 * ObjectChecks.areEqual, the times are identical and the units match.
 */
package app.registry2;

import checks.ObjectChecks;

import java.util.concurrent.TimeUnit;

import text.ListStringHelper;

public final class TimedValue<T> {

    public final T value;

    public final long time;

    public final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit makes construction fail here, while value is accepted without any check.
        ObjectChecks.requireNonNull(unit, "unit is null");
        this.unit = unit;
    }

    @Override
    public final boolean equals(Object object) {
        boolean isEqual = false;
        if (object instanceof TimedValue) {
            TimedValue other = (TimedValue) object;
            if (ObjectChecks.areEqual(this.value, other.value) && this.time == other.time && ObjectChecks.areEqual(this.unit, other.unit)) {
                isEqual = true;
            }
        }
        return isEqual;
    }

    @Override
    public final int hashCode() {
        T value = this.value;
        // A null value contributes 0.
        int hash = (value != null ? value.hashCode() : 0) * 31;
        long time = this.time;
        // For example, a value hash of 2 and a time of 5 give 2*31 = 62, then 5 ^ (5 >>> 31) = 5,
        // then (62 + 5) * 31 = 2077, plus the unit's hash.
        return unit.hashCode() + (hash + (int) (time ^ time >>> 31)) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Timed[time=");
        stringBuilder.append(this.time);
        stringBuilder.append(", unit=");
        stringBuilder.append(this.unit);
        stringBuilder.append(", value=");
        // The text begins with the time and unit, as in Timed[time=5, unit=SECONDS, value=, and
        // ListStringHelper.appendAndBuild adds the value and the closing bracket.
        return ListStringHelper.appendAndBuild(stringBuilder, this.value, "]");
    }
}
