/*
 * Tests the out-message connector against a real service on a fresh registry port. setUp opens a
 * service that wraps a RecordingConsumer under the name outMessage and points an opened connector
 * at it; tearDown unexports the registry and every tracked service. The cases check that every
 * field survives the trip both singly and in a list, and that a consumer failure comes back as the
 * connector's service exception carrying the consumer's text. They also check how closing the
 * service, a registry outage, closing the connector and reinit change what the connector does.
 */
package com.valrevan.comfmdi.connector.impl.mfmdoutmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valrevan.comfmdi.RecordingConsumer;
import com.valrevan.comfmdi.TestRmiRegistry;
import com.valrevan.comfmdi.connector.outmessage.ComfmdiConnectorMfmdOutMessageServiceException;
import com.valrevan.comfmdi.connector.outmessage.ComfmdiMfmdMfmdOutMessageServiceUnavailableException;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.mfmd.impl.ComfmdiMfmdOpenException;
import com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdMfmdOutMessageServiceImpl;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ComfmdiConnectorMfmdOutMessageServiceImplTest {

    private TestRmiRegistry registry;

    /**
     * A new instance exists for each test, because JUnit 4 builds a fresh test object for every
     * test method.
     */
    private RecordingConsumer consumer = new RecordingConsumer();

    private ComfmdiMfmdMfmdOutMessageServiceImpl service;

    private ComfmdiConnectorMfmdOutMessageServiceImpl connector;

    @Before
    public void setUp() throws Exception {
        registry = new TestRmiRegistry();
        service = open(consumer, "outMessage");
        connector = new ComfmdiConnectorMfmdOutMessageServiceImpl(Logger.getLogger(getClass()), "localhost",
            registry.port, "outMessage");
        connector.open();
    }

    @After
    public void tearDown() throws Exception {
        registry.close();
    }

    /**
     * Tracking after open hands the service to the registry helper, whose close() unexports it
     * even if the test never closes it. A service whose open throws is never tracked.
     */
    private ComfmdiMfmdMfmdOutMessageServiceImpl open(RecordingConsumer consumer, String serviceName)
        throws ComfmdiMfmdOpenException {
        ComfmdiMfmdMfmdOutMessageServiceImpl service = new ComfmdiMfmdMfmdOutMessageServiceImpl(consumer, "localhost",
            registry.port, serviceName);
        service.open();
        return registry.track(service);
    }

    /**
     * Fills every field except comment. The timestamp is a fixed base plus id, so two calls with
     * the same id build equal values to compare against what arrived, and different ids give
     * different timestamps.
     */
    private static ComfmdiMfmdOutMessage message(long id) {
        ComfmdiMfmdOutMessage message = new ComfmdiMfmdOutMessage();
        message.setConnectorOutMessageId(id);
        message.setTimestamp(new Date(1765000000000L + id));
        message.setAccountCode("account-" + id);
        message.setConnectorCode("sms");
        message.setSubject("Subject");
        message.setOperatorUnitRegionCode("LT-VL");
        message.setAddress("+37060000000");
        message.setPriority(3);
        // Because the text contains non-ASCII letters, the text comparison also covers their
        // transfer.
        message.setText("Žinutė " + id);
        message.setStartTime(new Date(1765000001000L));
        message.setStopTime(new Date(1765000002000L));
        message.setTot("tot");
        message.setOpt("opt");
        message.setType("plain");
        return message;
    }

    /**
     * Each received field is checked against a freshly built expected message. comment is never
     * set by message(), so it must arrive as null.
     */
    private static void assertSameMessage(ComfmdiMfmdOutMessage expected, Object received) {
        ComfmdiMfmdOutMessage actual = (ComfmdiMfmdOutMessage) received;
        assertEquals(expected.getConnectorOutMessageId(), actual.getConnectorOutMessageId());
        assertEquals(expected.getTimestamp(), actual.getTimestamp());
        assertEquals(expected.getAccountCode(), actual.getAccountCode());
        assertEquals(expected.getConnectorCode(), actual.getConnectorCode());
        assertEquals(expected.getSubject(), actual.getSubject());
        assertEquals(expected.getOperatorUnitRegionCode(), actual.getOperatorUnitRegionCode());
        assertEquals(expected.getAddress(), actual.getAddress());
        assertEquals(expected.getPriority(), actual.getPriority());
        assertEquals(expected.getText(), actual.getText());
        assertEquals(expected.getStartTime(), actual.getStartTime());
        assertEquals(expected.getStopTime(), actual.getStopTime());
        assertNull(actual.getComment());
        assertEquals(expected.getTot(), actual.getTot());
        assertEquals(expected.getOpt(), actual.getOpt());
        assertEquals(expected.getType(), actual.getType());
    }

    @Test
    public void messagesReachTheConsumerWithEveryField() throws Exception {
        connector.processMfmdOutMessage(message(1));
        connector.processMfmdOutMessageList(Arrays.asList(message(2), message(3)));

        // The single message and the list arrive as two entries, in the order they were sent.
        assertEquals(2, consumer.received.size());
        assertSameMessage(message(1), consumer.received.get(0));
        List list = (List) consumer.received.get(1);
        assertEquals(2, list.size());
        assertSameMessage(message(2), list.get(0));
        assertSameMessage(message(3), list.get(1));
        assertTrue(connector.isUp());
        // Switching the consumer to down changes the connector's next isUp() answer, so that
        // answer is asked for on every call.
        consumer.up = false;
        assertFalse(connector.isUp());
    }

    @Test
    public void consumerFailureReachesTheConnectorWithItsMessage() {
        // From here on the consumer throws on every call. The test only requires the consumer's
        // text at the end of the connector's exception message, whatever comes before it.
        consumer.failure = "queue full";

        ComfmdiConnectorMfmdOutMessageServiceException single = assertThrows(
            ComfmdiConnectorMfmdOutMessageServiceException.class, () -> connector.processMfmdOutMessage(message(1)));
        ComfmdiConnectorMfmdOutMessageServiceException list = assertThrows(
            ComfmdiConnectorMfmdOutMessageServiceException.class,
            () -> connector.processMfmdOutMessageList(Arrays.asList(message(1))));
        assertTrue(single.getMessage(), single.getMessage().endsWith("queue full"));
        assertTrue(list.getMessage(), list.getMessage().endsWith("queue full"));
    }

    @Test
    public void closedServiceIsUnavailable() throws Exception {
        // ping() is true while the service is open and false after close(), and a send then raises
        // the unavailable exception.
        assertTrue(connector.ping());
        service.close();

        assertFalse(connector.ping());
        assertThrows(ComfmdiMfmdMfmdOutMessageServiceUnavailableException.class,
            () -> connector.processMfmdOutMessage(message(1)));
        // A service with a null consumer fails to open.
        assertThrows(ComfmdiMfmdOpenException.class, () -> open(null, "noConsumer"));

        // The same service instance can be opened again, and the connector, left as it was,
        // reaches it again.
        service.open();
        connector.processMfmdOutMessage(message(1));
        assertEquals(1, consumer.received.size());
    }

    @Test
    public void openFailedWhileTheRegistryIsDownCanBeRetried() throws Exception {
        // With the registry down, opening a service fails; after the registry restarts on the same
        // port, the same instance opens, so a failed open can be retried. The service is tracked
        // before open, so tearDown unexports it either way.
        registry.stopRegistry();
        ComfmdiMfmdMfmdOutMessageServiceImpl late = registry.track(
            new ComfmdiMfmdMfmdOutMessageServiceImpl(consumer, "localhost", registry.port, "late"));
        assertThrows(ComfmdiMfmdOpenException.class, late::open);

        registry.startRegistry();
        late.open();
        new ComfmdiConnectorMfmdOutMessageServiceImpl(Logger.getLogger(getClass()), "localhost", registry.port, "late")
            .processMfmdOutMessage(message(1));
        assertEquals(1, consumer.received.size());
    }

    @Test
    public void closedConnectorRefusesUntilReopenedAndReinitRelocates() throws Exception {
        // A closed connector refuses sends with an unavailable exception whose message contains
        // locator stopped, and its ping() returns false. open() makes it deliver again.
        connector.close();
        ComfmdiMfmdMfmdOutMessageServiceUnavailableException stopped = assertThrows(
            ComfmdiMfmdMfmdOutMessageServiceUnavailableException.class, () -> connector.processMfmdOutMessage(message(1)));
        assertTrue(stopped.getMessage(), stopped.getMessage().contains("locator stopped"));
        assertFalse(connector.ping());

        connector.open();
        connector.processMfmdOutMessage(message(1));
        assertEquals(1, consumer.received.size());

        // reinit moves the connector to a second service: message(2) lands only in other, while
        // the first consumer keeps its one entry.
        RecordingConsumer other = new RecordingConsumer();
        open(other, "otherOutMessage");
        connector.reinit("localhost", registry.port, "otherOutMessage");
        connector.processMfmdOutMessage(message(2));
        assertEquals(1, consumer.received.size());
        assertSameMessage(message(2), other.received.get(0));

        // When nothing is bound under the new name, even isUp() throws the unavailable exception
        // rather than returning false.
        connector.reinit("localhost", registry.port, "nothingBound");
        assertThrows(ComfmdiMfmdMfmdOutMessageServiceUnavailableException.class, () -> connector.isUp());
    }
}
