/*
 * Runs the same kind of checks as for out messages against the delivery-event connector and
 * service bound as dlvEvent. The checks are: every field transferred singly and in a list, the
 * consumer's failure text reaching the connector's service exception, unavailability after the
 * service closes, and close, reopen and reinit on the connector itself. setUp and tearDown give
 * each test its own registry port, which tearDown frees again.
 */
package com.valrevan.comfmdi.connector.impl.mfmdoutmessagedlvevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valrevan.comfmdi.RecordingConsumer;
import com.valrevan.comfmdi.TestRmiRegistry;
import com.valrevan.comfmdi.connector.outmessagedlvevent.ComfmdiConnectorMfmdOutMessageDlvEventServiceException;
import com.valrevan.comfmdi.connector.outmessagedlvevent.ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdOpenException;
import com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ComfmdiConnectorMfmdOutMessageDlvEventServiceImplTest {

    private TestRmiRegistry registry;

    private RecordingConsumer consumer = new RecordingConsumer();

    private ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl service;

    private ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl connector;

    @Before
    public void setUp() throws Exception {
        registry = new TestRmiRegistry();
        service = open(consumer, "dlvEvent");
        connector = new ComfmdiConnectorMfmdOutMessageDlvEventServiceImpl(Logger.getLogger(getClass()), "localhost",
            registry.port, "dlvEvent");
        connector.open();
    }

    @After
    public void tearDown() throws Exception {
        registry.close();
    }

    /**
     * Opens first and tracks second, so the noConsumer service that fails to open is never
     * tracked.
     */
    private ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl open(RecordingConsumer consumer, String serviceName)
        throws ComfmdiMfmdOpenException {
        ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl service = new ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl(
            consumer, "localhost", registry.port, serviceName);
        service.open();
        return registry.track(service);
    }

    /**
     * connectorId is 40 plus id, and the status time is a fixed base plus id, so dlvEvent(2) and
     * dlvEvent(3) differ in every field derived from the id. timestamp is never set.
     */
    private static ComfmdiMfmdOutMessageDlvEvent dlvEvent(long id) {
        ComfmdiMfmdOutMessageDlvEvent dlvEvent = new ComfmdiMfmdOutMessageDlvEvent();
        dlvEvent.setConnectorOutMessageId(id);
        dlvEvent.setConnectorId(40 + id);
        dlvEvent.setDlvStatus(2);
        dlvEvent.setDlvStatusAt(new Date(1765000003000L + id));
        dlvEvent.setDlvError("Abonentas nepasiekiamas " + id);
        return dlvEvent;
    }

    /**
     * timestamp must arrive as null because dlvEvent() leaves it unset; the other five fields must
     * match the rebuilt expected event.
     */
    private static void assertSameDlvEvent(ComfmdiMfmdOutMessageDlvEvent expected, Object received) {
        ComfmdiMfmdOutMessageDlvEvent actual = (ComfmdiMfmdOutMessageDlvEvent) received;
        assertNull(actual.getTimestamp());
        assertEquals(expected.getConnectorOutMessageId(), actual.getConnectorOutMessageId());
        assertEquals(expected.getConnectorId(), actual.getConnectorId());
        assertEquals(expected.getDlvStatus(), actual.getDlvStatus());
        assertEquals(expected.getDlvStatusAt(), actual.getDlvStatusAt());
        assertEquals(expected.getDlvError(), actual.getDlvError());
    }

    @Test
    public void dlvEventsReachTheConsumerWithEveryField() throws Exception {
        connector.processMfmdOutMessageDlvEvent(dlvEvent(1));
        connector.processMfmdOutMessageDlvEventList(Arrays.asList(dlvEvent(2), dlvEvent(3)));

        // Two entries: first the single event, then the two-element list as one entry.
        assertEquals(2, consumer.received.size());
        assertSameDlvEvent(dlvEvent(1), consumer.received.get(0));
        List list = (List) consumer.received.get(1);
        assertEquals(2, list.size());
        assertSameDlvEvent(dlvEvent(2), list.get(0));
        assertSameDlvEvent(dlvEvent(3), list.get(1));
        assertTrue(connector.isUp());
        // Once the consumer reports down, the connector's isUp() turns false.
        consumer.up = false;
        assertFalse(connector.isUp());
    }

    @Test
    public void consumerFailureReachesTheConnectorWithItsMessage() {
        // Every consume call fails from here on, so both the single send and the list send must
        // throw, and each message must end in the consumer's text.
        consumer.failure = "queue full";

        ComfmdiConnectorMfmdOutMessageDlvEventServiceException single = assertThrows(
            ComfmdiConnectorMfmdOutMessageDlvEventServiceException.class,
            () -> connector.processMfmdOutMessageDlvEvent(dlvEvent(1)));
        ComfmdiConnectorMfmdOutMessageDlvEventServiceException list = assertThrows(
            ComfmdiConnectorMfmdOutMessageDlvEventServiceException.class,
            () -> connector.processMfmdOutMessageDlvEventList(Arrays.asList(dlvEvent(1))));
        assertTrue(single.getMessage(), single.getMessage().endsWith("queue full"));
        assertTrue(list.getMessage(), list.getMessage().endsWith("queue full"));
    }

    @Test
    public void closedServiceIsUnavailable() throws Exception {
        assertTrue(connector.ping());
        // After the service closes, ping() turns false and a send throws the unavailable
        // exception.
        service.close();

        assertFalse(connector.ping());
        assertThrows(ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException.class,
            () -> connector.processMfmdOutMessageDlvEvent(dlvEvent(1)));
        // A service with a null consumer fails to open.
        assertThrows(ComfmdiMfmdOpenException.class, () -> open(null, "noConsumer"));
    }

    @Test
    public void closedConnectorRefusesUntilReopenedAndReinitRelocates() throws Exception {
        // After close, sends are refused with a message containing locator stopped; open() makes
        // the same connector deliver again.
        connector.close();
        ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException stopped = assertThrows(
            ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException.class,
            () -> connector.processMfmdOutMessageDlvEvent(dlvEvent(1)));
        assertTrue(stopped.getMessage(), stopped.getMessage().contains("locator stopped"));
        assertFalse(connector.ping());

        connector.open();
        connector.processMfmdOutMessageDlvEvent(dlvEvent(1));
        assertEquals(1, consumer.received.size());

        // reinit redirects the connector to otherDlvEvent, so dlvEvent(2) reaches only the second
        // consumer and the first one keeps a single entry.
        RecordingConsumer other = new RecordingConsumer();
        open(other, "otherDlvEvent");
        connector.reinit("localhost", registry.port, "otherDlvEvent");
        connector.processMfmdOutMessageDlvEvent(dlvEvent(2));
        assertEquals(1, consumer.received.size());
        assertSameDlvEvent(dlvEvent(2), other.received.get(0));

        // With nothing bound under the new name, isUp() throws rather than answering false.
        connector.reinit("localhost", registry.port, "nothingBound");
        assertThrows(ComfmdiConnectorMfmdOutMessageDlvEventServiceUnavailableException.class, () -> connector.isUp());
    }
}
