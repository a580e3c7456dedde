/*
 * Captures the concrete type argument of a subclass at construction, so NetworkModel knows what to
 * deserialize the data field into.
 */
package com.rallero.business.common.model;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A callback for model response.
 *
 * @param <T> the response type
 */
public abstract class ResponseCallback<T> {
	public abstract void onSuccess(T response);
	public abstract void onError(String code, String errMessage);

	public Type responseType;

	public ResponseCallback() {
		responseType = resolveType(getClass());
	}

	/**
	 * Reads only the immediate superclass's first type argument; a raw subclass has a plain Class
	 * there and fails at construction with "Missing type parameter.".
	 */
	static Type resolveType(Class<?> clazz) {
		Type type = clazz.getGenericSuperclass();
		if (type instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterizedType = (ParameterizedType) type;
		assert parameterizedType != null;
		return $Gson$Types.canonicalize(parameterizedType.getActualTypeArguments()[0]);
	}
}
