/*
 * Retention is RUNTIME, so the string can be read by reflection from the fields, methods and
 * annotation types that carry it.
 */
package json.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation carrying a reference name, "defaultReference" unless given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.ANNOTATION_TYPE, ElementType.FIELD, ElementType.METHOD })
public @interface ReferenceName
{
    public String value() default "defaultReference";
}
