/*
 * Client-side proxy for ComfmdiMfmdMfmdOutMessageService that sends each method call to the remote
 * implementation through the RemoteRef inherited from RemoteStub. A static block checks once
 * whether RemoteRef offers the reflective invoke method. If it does, every call passes the Method
 * and its hash. Otherwise calls fall back to newCall, writing the arguments, invoke and done,
 * using the operation number and the interface hash shared with the skeleton. Each method rethrows
 * runtime, remote and declared exceptions unchanged and wraps any other checked exception in
 * UnexpectedException.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessage;

import com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage;
import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService;
import com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageServiceException;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.List;

public final class ComfmdiMfmdMfmdOutMessageServiceImpl_Stub
    extends RemoteStub
    implements ComfmdiMfmdMfmdOutMessageService
{
    /**
     * Positions must match the skeleton's table, since the fallback path sends the index as the
     * operation number.
     */
    private static final Operation[] operations = {
	new Operation("boolean isUp()"),
	new Operation("void ping()"),
	new Operation("void processMfmdOutMessage(com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage)"),
	new Operation("void processMfmdOutMessageList(java.util.List)")
    };
    
    private static final long interfaceHash = -6275048154404900283L;
    
    private static final long serialVersionUID = 2L;
    
    public ComfmdiMfmdMfmdOutMessageServiceImpl_Stub() {
	super();
    }
    
    /**
     * Wraps the given reference; every remote call goes through it.
     */
    public ComfmdiMfmdMfmdOutMessageServiceImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    
    /**
     * Set once by the static block and read by every method to choose the call path.
     */
    private static boolean useNewInvoke;
    private static java.lang.reflect.Method $method_isUp_0;
    private static java.lang.reflect.Method $method_ping_1;
    private static java.lang.reflect.Method $method_processMfmdOutMessage_2;
    private static java.lang.reflect.Method $method_processMfmdOutMessageList_3;
    
    static {
	try {
	    Class<?> remoteRefCl = Class.forName("java.rmi.server.RemoteRef");
	    Class<?>[] paramTypes = new Class<?>[] {
		Class.forName("java.rmi.Remote"),
		Class.forName("java.lang.reflect.Method"),
		Class.forName("[Ljava.lang.Object;"),
		long.class
	    };
	    // Only probes for the method. A NoSuchMethodException lands in the catch below and selects
	    // the fallback path.
	    remoteRefCl.getMethod("invoke", paramTypes);
	    useNewInvoke = true;
	    // Method objects are looked up only when the reflective path is available; otherwise they
	    // stay null and are never used.
	    Class<?> $class_com_valrevan_comfmdi_mfmd_outmessage_ComfmdiMfmdMfmdOutMessageService = Class.forName("com.valrevan.comfmdi.mfmd.outmessage.ComfmdiMfmdMfmdOutMessageService");
	    $method_isUp_0 = $class_com_valrevan_comfmdi_mfmd_outmessage_ComfmdiMfmdMfmdOutMessageService.getMethod("isUp", new Class<?>[] {});
	    $method_ping_1 = $class_com_valrevan_comfmdi_mfmd_outmessage_ComfmdiMfmdMfmdOutMessageService.getMethod("ping", new Class<?>[] {});
	    $method_processMfmdOutMessage_2 = $class_com_valrevan_comfmdi_mfmd_outmessage_ComfmdiMfmdMfmdOutMessageService.getMethod("processMfmdOutMessage", new Class<?>[] {
		Class.forName("com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessage")
	    });
	    $method_processMfmdOutMessageList_3 = $class_com_valrevan_comfmdi_mfmd_outmessage_ComfmdiMfmdMfmdOutMessageService.getMethod("processMfmdOutMessageList", new Class<?>[] {
		Class.forName("java.util.List")
	    });
	} catch (NoSuchMethodException e) {
	    useNewInvoke = false;
	} catch (ClassNotFoundException e) {
	    // A missing class is turned into a linkage error, so class initialization fails.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    public boolean isUp()
	throws ComfmdiMfmdMfmdOutMessageServiceException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The long constant is the method hash that the skeleton maps back to operation 0.
		Object $result = ref.invoke(this, $method_isUp_0, null, -6912145556207859118L);
		// The result arrives boxed and is unboxed here.
		return ((Boolean) $result).booleanValue();
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 0, interfaceHash);
		ref.invoke(call);
		boolean $result;
		try {
		    ObjectInput in = call.getInputStream();
		    $result = in.readBoolean();
		} catch (IOException e) {
		    throw new UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs in finally, so the call is finished even when reading the result fails.
		    ref.done(call);
		}
		return $result;
	    }
	} catch (RuntimeException e) {
	    // Catch order matters: runtime, remote and declared exceptions are rethrown before the
	    // final Exception catch would wrap them.
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ComfmdiMfmdMfmdOutMessageServiceException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void ping()
	throws ComfmdiMfmdUnavailableException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// Passes null arguments because ping takes none. A ComfmdiMfmdUnavailableException thrown
		// remotely arrives here and is rethrown below.
		ref.invoke(this, $method_ping_1, null, 5866401369815527589L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 1, interfaceHash);
		ref.invoke(call);
		// There is no result to read, so the call is finished right after invoke.
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ComfmdiMfmdUnavailableException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void processMfmdOutMessage(ComfmdiMfmdOutMessage $param_ComfmdiMfmdOutMessage_1)
	throws ComfmdiMfmdMfmdOutMessageServiceException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		// The single argument is wrapped in an array and must be serializable to reach the server.
		ref.invoke(this, $method_processMfmdOutMessage_2, new Object[] {$param_ComfmdiMfmdOutMessage_1}, -7862714066694270480L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 2, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // Arguments are written before invoke sends the call. A write failure becomes a
		    // MarshalException, which is a RemoteException and so passes through unchanged.
		    out.writeObject($param_ComfmdiMfmdOutMessage_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ComfmdiMfmdMfmdOutMessageServiceException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void processMfmdOutMessageList(List $param_List_1)
	throws ComfmdiMfmdMfmdOutMessageServiceException, RemoteException
    {
	try {
	    if (useNewInvoke) {
		ref.invoke(this, $method_processMfmdOutMessageList_3, new Object[] {$param_List_1}, -4850731605535373434L);
	    } else {
		RemoteCall call = ref.newCall((RemoteObject) this, operations, 3, interfaceHash);
		try {
		    ObjectOutput out = call.getOutputStream();
		    // The list is written as one object, so its elements must be serializable too.
		    out.writeObject($param_List_1);
		} catch (IOException e) {
		    throw new MarshalException("error marshalling arguments", e);
		}
		ref.invoke(call);
		ref.done(call);
	    }
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (ComfmdiMfmdMfmdOutMessageServiceException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
