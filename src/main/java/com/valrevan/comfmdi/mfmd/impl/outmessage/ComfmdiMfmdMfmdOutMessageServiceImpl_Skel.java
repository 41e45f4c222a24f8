/*
 * Server-side dispatcher for the older RMI call protocol. It reads a call's arguments, invokes the
 * matching method on ComfmdiMfmdMfmdOutMessageServiceImpl and writes the result back. The
 * operations table lists four methods, numbered 0 to 3, in the same order and under the same
 * interface hash as the stub. Both sides must change together whenever the remote interface
 * changes.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessage;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.List;

public final class ComfmdiMfmdMfmdOutMessageServiceImpl_Skel
    implements Skeleton
{
    /**
     * The position in this array is the operation number that dispatch switches on.
     */
    private static final Operation[] operations = {
	new Operation("boolean isUp()"),
	new Operation("void ping()"),
	new Operation("void processMfmdOutMessage(com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage)"),
	new Operation("void processMfmdOutMessageList(java.util.List)")
    };
    
    /**
     * Must equal the stub's interfaceHash; a call by operation number with any other hash is
     * rejected.
     */
    private static final long interfaceHash = -6275048154404900283L;
    
    public Operation[] getOperations() {
	// Returns a copy so callers cannot alter the shared table.
	return (Operation[]) operations.clone();
    }
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A negative opnum means the caller identified the method by its per-method hash instead. Each
	// known hash is mapped to its operation number; for example, the hash the stub sends for isUp
	// gives 0.
	if (opnum < 0) {
	    if (hash == -6912145556207859118L) {
		opnum = 0;
	    } else if (hash == 5866401369815527589L) {
		opnum = 1;
	    } else if (hash == -7862714066694270480L) {
		opnum = 2;
	    } else if (hash == -4850731605535373434L) {
		opnum = 3;
	    } else {
		throw new UnmarshalException("invalid method hash");
	    }
	} else {
	    if (hash != interfaceHash)
		throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	// Throws ClassCastException if obj is not this implementation.
	com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdMfmdOutMessageServiceImpl server = (com.valrevan.comfmdi.mfmd.impl.outmessage.ComfmdiMfmdMfmdOutMessageServiceImpl) obj;
	switch (opnum) {
	case 0:
	{
	    // com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService method
	    call.releaseInputStream();
	    // isUp takes no arguments, so the input stream is released before the call, and its
	    // boolean is then written to a normal result stream.
	    boolean $result = server.isUp();
	    try {
		// true marks a normal return. An exception from a server method leaves dispatch before any
		// result stream is opened.
		ObjectOutput out = call.getResultStream(true);
		out.writeBoolean($result);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 1:
	{
	    // com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService method
	    call.releaseInputStream();
	    // A ComfmdiMfmdUnavailableException from ping propagates out of dispatch.
	    server.ping();
	    try {
		// Opening the result stream without writing to it signals a successful void return.
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 2:
	{
	    // com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService method
	    com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage $param_ComfmdiMfmdOutMessage_1;
	    try {
		ObjectInput in = call.getInputStream();
		// The stream is released in finally, so it is freed even when reading or the cast fails.
		$param_ComfmdiMfmdOutMessage_1 = (com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.processMfmdOutMessage($param_ComfmdiMfmdOutMessage_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	case 3:
	{
	    // com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService method
	    List $param_List_1;
	    try {
		ObjectInput in = call.getInputStream();
		// Cast to a raw List only; the element types are not checked here.
		$param_List_1 = (List) in.readObject();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		call.releaseInputStream();
	    }
	    server.processMfmdOutMessageList($param_List_1);
	    try {
		ObjectOutput out = call.getResultStream(true);
	    } catch (IOException e) {
		throw new MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    // Any operation number outside 0 to 3 is rejected.
	    throw new UnmarshalException("invalid method number");
	}
    }
}
