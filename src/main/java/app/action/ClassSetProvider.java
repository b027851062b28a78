/*
 * Factory whose get() returns a Set obtained from an array of the AccountFormState and
 * GameLifecycleObserver companion ViewFactory objects, after passing it through
 * Preconditions2.verify; InstanceHolder keeps one shared instance, created when the holder class
 * is first used.
 */
package app.action;

import app.di2.Factory;

import util.check.Preconditions2;

import java.util.Set;

import views.ViewFactory;

public final class ClassSetProvider implements Factory<Object> {

    public static final class InstanceHolder {
        public static final ClassSetProvider INSTANCE = new ClassSetProvider();
    }

    @Override
    public Object get() {
        Set set = kotlin.collections.b_2.Y(new ViewFactory[]{AccountFormState.Companion, GameLifecycleObserver.Companion});
        Preconditions2.verify(set);
        return set;
    }
}
