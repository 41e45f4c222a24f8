/*
 * Local receiver for the remote single messages, message lists and up checks that
 * ComfmdiMfmdMfmdOutMessageServiceImpl forwards. The service turns this interface's exceptions
 * into service exceptions before they reach the remote caller.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessage;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;

import java.util.List;

public interface ComfmdiMfmdOutMessageConsumer
{
    void consumeComfmdiMfmdOutMessage(ComfmdiMfmdOutMessage comfmdiMfmdOutMessage) throws ComfmdiMfmdOutMessageConsumerException;

    void consumeComfmdiMfmdOutMessageList(List comfmdiMfmdOutMessageList) throws ComfmdiMfmdOutMessageConsumerException;

    boolean isUp() throws ComfmdiMfmdOutMessageConsumerException;
}
