/*
 * Client-side proxy that implements the service interface and sends each call through its remote
 * reference. The static block checks whether RemoteRef offers invoke(Remote, Method, Object[],
 * long); if so, each method passes its reflective Method and a per-method hash; if not, it opens a
 * call with an operation number and the interface hash, writes the arguments, invokes and finishes
 * the call. Runtime, remote and declared exceptions pass through unchanged, and any other checked
 * exception is wrapped in UnexpectedException. The operation numbers and hashes match those the
 * dispatcher accepts.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagesegment;

import com.valrevan.comfmdi.mfmd.ComfmdiMfmdUnavailableException;
import com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentService;
import com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentServiceException;

public final class ComfmdiMfmdMfmdOutMessageSegmentServiceImpl_Stub
		extends java.rmi.server.RemoteStub
		implements
		ComfmdiMfmdMfmdOutMessageSegmentService {
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("boolean isUp()"),
			new java.rmi.server.Operation("void ping()"),
			new java.rmi.server.Operation(
					"void processMfmdOutMessageSegment(com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment)"),
			new java.rmi.server.Operation(
					"void processMfmdOutMessageSegmentList(java.util.List)") };

	private static final long interfaceHash = -5270991756326183492L;

	/**
	 * Pins the serialized form of stub instances, which RMI serializes when handing them to
	 * clients.
	 */
	private static final long serialVersionUID = 2;

	/**
	 * False by default; stays true only if every reflective lookup in the static block succeeds.
	 */
	private static boolean useNewInvoke;
	private static java.lang.reflect.Method $method_isUp_0;
	private static java.lang.reflect.Method $method_ping_1;
	private static java.lang.reflect.Method $method_processMfmdOutMessageSegment_2;
	private static java.lang.reflect.Method $method_processMfmdOutMessageSegmentList_3;

	/**
	 * Class handles filled by the static block; each null check loads a class only once.
	 */
	static Class remoteRefClass;
	static Class remoteClass;
	static Class methodClass;
	static Class objectArrayClass;
	static Class serviceClass;
	static Class outMessageSegmentClass;
	static Class listClass;

	// Uses RemoteRef.invoke(Remote, Method, Object[], long) when the runtime provides it
	static {
		try {
			if (remoteRefClass == null) { remoteRefClass = classForName("java.rmi.server.RemoteRef"); }
			if (remoteClass == null) { remoteClass = classForName("java.rmi.Remote"); }
			if (methodClass == null) { methodClass = classForName("java.lang.reflect.Method"); }
			if (objectArrayClass == null) { objectArrayClass = classForName("[Ljava.lang.Object;"); }

			// This lookup is only a probe; a NoSuchMethodException from it or from any of the
			// service method lookups sends control to the handler, which selects the older call
			// path.
			remoteRefClass.getMethod("invoke", new Class[] {
					remoteClass, methodClass, objectArrayClass, long.class });
			useNewInvoke = true;
			if (serviceClass == null) { serviceClass = classForName("com.valrevan.comfmdi.mfmd.outmessagesegment.ComfmdiMfmdMfmdOutMessageSegmentService"); }
			$method_isUp_0 = serviceClass.getMethod("isUp", new Class[] {});
			$method_ping_1 = serviceClass.getMethod("ping", new Class[] {});
			if (outMessageSegmentClass == null) {
				outMessageSegmentClass = classForName("com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment");
			}
			$method_processMfmdOutMessageSegment_2 = serviceClass.getMethod(
					"processMfmdOutMessageSegment",
					new Class[] { outMessageSegmentClass });
			if (listClass == null) { listClass = classForName("java.util.List"); }
			$method_processMfmdOutMessageSegmentList_3 = serviceClass.getMethod(
					"processMfmdOutMessageSegmentList",
					new Class[] { listClass });
		} catch (java.lang.NoSuchMethodException ex_) {
			useNewInvoke = false;
		}
	}

	/**
	 * ClassNotFoundException becomes NoClassDefFoundError, an Error, so a missing class fails the
	 * static initializer instead of being swallowed there.
	 */
	static Class classForName(String className)  {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	public ComfmdiMfmdMfmdOutMessageSegmentServiceImpl_Stub() {
		super();
	}

	public ComfmdiMfmdMfmdOutMessageSegmentServiceImpl_Stub(
			java.rmi.server.RemoteRef ref) {
		super(ref);
	}

	public boolean isUp() throws ComfmdiMfmdMfmdOutMessageSegmentServiceException,
			java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				// No arguments are sent, so null is passed; the boolean result comes back boxed.
				Object $result = ref.invoke(this, $method_isUp_0, null,
						-6912145556207859118L);
				return ((Boolean) $result).booleanValue();
			} else {
				// Operation number 0 selects isUp in the dispatcher's switch.
				java.rmi.server.RemoteCall call = ref.newCall(
						this, operations, 0,
						interfaceHash);
				ref.invoke(call);
				try {
					java.io.ObjectInput in = call.getInputStream();
					// Reads the single boolean that the dispatcher writes with writeBoolean.
					boolean $result = in.readBoolean();
					return $result;
				} catch (java.io.IOException ex) {
					throw new java.rmi.UnmarshalException(
							"error unmarshalling return", ex);
				} finally {
					// done runs in finally so the call is released even if reading the result
					// fails.
					ref.done(call);
				}
			}
		} catch (RuntimeException ex) {
			// Catch order matters: runtime, remote and declared service exceptions pass through
			// unchanged, and only other checked exceptions reach the last handler.
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", ex);
		}
	}

	public void ping() throws ComfmdiMfmdUnavailableException,
			java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this, $method_ping_1, null,
						5866401369815527589L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(
						this, operations, 1,
						interfaceHash);
				ref.invoke(call);
				// ping returns nothing, so the call is finished right after invoke without reading
				// a result.
				ref.done(call);
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (ComfmdiMfmdUnavailableException ex) {
			// This is the exception the server's ping throws while the service is unavailable.
			throw ex;
		} catch (Exception ex) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", ex);
		}
	}

	public void processMfmdOutMessageSegment(
			com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment $param_ComfmdiMfmdOutMessageSegment_1)
			throws ComfmdiMfmdMfmdOutMessageSegmentServiceException,
			java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this,
						$method_processMfmdOutMessageSegment_2,
						new java.lang.Object[] {
								$param_ComfmdiMfmdOutMessageSegment_1 },
						-9008674129970932832L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(
						this, operations, 2,
						interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// The argument must be serializable; it is written as one object, matching the
					// dispatcher's single readObject for operation 2.
					out.writeObject($param_ComfmdiMfmdOutMessageSegment_1);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException(
							"error marshalling arguments", ex);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", ex);
		}
	}

	public void processMfmdOutMessageSegmentList(java.util.List $param_List_1)
			throws ComfmdiMfmdMfmdOutMessageSegmentServiceException,
			java.rmi.RemoteException {
		try {
			if (useNewInvoke) {
				ref.invoke(this,
						$method_processMfmdOutMessageSegmentList_3,
						new java.lang.Object[] { $param_List_1 },
						8925775005210080992L);
			} else {
				java.rmi.server.RemoteCall call = ref.newCall(
						this, operations, 3,
						interfaceHash);
				try {
					java.io.ObjectOutput out = call.getOutputStream();
					// Written as one object; the dispatcher reads it back and casts it to List.
					out.writeObject($param_List_1);
				} catch (java.io.IOException ex) {
					throw new java.rmi.MarshalException(
							"error marshalling arguments", ex);
				}
				ref.invoke(call);
				ref.done(call);
			}
		} catch (RuntimeException ex) {
			throw ex;
		} catch (java.rmi.RemoteException ex) {
			throw ex;
		} catch (ComfmdiMfmdMfmdOutMessageSegmentServiceException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new java.rmi.UnexpectedException(
					"undeclared checked exception", ex);
		}
	}

}
