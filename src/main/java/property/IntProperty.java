package property;

import android.annotation.TargetApi;
import android.util.Property;

/**
 * Base for Integer-valued properties; {@link #set} unboxes the value and forwards it to {@link #writeInt}.
 *
 * @param <T> type of the object holding the property
 */
@TargetApi(14) public abstract class IntProperty <T>
        extends Property {

    public IntProperty() {
        super(/*clazz & name*/Integer.class, null);
    }

    /**
     * Final so subclasses customise only writeInt; a null value throws NullPointerException on
     * unboxing.
     */
    @Override
    public final void set(Object object, Object value) { this.writeInt((Integer) value, object); }

    public abstract Integer     readInt(T object);
    /**
     * Receives the unboxed value first, then the target object.
     */
    public abstract void        writeInt(int v, Object object);
}
