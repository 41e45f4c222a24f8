/*
 * Implements all three consumer interfaces in one object, so a single instance can stand behind
 * any of the test services. Every consume call goes through record, which either throws the
 * interface's own exception carrying the failure text or appends the argument to received. Tests
 * set the public fields up and failure directly, to control what connectors see through isUp() and
 * the consume calls.
 */
package com.valrevan.comfmdi;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;
import com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdOutMessageConsumer;
import com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdOutMessageConsumerException;
import com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent.ComfmdiMfmdOutMessageDlvEventConsumer;
import com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent.ComfmdiMfmdOutMessageDlvEventConsumerException;
import com.valrevan.comfmdi.mfmd.impl.outmessagesegment.ComfmdiMfmdOutMessageSegmentConsumer;
import com.valrevan.comfmdi.mfmd.impl.outmessagesegment.ComfmdiMfmdOutMessageSegmentConsumerException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Test helper: a consumer of each kind that records what reaches it, answers isUp() with up,
 * and throws its consumer exception with the message failure once that is set.
 */
public class RecordingConsumer implements ComfmdiMfmdOutMessageConsumer, ComfmdiMfmdOutMessageDlvEventConsumer,
    ComfmdiMfmdOutMessageSegmentConsumer {

    /**
     * Holds single items and whole lists alike, in call order. A list call adds the list as one
     * entry, so one single item followed by one two-element list gives a size of 2.
     */
    public final List<Object> received = new ArrayList<>();

    /**
     * Returned as it stands by isUp(), so a test can switch it to false between calls.
     */
    public boolean up = true;

    /**
     * Null means every call is accepted. Once it is set, every consume call throws and nothing
     * more is recorded.
     */
    public String failure;

    public void consumeComfmdiMfmdOutMessage(ComfmdiMfmdOutMessage comfmdiMfmdOutMessage)
        throws ComfmdiMfmdOutMessageConsumerException {
        record(comfmdiMfmdOutMessage, ComfmdiMfmdOutMessageConsumerException::new);
    }

    public void consumeComfmdiMfmdOutMessageList(List comfmdiMfmdOutMessageList)
        throws ComfmdiMfmdOutMessageConsumerException {
        record(comfmdiMfmdOutMessageList, ComfmdiMfmdOutMessageConsumerException::new);
    }

    public void consumeComfmdiMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent comfmdiMfmdOutMessageDlvEvent)
        throws ComfmdiMfmdOutMessageDlvEventConsumerException {
        record(comfmdiMfmdOutMessageDlvEvent, ComfmdiMfmdOutMessageDlvEventConsumerException::new);
    }

    public void consumeComfmdiMfmdOutMessageDlvEventList(List comfmdiMfmdOutMessageDlvEventList)
        throws ComfmdiMfmdOutMessageDlvEventConsumerException {
        record(comfmdiMfmdOutMessageDlvEventList, ComfmdiMfmdOutMessageDlvEventConsumerException::new);
    }

    public void consumeComfmdiMfmdOutMessageSegment(ComfmdiMfmdOutMessageSegment comfmdiOutMessageSegment)
        throws ComfmdiMfmdOutMessageSegmentConsumerException {
        record(comfmdiOutMessageSegment, ComfmdiMfmdOutMessageSegmentConsumerException::new);
    }

    public void consumeComfmdiMfmdOutMessageSegmentList(List comfmdiMfmdOutMessageSegmentList)
        throws ComfmdiMfmdOutMessageSegmentConsumerException {
        record(comfmdiMfmdOutMessageSegmentList, ComfmdiMfmdOutMessageSegmentConsumerException::new);
    }

    /**
     * The constructor reference chooses which exception type reaches the caller, so each consume
     * method throws only the exception it declares. The failure check runs first, so a failing
     * call leaves received unchanged.
     */
    private <E extends Exception> void record(Object item, Function<String, E> exception) throws E {
        if (failure != null) {
            throw exception.apply(failure);
        }
        received.add(item);
    }

    public boolean isUp() {
        return up;
    }
}
