/*
 * Pair of final references with value equality: two pairs are equal when both components match by
 * Objects.equals, where null matches only null.
 */
package app.pair;

import text.ListStringHelper;

import java.util.Objects;

public final class Pair2<F, S> {

    public final F first;
    public final S second;

    public Pair2(final F first, final S second) {

        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }

        Pair2<?, ?> p = (Pair2<?, ?>) obj;

        return (
            Objects.equals(p.first, this.first)
            &&
            Objects.equals(p.second, this.second)
        );
    }

    @Override
    public final int hashCode() {
        // Combines component hashes by XOR, counting null as 0, so Pair2(a, b) and Pair2(b, a)
        // collide, and a pair whose two components share a hash gets 0.
        int hf = (this.first == null) ? 0 : this.first.hashCode();
        int hs = (this.second == null) ? 0 : this.second.hashCode();
        return hf ^ hs;
    }
    @Override
    public final String toString() {

        return ListStringHelper.appendAndBuild(
            new StringBuilder("Pair{")
                .append(this.first)
                .append(" "),
            this.second,
            "}"
        );
    }

}
