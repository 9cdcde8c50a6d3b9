/*
 * Runs every serializer in SerializeEnum through a round trip of a small map through its string
 * form, using both the TypeReference reader and the Class reader. It checks that unreadable input
 * becomes SerializerException, and that an MQRequest carries the business object as content the
 * default serializer reads back.
 */
package com.alnoria.mq.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;
import com.alnoria.mq.core.entity.MQRequest;
import com.alnoria.mq.core.exception.SerializerException;
import com.alnoria.mq.core.serializable.Serializer;
import com.alnoria.mq.core.serializable.Serializer.SerializeEnum;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SerializerTest {

    /**
     * A mutable HashMap copy with an Integer amount, so equality also checks that the number's
     * type survives the round trip.
     */
    private final Map<String, Object> map = new HashMap<String, Object>(Map.of("orderId", "A-1", "amount", 42));

    @Test
    void mapGoesThroughTheStringFormAndBackUnchanged() {
        for (SerializeEnum item : SerializeEnum.values()) {
            Serializer serializer = item.serializer;
            String text = serializer.serializeAsString(map);
            assertEquals(map, serializer.deserializeAsObject(text, new TypeReference<Map<String, Object>>() {
            }), item.name());
            // Even with the raw Map.class, the result must equal the original map, so both readers
            // agree on element types.
            assertEquals(map, serializer.deserializeAsObject(text, Map.class), item.name());
        }
    }

    @Test
    void unreadableInputBecomesSerializerException() {
        assertThrows(SerializerException.class, () -> SerializeEnum.JSON.serializer.deserializeAsObject("{not json", Map.class));
        // "%%%" is not Base64, so the Hessian reader fails before any bytes reach Hessian.
        assertThrows(SerializerException.class, () -> SerializeEnum.HESSIAN.serializer.deserializeAsObject("%%%", Map.class));
    }

    @Test
    void requestCarriesTheJsonOfTheBusinessObject() {
        MQRequest request = MQRequest.buildMQReqeust(map, "orders", Map.of("k", "v"));
        assertEquals("orders", request.getGroup());
        // Read with the default serializer, so the request's JSON content must be in that
        // serializer's string format.
        assertEquals(map, SerializeEnum.getDefaultSerializer().deserializeAsObject(request.getJsonContent(), Map.class));
    }
}
