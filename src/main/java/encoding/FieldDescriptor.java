/*
 * Names one field for encoding and holds that field's annotations, keyed by annotation type. The
 * Builder collects annotations one at a time, and build copies them into an unmodifiable map.
 * Annotations added after build therefore do not change descriptors that were already built.
 * Equality and hashing cover both the name and the annotation map.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public <T extends Annotation> T getProperty(Class<T> annotationType) {
        // Returns null when no annotation of that type was added; the cast to T is unchecked.
        return (T) properties.get(annotationType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FieldDescriptor)) return false;
        FieldDescriptor fieldDescriptor = (FieldDescriptor) o;
        // Requires a non-null name; two descriptors with the same name but different annotations
        // are not equal.
        return name.equals(fieldDescriptor.name) && properties.equals(fieldDescriptor.properties);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + properties.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Prints only the annotation values, not their type keys.
        return "FieldDescriptor{"
                + "name=" + name
                + ", properties=" + properties.values()
                + "}";
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static final class Builder {
        public final String name;
        /**
         * Stays null until the first annotation is added; build turns null into an empty map.
         */
        public HashMap<Class<?>, Object> properties = null;

        public Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            return new FieldDescriptor(
                    name,
                    (properties == null)
                            ? Collections.emptyMap()
                            : Collections.unmodifiableMap(new HashMap<Class<?>, 
                            Object>(properties)));
        }

        public void addAnnotation(Annotation annotation) {
            if (properties == null) {
                properties = new HashMap<>();
            }
            // A second annotation of the same type replaces the first one.
            properties.put(annotation.annotationType(), annotation);
        }
    }
}
