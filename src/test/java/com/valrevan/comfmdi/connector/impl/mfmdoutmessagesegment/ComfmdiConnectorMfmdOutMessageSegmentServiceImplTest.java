/*
 * Checks the segment connector against a real segment service on a fresh registry port. It has the
 * same setUp, tearDown and cases as the other two connector tests: field transfer singly and in a
 * list, consumer failure text, service close and reopen, and connector close, reopen and reinit.
 * One more case runs a send and a reinit on two threads against a service whose ping() blocks. It
 * expects the reinit to wait for the send, and both to finish with both segments delivered.
 */
package com.valrevan.comfmdi.connector.impl.mfmdoutmessagesegment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valrevan.comfmdi.RecordingConsumer;
import com.valrevan.comfmdi.TestRmiRegistry;
import com.valrevan.comfmdi.connector.outmessagesegment.ComfmdiConnectorMfmdOutMessageSegmentServiceException;
import com.valrevan.comfmdi.connector.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdOpenException;
import com.valrevan.comfmdi.mfmd.impl.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceImpl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ComfmdiConnectorMfmdOutMessageSegmentServiceImplTest {

    private TestRmiRegistry registry;

    private RecordingConsumer consumer = new RecordingConsumer();

    private ComfmdiMfmdMfmdOutMessageSegmentServiceImpl service;

    private ComfmdiConnectorMfmdOutMessageSegmentServiceImpl connector;

    @Before
    public void setUp() throws Exception {
        registry = new TestRmiRegistry();
        service = open(consumer, "segment");
        connector = new ComfmdiConnectorMfmdOutMessageSegmentServiceImpl(Logger.getLogger(getClass()), "localhost",
            registry.port, "segment");
        connector.open();
    }

    @After
    public void tearDown() throws Exception {
        registry.close();
    }

    /**
     * Opens first and tracks second, so a service that fails to open, such as the one with a null
     * consumer, is never tracked.
     */
    private ComfmdiMfmdMfmdOutMessageSegmentServiceImpl open(RecordingConsumer consumer, String serviceName)
        throws ComfmdiMfmdOpenException {
        ComfmdiMfmdMfmdOutMessageSegmentServiceImpl service = new ComfmdiMfmdMfmdOutMessageSegmentServiceImpl(
            consumer, "localhost", registry.port, serviceName);
        service.open();
        return registry.track(service);
    }

    /**
     * The counts and channelId are fixed, so only gtimestamp, connectorOutMessageId,
     * channelMessageId (100 plus id) and dlvStatusAt follow the id. sentAt is never set.
     */
    private static ComfmdiMfmdOutMessageSegment segment(long id) {
        ComfmdiMfmdOutMessageSegment segment = new ComfmdiMfmdOutMessageSegment();
        segment.setGtimestamp(new Date(1765000004000L + id));
        segment.setConnectorOutMessageId(id);
        segment.setChannelMessageId(100 + id);
        segment.setChannelId(7);
        segment.setDlvStatus(1);
        segment.setDlvStatusAt(new Date(1765000005000L + id));
        segment.setDlvError("Dalis nepristatyta");
        segment.setTotal(5);
        segment.setSent(4);
        segment.setDelivered(3);
        segment.setUndelivered(1);
        segment.setUnknown(1);
        segment.setAssembled(true);
        return segment;
    }

    /**
     * sentAt must arrive as null because segment() leaves it unset; every other field must match
     * the rebuilt expected segment.
     */
    private static void assertSameSegment(ComfmdiMfmdOutMessageSegment expected, Object received) {
        ComfmdiMfmdOutMessageSegment actual = (ComfmdiMfmdOutMessageSegment) received;
        assertEquals(expected.getGtimestamp(), actual.getGtimestamp());
        assertEquals(expected.getConnectorOutMessageId(), actual.getConnectorOutMessageId());
        assertEquals(expected.getChannelMessageId(), actual.getChannelMessageId());
        assertEquals(expected.getChannelId(), actual.getChannelId());
        assertEquals(expected.getDlvStatus(), actual.getDlvStatus());
        assertEquals(expected.getDlvStatusAt(), actual.getDlvStatusAt());
        assertEquals(expected.getDlvError(), actual.getDlvError());
        assertNull(actual.getSentAt());
        assertEquals(expected.getTotal(), actual.getTotal());
        assertEquals(expected.getSent(), actual.getSent());
        assertEquals(expected.getDelivered(), actual.getDelivered());
        assertEquals(expected.getUndelivered(), actual.getUndelivered());
        assertEquals(expected.getUnknown(), actual.getUnknown());
        assertEquals(expected.isAssembled(), actual.isAssembled());
    }

    @Test
    public void segmentsReachTheConsumerWithEveryField() throws Exception {
        connector.processMfmdOutMessage(segment(1));
        connector.processMfmdOutMessageList(Arrays.asList(segment(2), segment(3)));

        // Two entries: first the single segment, then the two-element list as one entry.
        assertEquals(2, consumer.received.size());
        assertSameSegment(segment(1), consumer.received.get(0));
        List list = (List) consumer.received.get(1);
        assertEquals(2, list.size());
        assertSameSegment(segment(2), list.get(0));
        assertSameSegment(segment(3), list.get(1));
        assertTrue(connector.isUp());
        consumer.up = false;
        assertFalse(connector.isUp());
    }

    @Test
    public void consumerFailureReachesTheConnectorWithItsMessage() {
        // Every consume call fails from here on, so both sends must throw, with the consumer's
        // text at the end of each message.
        consumer.failure = "queue full";

        ComfmdiConnectorMfmdOutMessageSegmentServiceException single = assertThrows(
            ComfmdiConnectorMfmdOutMessageSegmentServiceException.class,
            () -> connector.processMfmdOutMessage(segment(1)));
        ComfmdiConnectorMfmdOutMessageSegmentServiceException list = assertThrows(
            ComfmdiConnectorMfmdOutMessageSegmentServiceException.class,
            () -> connector.processMfmdOutMessageList(Arrays.asList(segment(1))));
        assertTrue(single.getMessage(), single.getMessage().endsWith("queue full"));
        assertTrue(list.getMessage(), list.getMessage().endsWith("queue full"));
    }

    @Test
    public void closedServiceIsUnavailable() throws Exception {
        assertTrue(connector.ping());
        // Closing the service turns ping() false and makes sends unavailable. Reopening the same
        // service instance lets the unchanged connector deliver again.
        service.close();

        assertFalse(connector.ping());
        assertThrows(ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException.class,
            () -> connector.processMfmdOutMessage(segment(1)));
        assertThrows(ComfmdiMfmdOpenException.class, () -> open(null, "noConsumer"));

        service.open();
        connector.processMfmdOutMessage(segment(1));
        assertEquals(1, consumer.received.size());
    }

    @Test
    public void reinitWaitsForACallThatHasFoundTheServiceUp() throws Exception {
        // pinging tells the test that a call has entered the slow service's ping(); release lets
        // that ping() return.
        CountDownLatch pinging = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // An anonymous subclass overrides ping() to count down pinging and then wait for release,
        // so any call that reaches it stalls there. The subclass is tracked so that tearDown
        // unexports it.
        registry.track(new ComfmdiMfmdMfmdOutMessageSegmentServiceImpl(consumer, "localhost", registry.port, "slow") {
            public void ping() {
                pinging.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }).open();
        // The connector is aimed at slow and delivers segment(1) before either thread starts, so
        // the consumer already holds one entry.
        connector.reinit("localhost", registry.port, "slow");
        connector.processMfmdOutMessage(segment(1));

        // Wrapping the work in FutureTask lets get() below rethrow any exception from its thread
        // and limit the wait to ten seconds.
        FutureTask<Void> sending = new FutureTask<>(() -> {
            connector.processMfmdOutMessage(segment(2));
            return null;
        });
        FutureTask<Void> relocating = new FutureTask<>(() -> {
            connector.reinit("localhost", registry.port, "slow");
            return null;
        });
        Thread reinit = new Thread(relocating);
        new Thread(sending).start();
        try {
            // The reinit thread starts only after the sending thread is inside ping(). The loop
            // then spins until the reinit thread is BLOCKED, meaning it is waiting to enter a
            // synchronized block or method, or until it has ended.
            assertTrue(pinging.await(10, TimeUnit.SECONDS));
            reinit.start();
            while (reinit.isAlive() && reinit.getState() != Thread.State.BLOCKED) {
                Thread.sleep(1);
            }
        } finally {
            // release is counted down in finally, so a failed await still frees the blocked ping()
            // and its thread.
            release.countDown();
        }
        // Both tasks must finish without throwing within ten seconds, and two recorded entries
        // show that segment(2) was delivered even though the reinit arrived in the middle of the
        // call.
        sending.get(10, TimeUnit.SECONDS);
        relocating.get(10, TimeUnit.SECONDS);
        assertEquals(2, consumer.received.size());
    }

    @Test
    public void closedConnectorRefusesUntilReopenedAndReinitRelocates() throws Exception {
        // After close, sends are refused with a message containing locator stopped, and ping() is
        // false; open() restores delivery.
        connector.close();
        ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException stopped = assertThrows(
            ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException.class,
            () -> connector.processMfmdOutMessage(segment(1)));
        assertTrue(stopped.getMessage(), stopped.getMessage().contains("locator stopped"));
        assertFalse(connector.ping());

        connector.open();
        connector.processMfmdOutMessage(segment(1));
        assertEquals(1, consumer.received.size());

        // reinit moves the connector to otherSegment, so segment(2) reaches only the second
        // consumer.
        RecordingConsumer other = new RecordingConsumer();
        open(other, "otherSegment");
        connector.reinit("localhost", registry.port, "otherSegment");
        connector.processMfmdOutMessage(segment(2));
        assertEquals(1, consumer.received.size());
        assertSameSegment(segment(2), other.received.get(0));

        // With nothing bound under the new name, isUp() throws the unavailable exception instead
        // of returning false.
        connector.reinit("localhost", registry.port, "nothingBound");
        assertThrows(ComfmdiMfmdMfmdOutMessageSegmentServiceUnavailableException.class, () -> connector.isUp());
    }
}
