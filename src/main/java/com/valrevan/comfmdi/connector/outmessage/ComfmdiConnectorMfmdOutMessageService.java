/*
 * Declares the calls a connector offers for out messages (one message, a raw list of them, and an
 * up-check), each reporting failure through the connector out-message exception.
 */
package com.valrevan.comfmdi.connector.outmessage;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;

import java.util.List;

public interface ComfmdiConnectorMfmdOutMessageService {

	public void processMfmdOutMessage(ComfmdiMfmdOutMessage comfmdiMfmdOutMessage) throws ComfmdiConnectorMfmdOutMessageServiceException;
		
	public void processMfmdOutMessageList(List comfmdiMfmdOutMessageList) throws ComfmdiConnectorMfmdOutMessageServiceException;

	public boolean isUp() throws ComfmdiConnectorMfmdOutMessageServiceException;

}
