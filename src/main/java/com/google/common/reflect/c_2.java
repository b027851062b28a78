/*
 * Type token that wraps one reflected Type and is compared, hashed and printed by that type alone.
 * The no-argument constructor takes the type from resolveTypeArgument() and rejects a bare type
 * variable. The Type constructor stores its argument directly. On serialization, writeReplace
 * substitutes the nested concrete subclass holding the resolved type.
 */
package com.google.common.reflect;

import app.dispatch4.ViewUtils2;

import activityscore2.ActivityScoreBase;

import profile.EditUserProfileViewModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public abstract class c_2<T> extends ActivityScoreBase implements Serializable {
    private static final long serialVersionUID = 3637540370352322684L;
    public final Type runtimeType;

    public static final class a_2<T> extends c_2<T> {
        private static final long serialVersionUID = 0;

        public a_2(Type type) {
            super(type);
        }
    }

    public c_2() {
        super(0);
        Type resolveTypeArgument = resolveTypeArgument();
        this.runtimeType = resolveTypeArgument;
        // checkArgument receives the message, the captured type as its format argument and the
        // condition, so a token whose captured type is T fails with this message.
        ViewUtils2.checkArgument("Cannot construct a TypeToken for a type variable.\nYou probably meant to call new TypeToken<%s>(getClass()) that can resolve the type variable for you.\nIf you do need to create a TypeToken of a type variable, please use TypeToken.of() instead.", resolveTypeArgument, !(resolveTypeArgument instanceof TypeVariable));
    }

    public c_2(Type type) {
        super(0);
        // A null type fails here with NullPointerException and is never stored.
        type.getClass();
        this.runtimeType = type;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof c_2) {
            return this.runtimeType.equals(((c_2) obj).runtimeType);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.runtimeType.hashCode();
    }

    @Override
    public final String toString() {
        EditUserProfileViewModel lock = Types.a;
        Type type = this.runtimeType;
        if (type instanceof Class) {
            return ((Class) type).getName();
        }
        return type.toString();
    }

    /**
     * Java serialization writes the returned a_2 in place of this object. Its type is first passed
     * through a fresh TypeResolver, whose lookups use the shared mappings table.
     */
    public Object writeReplace() {
        return new a_2(new TypeResolver().a(this.runtimeType));
    }
}
