/*
 * Rewrites a reflected Type by replacing type variables with their recorded bindings. It recurses
 * through parameterized, generic array and wildcard types, and returns any other type, such as a
 * plain class, unchanged. a(Type) and b(Type[]) call each other: b resolves each element of an
 * array. Variable lookups go through the nested resolver, which reads the static
 * ValueUpdateAction.mappings table keyed by TypeVariableKey, so every resolver sees the same
 * bindings.
 */
package com.google.common.reflect;

import app.dispatch4.AppHelpers;

import lookup.ValueUpdateAction;

import profile.EditUserProfileViewModel;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

public final class TypeResolver {
    public final a_2 a;

    /**
     * Resolves one type variable. A mapped variable's target is resolved again, so a binding that
     * itself contains variables is expanded too. An unmapped variable with bounds is rebuilt
     * through Types.c from its declaration, its name and its resolved bounds. An unmapped variable
     * without bounds is returned unchanged.
     */
    public static class a_2 {
        public Type a(TypeVariable variable, com.google.common.reflect.a_2 errorReason) {
            Type type = (Type) ValueUpdateAction.mappings.get(new TypeVariableKey(variable));
            if (type == null) {
                Type[] bounds = variable.getBounds();
                if (bounds.length != 0) {
                    Type[] resolvedBounds = new TypeResolver(errorReason).b(bounds);
                    // When the Types.d_3.a flag is set and resolving left every bound equal, the
                    // original variable object is returned rather than a new equivalent one.
                    if (Types.d_3.a && Arrays.equals(bounds, resolvedBounds)) {
                        return variable;
                    }
                    return Types.c(variable.getGenericDeclaration(), variable.getName(), resolvedBounds);
                }
                return variable;
            }
            return new TypeResolver(errorReason).a(type);
        }
    }

    /**
     * Map key for type variables: equality and hash use only the declaring element and the name.
     * Two separately obtained TypeVariable objects for T of the same class therefore find the same
     * mapping.
     */
    public static final class TypeVariableKey {
        public final TypeVariable<?> a;

        public TypeVariableKey(TypeVariable<?> typeVariable) {
            // Calling getClass() on a null argument throws NullPointerException, so a null
            // variable is rejected before it is stored.
            typeVariable.getClass();
            this.a = typeVariable;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof TypeVariableKey) {
                TypeVariable<?> typeVariable = ((TypeVariableKey) obj).a;
                return this.a.getGenericDeclaration().equals(typeVariable.getGenericDeclaration()) && this.a.getName().equals(typeVariable.getName());
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{this.a.getGenericDeclaration(), this.a.getName()});
        }

        @Override
        public String toString() {
            return this.a.toString();
        }
    }

    public TypeResolver() {
        this.a = new a_2();
    }

    public TypeResolver(com.google.common.reflect.a_2 errorReason) {
        this.a = errorReason;
    }

    public final Type a(Type type) {
        // Rejects a null type with NullPointerException before any branch is tried.
        type.getClass();
        if (type instanceof TypeVariable) {
            TypeVariable typeVariable = (TypeVariable) type;
            a_2 typeVariableResolver = this.a;
            return typeVariableResolver.a(typeVariable, new com.google.common.reflect.a_2(typeVariable, typeVariableResolver));
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type ownerType = parameterizedType.getOwnerType();
            Type resolvedOwner = ownerType == null ? null : a(ownerType);
            Type resolvedRaw = a(parameterizedType.getRawType());
            Type[] resolvedArgs = b(parameterizedType.getActualTypeArguments());
            // The raw type of a parameterized type is a class, and a returns classes unchanged, so
            // this cast receives the same Class.
            Class cls = (Class) resolvedRaw;
            EditUserProfileViewModel lock = Types.a;
            // With no owner, Types.ClassOwnership.JVM_BEHAVIOR derives one from the class. An
            // explicit owner is accepted only for a class that has an enclosing class.
            if (resolvedOwner == null) {
                return new Types.ParameterizedTypeImpl(Types.ClassOwnership.JVM_BEHAVIOR.a(cls), cls, resolvedArgs);
            }
            boolean enclosed = cls.getEnclosingClass() != null;
            if (!enclosed) {
                throw new IllegalArgumentException(AppHelpers.format("Owner type for unenclosed %s", cls));
            }
            return new Types.ParameterizedTypeImpl(resolvedOwner, cls, resolvedArgs);
        } else if (type instanceof GenericArrayType) {
            return Types.b(a(((GenericArrayType) type).getGenericComponentType()));
        } else if (!(type instanceof WildcardType)) {
            return type;
        } else {
            WildcardType wildcardType = (WildcardType) type;
            Type[] lowerBounds = wildcardType.getLowerBounds();
            Type[] upperBounds = wildcardType.getUpperBounds();
            // Lower and upper bounds are resolved separately, so a wildcard such as ? extends T
            // keeps its bound kind after T is replaced.
            return new Types.WildcardTypeImpl(b(lowerBounds), b(upperBounds));
        }
    }

    /**
     * Builds a new array of the same length and leaves the input untouched; an empty input gives
     * an empty result.
     */
    public final Type[] b(Type[] typeArr) {
        Type[] resolvedTypes = new Type[typeArr.length];
        for (int i = 0; i < typeArr.length; i++) {
            resolvedTypes[i] = a(typeArr[i]);
        }
        return resolvedTypes;
    }
}
