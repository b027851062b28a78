/*
 * Runtime annotation that lists property names to include. Value holds those names as a
 * serializable Set. Two Values are equal when both sets are null or the sets are equal, and a
 * Value's hash is the set's size.
 */
package json.annotations;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Set;

/**
 * Lists the names of the properties to include.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE,
    ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface JsonIncludeProperties
{
    // Empty by default, so no names are listed unless given.
    String[] value() default { };

    /**
     * Value holder for the set of included property names.
     */
    public final static class Value implements Serializable
    {
        private static final long serialVersionUID = 1;

        /**
         * EMPTY holds a null set, not an empty one. It therefore equals only other Values with a
         * null set, never Value(emptySet).
         */
        public static final Value EMPTY = new Value(null);

        final public Set<String> included;

        public Value(Set<String> included) {
            this.included = included;
        }

        @Override
        public final boolean equals(Object o) {
            if (o == this) return true;
            if (o == null) return false;
            // An exact class match is required, not instanceof.
            if (o.getClass() != Value.class) return false;
            Value other = (Value) o;
            if (this.included == null) {
                return other.included == null;
            }
            return this.included.equals(other.included);
        }

        @Override
        public final int hashCode() {
            // Only the size feeds the hash. Value(null) and Value(emptySet) both hash to 0, and
            // {"a"} and {"b"} both hash to 1. This stays consistent with equals, because equal
            // sets have equal sizes.
            return (included == null) ? 0 : included.size();
        }

        @Override
        public final String toString() {
            return String.format("JsonIncludeProperties.Value(included=%s)",
            included
            );
        }
    }
}
