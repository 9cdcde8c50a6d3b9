/*
 * Converts objects to and from Hessian 2 bytes, and to and from text by Base64-encoding those
 * bytes. The string methods are built on the two byte methods, so every path ends in serialize or
 * deserialize. Any failure, including text that is not Base64, comes out as a SerializerException.
 */
package com.alnoria.mq.core.serializer.support;

import com.caucho.hessian.io.Hessian2Input;
import com.caucho.hessian.io.Hessian2Output;
import com.fasterxml.jackson.core.type.TypeReference;
import com.alnoria.mq.core.exception.SerializerException;
import com.alnoria.mq.core.serializable.Serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * Hessian 2; the string form is the Base64 of the Hessian bytes.
 */
public class HessianSerializer extends Serializer {

    @Override
    public <T> byte[] serialize(T obj) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            Hessian2Output output = new Hessian2Output(bytes);
            output.writeObject(obj);
            // Closing flushes what Hessian still holds in its buffer into the byte stream, so the
            // array is read only after this call.
            output.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new SerializerException("hessian serialize exception", e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(byte[] data, Class<T> clazz) {
        try {
            Hessian2Input input = new Hessian2Input(new ByteArrayInputStream(data));
            try {
                // The class is passed to Hessian as the expected type, but the cast to T is
                // unchecked, so a stream of another type shows up as a ClassCastException where
                // the caller uses the result.
                return (T) input.readObject(clazz);
            } finally {
                // Closed in finally so the input is released whether reading succeeds or throws; a
                // failure here is still wrapped by the outer catch.
                input.close();
            }
        } catch (Exception e) {
            throw new SerializerException("hessian deserialize exception", e);
        }
    }

    @Override
    public <T> String serializeAsString(T obj) {
        return Base64.getEncoder().encodeToString(serialize(obj));
    }

    @Override
    public <T> T deserializeAsObject(String data, Class<T> clazz) {
        try {
            // The Base64 decoder throws IllegalArgumentException for text outside its alphabet,
            // such as "%%%" in SerializerTest, and that case gets its own message.
            return deserialize(Base64.getDecoder().decode(data), clazz);
        } catch (IllegalArgumentException e) {
            throw new SerializerException("hessian string is not base64", e);
        }
    }

    /**
     * Hessian carries its own types, so the reference only types the result.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserializeAsObject(String data, TypeReference<T> typeReference) {
        // Reading as Object lets the type information in the stream decide what comes back; for
        // example, the map written in SerializerTest returns as a map equal to it.
        return (T) deserializeAsObject(data, Object.class);
    }
}
