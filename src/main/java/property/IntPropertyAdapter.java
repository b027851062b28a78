package property;

import android.annotation.SuppressLint;
import android.util.Property;

/**
 * Adapts an {@link IntProperty} to a plain {@link Property} of Integer values.
 */
public final class IntPropertyAdapter extends Property {
    public final IntProperty delegate;

    public IntPropertyAdapter(IntProperty delegate) {
        super(/*clazz & name*/Integer.class, null);
        this.delegate = delegate;
    }

    /**
     * The delegate's Integer is returned as is.
     */
    @Override public Object get(Object object) { return delegate.readInt(object); }

    /**
     * Note the argument order: value first, then object. A null value throws NullPointerException
     * on unboxing.
     */
    @SuppressLint("NewApi") @Override public void set(Object object, Object value) { delegate.writeInt((Integer) value, object); }
}
