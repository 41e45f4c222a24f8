/*
 * Client-side RMI proxy for the delivery-event service: each method sends the call through the
 * inherited remote reference and returns the result or rethrows the remote failure. Two calling
 * styles exist, and the static initializer chooses one once. When RemoteRef offers invoke with a
 * Method and a method hash, calls go through it with cached Method objects. Otherwise each call
 * builds a RemoteCall by operation number and interface hash, writes its arguments, invokes it and
 * releases it with done. The operation table, numbers and hashes match those the skeleton's
 * dispatch accepts, so all three must change together.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagedlvevent;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventService;
import com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventServiceException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

public final class ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl_Stub
        extends RemoteStub
        implements ComfmdiMfmdMfmdOutMessageDlvEventService
{

    private static final long serialVersionUID = 2;

    /**
     * Set by the static initializer; when false, every call takes the operation-number path and
     * the Method fields below are not used.
     */
    private static boolean useNewInvoke;
    private static final Operation[] operations = {
            new Operation("boolean isUp()"),
            new Operation("void ping()"),
            new Operation("void processMfmdOutMessageDlvEvent(com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent)"),
            new Operation("void processMfmdOutMessageDlvEventList(java.util.List)")
    };

    /**
     * Class objects filled lazily by the initializer's conditional expressions, each loaded once
     * through classForName and then reused.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;

    static Class serviceClass;
    static Class outMessageDlvEventClass;
    static Class listClass;

    private static Method isUpMethod;
    private static Method pingMethod;
    private static Method processMfmdOutMessageDlvEventMethod;
    private static Method processMfmdOutMessageDlvEventListMethod;

    // Uses the newer RemoteRef.invoke(Remote, Method, Object[], long) when the runtime provides it
    static {
        // If the probe for invoke or any later getMethod lookup throws NoSuchMethodException,
        // useNewInvoke ends up false even after the assignment below, so the Method fields are
        // used only when every lookup succeeded.
        try {
            Class c = (remoteRefClass != null) ? remoteRefClass :
                    (remoteRefClass = classForName("java.rmi.server.RemoteRef"));
            Class[] p = new Class[] {
                    (remoteClass != null) ? remoteClass :
                            (remoteClass = classForName("java.rmi.Remote")),
                    (methodClass != null) ? methodClass :
                            (methodClass = classForName("java.lang.reflect.Method")),
                    (objectArrayClass != null) ? objectArrayClass :
                            (objectArrayClass = classForName("[Ljava.lang.Object;")),
                    long.class
            };
            // Only probes for the method; the returned Method is not kept.
            c.getMethod("invoke", p);

            useNewInvoke = true;

            c = (serviceClass != null) ? serviceClass :
                    (serviceClass = classForName("com.valrevan.comfmdi.mfmd.outmessagedlvevent.ComfmdiMfmdMfmdOutMessageDlvEventService"));
            isUpMethod = c.getMethod("isUp");
            pingMethod = c.getMethod("ping");
            processMfmdOutMessageDlvEventMethod = c.getMethod("processMfmdOutMessageDlvEvent", new Class [] { (outMessageDlvEventClass != null) ? outMessageDlvEventClass : (outMessageDlvEventClass = classForName("com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageDlvEvent")) });
            processMfmdOutMessageDlvEventListMethod = c.getMethod("processMfmdOutMessageDlvEventList", new Class [] { (listClass != null) ? listClass : (listClass = classForName("java.util.List")) });
        } catch(NoSuchMethodException e) {
            useNewInvoke = false;
        }
    }

    private static final long interfaceHash = -9176048337235582311L;

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so the static
     * initializer needs no ClassNotFoundException handler.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    /**
     * Creates a stub without a remote reference; calls need the RemoteRef supplied through the
     * other constructor.
     */
    public ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl_Stub()
    {
    }

    public ComfmdiMfmdMfmdOutMessageDlvEventServiceImpl_Stub(RemoteRef ref)
    {
        super(ref);
    }

    public boolean isUp()
            throws ComfmdiMfmdMfmdOutMessageDlvEventServiceException, RemoteException
    {
        // The catch clauses rethrow runtime, remote and the declared service exception unchanged,
        // and wrap any other checked exception in UnexpectedException, so callers see only
        // declared types; the same pattern repeats in every method below.
        try
        {
            if(useNewInvoke) {
                // The hash tells the server which method to run; the result comes back boxed and
                // is unboxed to a boolean.
                Object obj = ref.invoke(this, isUpMethod, null, -6912145556207859118L);
                return ((Boolean)obj).booleanValue();
            }

            // Operation 0 with the interface hash selects the skeleton's isUp case when calls go
            // by number.
            RemoteCall remoteCall = ref.newCall(this, operations, 0, interfaceHash);
            ref.invoke(remoteCall);
            boolean up;
            try
            {
                ObjectInput in = remoteCall.getInputStream();
                up = in.readBoolean();
            }
            catch(IOException ioexception)
            {
                throw new UnmarshalException("error unmarshalling return", ioexception);
            }
            finally
            {
                // done runs in finally so the call is released even when reading the boolean
                // fails.
                ref.done(remoteCall);
            }
            return up;
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ComfmdiMfmdMfmdOutMessageDlvEventServiceException mfmdouteventserviceexception)
        {
            throw mfmdouteventserviceexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void ping()
            throws ComfmdiMfmdUnavailableException, RemoteException
    {
        try
        {
            if(useNewInvoke) {
                // ping returns nothing, so the value from invoke is ignored.
                ref.invoke(this, pingMethod, null, 5866401369815527589L);
            } else {

                RemoteCall remoteCall = ref.newCall(this, operations, 1, interfaceHash);
                ref.invoke(remoteCall);
                // There is no return value to read, so the call is released right after invoke.
                ref.done(remoteCall);

            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ComfmdiMfmdUnavailableException unavailableexception)
        {
            // The server's ping throws this while its service is not open, and the caller receives
            // it as is.
            throw unavailableexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void processMfmdOutMessageDlvEvent(ComfmdiMfmdOutMessageDlvEvent comfmdiMfmdOutMessageDlvEvent)
            throws ComfmdiMfmdMfmdOutMessageDlvEventServiceException, RemoteException
    {
        try
        {
            if(useNewInvoke) {

                // The event travels as the only element of the argument array.
                ref.invoke(this, processMfmdOutMessageDlvEventMethod, new Object[] { comfmdiMfmdOutMessageDlvEvent }, 2861365013569065450L);

            } else {
                RemoteCall remoteCall = ref.newCall(this, operations, 2, interfaceHash);
                try
                {
                    ObjectOutput out = remoteCall.getOutputStream();
                    // The argument is written before invoke, which sends it and waits for the
                    // reply.
                    out.writeObject(comfmdiMfmdOutMessageDlvEvent);
                }
                catch(IOException ioexception)
                {
                    // MarshalException is a RemoteException, so the outer handler passes it
                    // through rather than wrapping it.
                    throw new MarshalException("error marshalling arguments", ioexception);
                }

                ref.invoke(remoteCall);
                ref.done(remoteCall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ComfmdiMfmdMfmdOutMessageDlvEventServiceException mfmdouteventserviceexception)
        {
            throw mfmdouteventserviceexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }

    public void processMfmdOutMessageDlvEventList(List comfmdiMfmdOutMessageDlvEventList)
            throws ComfmdiMfmdMfmdOutMessageDlvEventServiceException, RemoteException
    {
        try
        {
            if(useNewInvoke) {
                // Same pattern as the single-event call with operation 3 and its own hash; the
                // List and its elements must be serializable, or the write fails and surfaces as
                // MarshalException.
                ref.invoke(this, processMfmdOutMessageDlvEventListMethod, new Object[] { comfmdiMfmdOutMessageDlvEventList }, 6574749828084637401L);
            } else {
                RemoteCall remoteCall = ref.newCall(this, operations, 3, interfaceHash);
                try
                {
                    ObjectOutput out = remoteCall.getOutputStream();
                    out.writeObject(comfmdiMfmdOutMessageDlvEventList);
                }
                catch(IOException ioexception)
                {
                    throw new MarshalException("error marshalling arguments", ioexception);
                }
                ref.invoke(remoteCall);
                ref.done(remoteCall);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw runtimeexception;
        }
        catch(RemoteException remoteexception)
        {
            throw remoteexception;
        }
        catch(ComfmdiMfmdMfmdOutMessageDlvEventServiceException mfmdouteventserviceexception)
        {
            throw mfmdouteventserviceexception;
        }
        catch(Exception exception)
        {
            throw new UnexpectedException("undeclared checked exception", exception);
        }
    }
}
