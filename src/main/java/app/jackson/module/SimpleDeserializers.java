/*
 * Maps classes and interfaces to value deserializers and resolves a requested type against them.
 * addDeserializer fills two lazily created maps, one for interface types and one for all other
 * classes, and raises a flag when Enum.class itself is registered. findDeserializer, which every
 * container-specific finder delegates to, tries exact and class-hierarchy matches before interface
 * matches, and returns null when nothing fits.
 */
package app.jackson.module;

import databind.DeserializationContext;
import databind.ValueDeserializer;

import typedeser.TypeDeserializer;

import deser.Deserializers;

import lookup.ClassKey;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.ArrayType;
import com.fasterxml.jackson.databind.type.CollectionLikeType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.MapType;

import java.io.Serializable;
import java.util.HashMap;

public final class SimpleDeserializers extends Deserializers.BaseDeserializers implements Serializable {
	
	private static final long serialVersionUID = 3;

	/**
	 * Keyed by non-interface classes; it stays null until the first such registration, and while
	 * it is null every class-based lookup falls through.
	 */
	public HashMap<ClassKey, ValueDeserializer<?>> _classMappings = null;

	public HashMap<ClassKey, ValueDeserializer<?>> _interfaceMappings = null;

	/**
	 * Set only by registering Enum.class; it enables the Enum fallback in findDeserializer.
	 */
	public boolean _hasEnumDeserializer = false;

	public SimpleDeserializers() {
		super(0);
	}

	@Override
	public final ValueDeserializer<?> findDeserializer(DeserializationContext context, JavaType type) {
		Class<?> cls = type.a;
		// the same key is re-pointed at each candidate class while searching
		ClassKey key = new ClassKey(cls);

		if (cls.isInterface()) {
			if (_interfaceMappings != null) {
				ValueDeserializer<?> deser = _interfaceMappings.get(key);
				if (deser != null) {
					return deser;
				}
			}
		} else {
			if (_classMappings != null) {
				ValueDeserializer<?> deser = _classMappings.get(key);
				if (deser != null) {
					return deser;
				}
				// The Enum.class entry is tried before the superclass walk, but only when the flag
				// is set and type.A() returns true.
				if (_hasEnumDeserializer && type.A()) {
					key.keyClass = Enum.class;
					key.hash = (key.className = Enum.class.getName()).hashCode();
					deser = _classMappings.get(key);
					if (deser != null) {
						return deser;
					}
				}

				// The walk starts at cls itself and climbs to Object, so the nearest registered
				// ancestor wins; for ArrayList it checks ArrayList, AbstractList,
				// AbstractCollection, then Object.
				for (Class<?> curr = cls; curr != null; curr = curr.getSuperclass()) {
					key.keyClass = curr;
					key.hash = (key.className = curr.getName()).hashCode();
					deser = _classMappings.get(key);
					if (deser != null) {
						return deser;
					}
				}
			}
		}

		// Interface entries are tried only after every class entry missed, so a class mapping
		// anywhere up the chain outranks an interface mapping. For an interface type its own entry
		// was already checked, so this searches only its superinterfaces.
		if (_interfaceMappings != null) {
			ValueDeserializer<?> deser = findInterfaceDeserializer(cls, key);

			if (deser != null) {
				return deser;
			}

			// Interfaces declared on superclasses come last, nearest superclass first; with List
			// registered, ArrayList matches at its first declared interface before this walk
			// starts.
			if (!cls.isInterface()) {
				while ((cls = cls.getSuperclass()) != null) {
					deser = findInterfaceDeserializer(cls, key);
					if (deser != null) {
						return deser;
					}
				}
			}
		}
		return null;
	}

	/**
	 * The element type deserializer is ignored; container types resolve purely through
	 * findDeserializer.
	 */
	@Override
	public final ValueDeserializer<?> findArrayDeserializer(DeserializationContext context, ArrayType type,
			TypeDeserializer elementTypeDeserializer) {
		return findDeserializer(context, type);
	}

	@Override
	public final ValueDeserializer<?> findCollectionDeserializer(DeserializationContext context, CollectionType type,
			TypeDeserializer elementTypeDeserializer) {
		return findDeserializer(context, type);
	}

	@Override
	public final ValueDeserializer<?> findCollectionLikeDeserializer(DeserializationContext context, CollectionLikeType type,
			TypeDeserializer elementTypeDeserializer) {
		return findDeserializer(context, type);
	}

	@Override
	public final ValueDeserializer<?> findMapDeserializer(DeserializationContext context, MapType type, TypeDeserializer elementTypeDeserializer) {
		return findDeserializer(context, type);
	}

	@Override
	public final ValueDeserializer<?> findMapLikeDeserializer(DeserializationContext context, MapLikeType type, TypeDeserializer elementTypeDeserializer) {
		return findDeserializer(context, type);
	}

	/**
	 * Depth-first: each directly declared interface is checked, then its superinterfaces, before
	 * the next declared one is tried. The caller's key is overwritten at each step.
	 */
	public final ValueDeserializer<?> findInterfaceDeserializer(Class<?> cls, ClassKey key) {
		for (Class<?> intCls : cls.getInterfaces()) {
			key.keyClass = intCls;
			key.hash = (key.className = intCls.getName()).hashCode();
			ValueDeserializer<?> deser = _interfaceMappings.get(key);
			if (deser != null) {
				return deser;
			}
			deser = findInterfaceDeserializer(intCls, key);
			if (deser != null) {
				return deser;
			}
		}
		return null;
	}

	public final <T> void addDeserializer(Class<? extends T> type, ValueDeserializer<T> deser)
	{
		ClassKey key = new ClassKey(type);
		// Interface types go only into the interface map, leaving the class map and Enum flag
		// untouched. Registering the same type again replaces the earlier deserializer.
		if (type.isInterface()) {
			if (_interfaceMappings == null) {
				_interfaceMappings = new HashMap<ClassKey, ValueDeserializer<?>>();
			}
			_interfaceMappings.put(key, deser);
			return;
		}
		if (_classMappings == null) {
			_classMappings = new HashMap<ClassKey, ValueDeserializer<?>>();
		}
		_classMappings.put(key, deser);

		if (type == Enum.class) {
			_hasEnumDeserializer = true;
		}
	}
}
