/*
 * Holds key serializers per exact class in a lazily created map. findKeySerializer looks up the
 * class from type.a with no superclass or interface search, and returns null before any
 * registration or on a miss.
 */
package app.jackson.module;

import databind.KeySerializer;

import ser.KeySerializers;

import com.fasterxml.jackson.databind.JavaType;

import lookup.ClassKey;

import java.io.Serializable;
import java.util.HashMap;

public final class SimpleKeySerializers implements KeySerializers, Serializable {

	private static final long serialVersionUID = 1;

	public HashMap<ClassKey, KeySerializer> keySerializers;

	public SimpleKeySerializers() {
	}

	@Override
	public KeySerializer findKeySerializer(JavaType type) {
		if (keySerializers == null) {
			return null;
		}
		return keySerializers.get(new ClassKey(type.a));
	}

	public void addKeySerializer(Class type, KeySerializer ser) {
		if (keySerializers == null) {
			keySerializers = new HashMap<ClassKey, KeySerializer>();
		}
		keySerializers.put(new ClassKey(type), ser);
	}
}
