/*
 * Converts objects to and from JSON with one shared Jackson ObjectMapper. The byte form is the
 * JSON encoded as UTF-8 and the string form is the same JSON as text. Each method wraps any
 * Jackson failure in a SerializerException, so callers see the same exception type as with the
 * Hessian serializer.
 */
package com.alnoria.mq.core.serializer.support;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.alnoria.mq.core.exception.SerializerException;
import com.alnoria.mq.core.serializable.Serializer;

/**
 * JSON through Jackson; the string form is the JSON text.
 */
public class JacksonSerializer extends Serializer {

    /**
     * One mapper serves every call; it is built with defaults and not configured afterwards.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Override
    public <T> byte[] serialize(T obj) {
        try {
            return mapper.writeValueAsBytes(obj);
        } catch (Exception e) {
            throw new SerializerException("json serialize exception", e);
        }
    }

    @Override
    public <T> T deserialize(byte[] data, Class<T> clazz) {
        try {
            // Binding to a raw class such as Map.class gives a map of plain JSON values with no
            // generic element types applied.
            return mapper.readValue(data, clazz);
        } catch (Exception e) {
            throw new SerializerException("json deserialize exception", e);
        }
    }

    @Override
    public <T> String serializeAsString(T obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (Exception e) {
            throw new SerializerException("json serialize exception", e);
        }
    }

    @Override
    public <T> T deserializeAsObject(String data, Class<T> clazz) {
        try {
            return mapper.readValue(data, clazz);
        } catch (Exception e) {
            throw new SerializerException("json deserialize exception", e);
        }
    }

    @Override
    public <T> T deserializeAsObject(String data, TypeReference<T> typeReference) {
        try {
            // The TypeReference keeps generic arguments such as Map<String, Object>, which a Class
            // object cannot carry.
            return mapper.readValue(data, typeReference);
        } catch (Exception e) {
            throw new SerializerException("json deserialize exception", e);
        }
    }
}
