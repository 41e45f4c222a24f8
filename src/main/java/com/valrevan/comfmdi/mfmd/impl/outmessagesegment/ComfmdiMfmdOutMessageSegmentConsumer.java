/*
 * Receiver to which the RMI service forwards each segment, each segment list and each up check,
 * reporting failure through the consumer exception that the service rewraps.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagesegment;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment;

import java.util.List;

public interface ComfmdiMfmdOutMessageSegmentConsumer {
	public void consumeComfmdiMfmdOutMessageSegment(
			ComfmdiMfmdOutMessageSegment comfmdiOutMessageSegment)
			throws ComfmdiMfmdOutMessageSegmentConsumerException;

	/**
	 * The list is a raw List, so no element type is enforced.
	 */
	public void consumeComfmdiMfmdOutMessageSegmentList(
			List comfmdiMfmdOutMessageSegmentList)
			throws ComfmdiMfmdOutMessageSegmentConsumerException;

	public boolean isUp() throws ComfmdiMfmdOutMessageSegmentConsumerException;
}
