/*
 * Server-side dispatcher for the older RMI call protocol: it receives a call for the service
 * object, picks one of four operations, reads any argument, invokes the service object and writes
 * the result. A caller either sends a negative operation number plus a per-method hash, or a
 * non-negative number plus the interface hash; both paths end in the same switch. The operation
 * order and hash constants must stay in line with the stub's.
 */
package com.valrevan.comfmdi.mfmd.impl.outmessagesegment;

public final class ComfmdiMfmdMfmdOutMessageSegmentServiceImpl_Skel
		implements java.rmi.server.Skeleton {
	/**
	 * The array index is the operation number: 0 isUp, 1 ping, 2 single segment, 3 segment list,
	 * in the same order as the stub's array.
	 */
	private static final java.rmi.server.Operation[] operations = {
			new java.rmi.server.Operation("boolean isUp()"),
			new java.rmi.server.Operation("void ping()"),
			new java.rmi.server.Operation(
					"void processMfmdOutMessageSegment(com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment)"),
			new java.rmi.server.Operation(
					"void processMfmdOutMessageSegmentList(java.util.List)") };

	/**
	 * Must equal the stub's interfaceHash; it is checked only when the caller sends a non-negative
	 * operation number.
	 */
	private static final long interfaceHash = -5270991756326183492L;

	public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call,
			int opnum, long hash) throws java.lang.Exception {
		// A negative opnum means the caller identifies the method by its hash
		if (opnum < 0) {
			// Each per-method hash is mapped to its operation number; these are the same constants
			// the stub passes on its reflective invoke path.
			if (hash == -6912145556207859118L) {
				opnum = 0;
			} else if (hash == 5866401369815527589L) {
				opnum = 1;
			} else if (hash == -9008674129970932832L) {
				opnum = 2;
			} else if (hash == 8925775005210080992L) {
				opnum = 3;
			} else {
				throw new java.rmi.UnmarshalException("invalid method hash");
			}
		} else {
			if (hash != interfaceHash)
				throw new java.rmi.server.SkeletonMismatchException(
						"interface hash mismatch");
		}

		// The cast fails with ClassCastException if the dispatched object is not this service
		// class.
		ComfmdiMfmdMfmdOutMessageSegmentServiceImpl server = (ComfmdiMfmdMfmdOutMessageSegmentServiceImpl) obj;
		switch (opnum) {
		case 0: { // isUp()
			// The input stream is released before the call because there are no arguments to read.
			call.releaseInputStream();
			boolean $result = server.isUp();
			try {
				// Opening the result stream with true marks a normal return; if the service method
				// throws, dispatch exits before this, so no result is written.
				java.io.ObjectOutput out = call.getResultStream(true);
				out.writeBoolean($result);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return",
						ex);
			}
			break;
		}

		case 1: { // ping()
			call.releaseInputStream();
			server.ping();
			try {
				// A void method still opens the result stream so the caller sees a successful
				// return with no data.
				call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return",
						ex);
			}
			break;
		}

		case 2: { // processMfmdOutMessageSegment(ComfmdiMfmdOutMessageSegment)
			com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment $param_ComfmdiMfmdOutMessageSegment_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The argument class must be loadable here or ClassNotFoundException becomes an
				// UnmarshalException; the finally block releases input whether or not reading
				// succeeded, before the service runs.
				$param_ComfmdiMfmdOutMessageSegment_1 = (com.valrevan.comfmdi.interobj.ComfmdiMfmdOutMessageSegment) in
						.readObject();
			} catch (java.io.IOException ex) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", ex);
			} catch (java.lang.ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", ex);
			} finally {
				call.releaseInputStream();
			}
			server
					.processMfmdOutMessageSegment($param_ComfmdiMfmdOutMessageSegment_1);
			try {
				call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return",
						ex);
			}
			break;
		}

		case 3: { // processMfmdOutMessageSegmentList(java.util.List)
			java.util.List $param_List_1;
			try {
				java.io.ObjectInput in = call.getInputStream();
				// The list is a raw List, so its elements are not type-checked here.
				$param_List_1 = (java.util.List) in.readObject();
			} catch (java.io.IOException ex) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", ex);
			} catch (java.lang.ClassNotFoundException ex) {
				throw new java.rmi.UnmarshalException(
						"error unmarshalling arguments", ex);
			} finally {
				call.releaseInputStream();
			}
			server.processMfmdOutMessageSegmentList($param_List_1);
			try {
				call.getResultStream(true);
			} catch (java.io.IOException ex) {
				throw new java.rmi.MarshalException("error marshalling return",
						ex);
			}
			break;
		}

		default:
			throw new java.rmi.UnmarshalException("invalid method number");
		}
	}

	public java.rmi.server.Operation[] getOperations() {
		// A clone is returned so callers cannot change entries of the shared static array.
		return (java.rmi.server.Operation[]) operations.clone();
	}

}
