/*
 * Receives delivery events from the RMI service, singly or as a list, and reports whether it is
 * up; each method signals failure with ComfmdiMfmdOutMessageDlvEventConsumerException.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;

import java.util.List;

public interface ComfmdiMfmdOutMessageDlvEventConsumer {
    void consumeComfmdiMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent comfmdiMfmdOutMessageDlvEvent) throws ComfmdiMfmdOutMessageDlvEventConsumerException;
    void consumeComfmdiMfmdOutMessageDlvEventList(List comfmdiMfmdOutMessageDlvEventList) throws ComfmdiMfmdOutMessageDlvEventConsumerException;
    boolean isUp() throws ComfmdiMfmdOutMessageDlvEventConsumerException;
}
