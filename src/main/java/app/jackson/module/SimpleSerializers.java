/*
 * Maps classes to value serializers by exact class only. addSerializer fills a lazily created map
 * and sets a flag when Enum.class is registered. Every typed finder delegates to findByRawClass,
 * which looks up the class from type.a, while findSerializerOrEnum adds a fallback to the
 * Enum.class entry for enum classes. While the map is null, every finder returns null.
 */
package app.jackson.module;

import databind.ValueSerializer;

import ser.Serializers;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.type.ArrayType;
import com.fasterxml.jackson.databind.type.CollectionLikeType;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapLikeType;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.ReferenceType;

import typeser.TypeSerializer;

import lookup.ClassKey;

import java.io.Serializable;
import java.util.HashMap;

public final class SimpleSerializers extends Serializers.BaseSerializers
		implements Serializable {

	private static final long serialVersionUID = 1;

	public HashMap<ClassKey, ValueSerializer<?>> _classMappings = null;
	public boolean _hasEnumSerializer = false;

	public SimpleSerializers() {
		super(0);
	}

	/**
	 * There is no superclass or interface search, so a serializer registered for List is not found
	 * for ArrayList.
	 */
	@Override
	public final ValueSerializer<?> findSerializer(JavaType type) throws JsonMappingException {
		return findByRawClass(type);
	}

	@Override
	public final ValueSerializer<?> findArraySerializer(ArrayType type) throws JsonMappingException {
		return findByRawClass(type);
	}

	@Override
	public final ValueSerializer<?> findCollectionSerializer(CollectionType type) throws JsonMappingException {
		return findByRawClass(type);
	}

	@Override
	public final ValueSerializer<?> findCollectionLikeSerializer(CollectionLikeType type) throws JsonMappingException {
		return findByRawClass(type);
	}

	@Override
	public final ValueSerializer<?> findMapSerializer(MapType type) throws JsonMappingException {
		return findByRawClass(type);
	}

	@Override
	public final ValueSerializer<?> findMapLikeSerializer(MapLikeType type) throws JsonMappingException {
		return findByRawClass(type);
	}

	/**
	 * The content serializers are ignored; only the reference type's class is matched.
	 */
	@Override
	public final ValueSerializer<?> findReferenceSerializer(ReferenceType refType,
			TypeSerializer contentTypeSerializer, ValueSerializer contentValueSerializer) throws JsonMappingException {
		return findByRawClass(refType);
	}

	@Override
	public final ValueSerializer<?> findExactSerializer(Class type) throws JsonMappingException {
		if (_classMappings == null) {
			return null;
		}
		return _classMappings.get(new ClassKey(type));
	}

	@Override
	public final ValueSerializer<?> findSerializerOrEnum(Class type) throws JsonMappingException {
		if (_classMappings == null) {
			return null;
		}
		ValueSerializer<?> serializer = _classMappings.get(new ClassKey(type));
		// Example: with only Enum.class registered, an enum Color misses the exact lookup, the
		// flag is set and isEnum() is true, so the Enum.class serializer is returned. An exact hit
		// or a non-enum class returns here instead.
		if (serializer != null || !_hasEnumSerializer || !type.isEnum()) {
			return serializer;
		}
		return _classMappings.get(new ClassKey(Enum.class));
	}

	public final ValueSerializer<?> findByRawClass(JavaType type) {
		if (_classMappings == null) {
			return null;
		}
		return _classMappings.get(new ClassKey(type.a));
	}

	public final <T> void addSerializer(Class<T> type, ValueSerializer<? extends T> ser) {
		ClassKey key = new ClassKey(type);
		if (_classMappings == null) {
			_classMappings = new HashMap<ClassKey, ValueSerializer<?>>();
		}
		// Registering the same class again replaces the earlier serializer.
		_classMappings.put(key, ser);

		if (type == Enum.class) {
			_hasEnumSerializer = true;
		}
	}
}
