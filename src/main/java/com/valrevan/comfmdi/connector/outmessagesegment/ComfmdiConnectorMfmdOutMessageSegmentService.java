package com.valrevan.comfmdi.connector.outmessagesegment;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;

import java.util.List;

/**
 * 
 * Service interface for accepting messages.
 * 
 */
public interface ComfmdiConnectorMfmdOutMessageSegmentService {

	/**
	 * Process MFMD output message. 
	 */
	public void processMfmdOutMessage(final ComfmdiMfmdOutMessageSegment mfmdOutMessageSegment)
			throws ComfmdiConnectorMfmdOutMessageSegmentServiceException;

	/**
	 * Process list of MFMD output messages. 
	 */
	public void processMfmdOutMessageList(final List mfmdOutMessageSegmentList)
			throws ComfmdiConnectorMfmdOutMessageSegmentServiceException;

	/**
	 * Check if connector message delivery service is up or not
	 * @return true when service is up, false otherwise 
	 */
	public boolean isUp() 
		throws ComfmdiConnectorMfmdOutMessageSegmentServiceException;

}
