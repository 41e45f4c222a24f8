/*
 * Declares the connector calls for out-message delivery events: one event, a raw list of events,
 * and an up-check, all failing with the delivery-event connector exception.
 */
package com.valrevan.comfmdi.connector.outmessagedlvevent;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;

import java.util.List;

public interface ComfmdiConnectorMfmdOutMessageDlvEventService {

	public void processMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent comfmdiMfmdOutMessageDlvEvent) throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException;
		
	/**
	 * The list is raw, so the compiler does not check what its elements are.
	 */
	public void processMfmdOutMessageDlvEventList(List comfmdiMfmdOutMessageDlvEventList) throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException;

	public boolean isUp() throws ComfmdiConnectorMfmdOutMessageDlvEventServiceException;


}
