/*
 * Checks that DefaultBusinessExecutor calls a public method named by a string, on a class given by
 * name or on an object. It also checks that a null target, an unknown class or an argument of the
 * wrong type all end in ServiceNotFountException.
 */
package com.alnoria.mq.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alnoria.mq.core.exception.ServiceNotFountException;
import com.alnoria.mq.core.executor.DefaultBusinessExecutor;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class BusinessExecutorTest {

    /**
     * Static so that the instance the executor creates from the class name writes to the same list
     * the assertion reads.
     */
    static final List<String> TAKEN = new ArrayList<String>();

    public static class OrderService {
        public void take(String order) {
            TAKEN.add(order);
        }
    }

    private final DefaultBusinessExecutor executor = new DefaultBusinessExecutor();

    @Test
    void publicMethodOfAClassGivenByNameIsCalled() {
        executor.execute(OrderService.class.getName(), "take", "A-1");
        executor.execute(new OrderService(), "take", "A-2");
        assertEquals(List.of("A-1", "A-2"), TAKEN);
    }

    @Test
    void nullTargetThrowsServiceNotFound() {
        assertThrows(ServiceNotFountException.class, () -> executor.execute((Object) null, "take", "A-3"));
    }

    @Test
    void failedCallIsPassedOnToTheCaller() {
        assertThrows(ServiceNotFountException.class, () -> executor.execute("no.such.OrderService", "take", "A-4"));
        // take expects a String, so passing 5 makes the call fail, and that failure is also
        // reported as ServiceNotFountException.
        assertThrows(ServiceNotFountException.class, () -> executor.execute(new OrderService(), "take", 5));
    }
}
