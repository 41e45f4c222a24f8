/*
 * Server-side RMI dispatcher for the delivery-event service. For an incoming call it resolves
 * which of the four operations was requested and reads any argument from the call's input stream.
 * It then invokes the matching method on the service implementation and opens the result stream to
 * return a boolean or a plain void. The order of the operations array, the case numbers in
 * dispatch and the method hash constants all have to agree with the client stub's tables.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;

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

public final class ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl_Skel
        implements Skeleton
{

    /**
     * Positions here are the operation numbers used by dispatch and by the stub; reordering
     * entries changes which method a number selects.
     */
    private static final Operation[] operations = {
            new Operation("boolean isUp()"),
            new Operation("void ping()"),
            new Operation("void processMfmdOutMessageDlvEvent(com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent)"),
            new Operation("void processMfmdOutMessageDlvEventList(java.util.List)")
    };

    /**
     * Must equal the stub's interfaceHash; dispatch compares it when the caller sends an operation
     * number.
     */
    private static final long interfaceHash = -9176048337235582311L;

    public Operation[] getOperations() {
        // A copy is returned so callers cannot alter the shared static table.
        return operations.clone();
    }

    /**
     * @see java.rmi.server.Skeleton
     */
    public void dispatch(Remote remote, RemoteCall remoteCall, int i, long l)
            throws Exception
    {
        int j;
        // A negative operation number means the caller named the method by hash in l, which is
        // mapped to a case index here; an unknown hash is rejected.
        if(i < 0) {
            if(l == -6912145556207859118L) {
                j = 0;
            } else if(l == 5866401369815527589L) {
                j = 1;
            } else if(l == 2861365013569065450L) {
                j = 2;
            } else if(l == 6574749828084637401L) {
                j = 3;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else {
            // Otherwise i is already the operation index and l must be the interface hash, so a
            // caller built for a different interface is refused.
            if(l != -9176048337235582311L) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }

            j = i;
        }

        // The cast fails with ClassCastException if the object behind the call is of another
        // class.
        ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl impl = (ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl)remote;
        switch(j) {
            case 0:
                // There are no arguments to read, so the input stream is released before the
                // method runs.
                remoteCall.releaseInputStream();
                boolean up = impl.isUp();

                try
                {
                    ObjectOutput out = remoteCall.getResultStream(true);
                    out.writeBoolean(up);
                } catch(IOException _e) {
                    throw new MarshalException("error marshalling return", _e);
                }
                break;

            case 1:
                remoteCall.releaseInputStream();
                impl.ping();
                try
                {
                    // Opening the result stream with true marks a normal return even though no
                    // value follows.
                    remoteCall.getResultStream(true);
                } catch(IOException _e) {
                    throw new MarshalException("error marshalling return", _e);
                }
                break;

            case 2:
                ComfmdiMfmdOutMessageDlvEvent event;
                try
                {
                    ObjectInput in = remoteCall.getInputStream();
                    event = (ComfmdiMfmdOutMessageDlvEvent)in.readObject();
                } catch(IOException _e) {
                    throw new UnmarshalException("error unmarshalling arguments", _e);
                } catch(ClassNotFoundException _e) {
                    throw new UnmarshalException("error unmarshalling arguments", _e);
                } finally {
                    // Released in finally so the stream is freed whether or not the argument was
                    // read.
                    remoteCall.releaseInputStream();
                }
                // Exceptions thrown by the implementation are not caught here and leave dispatch
                // unchanged.
                impl.processMfmdOutMessageDlvEvent(event);
                try
                {
                    remoteCall.getResultStream(true);
                } catch(IOException _e) {
                    throw new MarshalException("error marshalling return", _e);
                }
                break;

            case 3:
                List list;
                try
                {
                    ObjectInput in = remoteCall.getInputStream();
                    list = (List)in.readObject();
                } catch(IOException _e) {
                    throw new UnmarshalException("error unmarshalling arguments", _e);
                } catch(ClassNotFoundException _e) {
                    throw new UnmarshalException("error unmarshalling arguments", _e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                impl.processMfmdOutMessageDlvEventList(list);
                try
                {
                    remoteCall.getResultStream(true);
                } catch(IOException _e) {
                    throw new MarshalException("error marshalling return", _e);
                }
                break;

            default:
                throw new UnmarshalException("invalid method number");
        }
    }
}
