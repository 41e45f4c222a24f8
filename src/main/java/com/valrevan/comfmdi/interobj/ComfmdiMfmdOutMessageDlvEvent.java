/*
 * Carries the delivery outcome of one outbound message and serializes it with the same
 * length-prefixed, nested-stream scheme as the outbound message class. Fields go on the wire in
 * this order: id, connector id, status, timestamp, status time, then error. This differs from
 * their declaration order, and readExternal must follow it exactly.
 */
package com.valrevan.comfmdi.interobj;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Date;

/**
 * COMF multi-channel delivery interface module.
 * Outbound message delivery event.
 */
public class ComfmdiMfmdOutMessageDlvEvent implements Externalizable {

	private static final long serialVersionUID = 7500663302565762627L;
	
	protected Date timestamp;
	protected long connectorOutMessageId;
	
	protected long connectorId;
	protected int dlvStatus;
	protected Date dlvStatusAt;
	protected String dlvError;
	
	@Override
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException {
		
		// read the external data
		int length = in.readInt();
	    // The whole block is read first, so the outer stream always advances by the full prefix
	    // length even if fewer bytes are parsed from the block.
	    byte[] buffer = readBlock(in, length);
	    
	    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
	    ObjectInputStream ois = new ObjectInputStream(bais);
	    
	    connectorOutMessageId = ois.readLong();
	    connectorId = ois.readLong();
	    dlvStatus = ois.readInt();
	    
		long timestampLong = ois.readLong();
		// A non-positive value, including the -1 written for null, leaves timestamp null. The same
		// variable is reused for dlvStatusAt below.
		if(timestampLong > 0) {
			timestamp = new Date(timestampLong);
		}
		
		timestampLong = ois.readLong();
		if(timestampLong > 0) {
			dlvStatusAt = new Date(timestampLong);
		}
		
		// dlvError is the only string, so it alone carries a presence flag. When the flag is
		// false, no string follows.
		boolean notNull = ois.readBoolean();
		if(notNull) {
			dlvError = ois.readUTF();
		}
			
		ois.close();
		bais.close();
	}

	@Override
	public void writeExternal(ObjectOutput out)
		throws IOException {
		
		// write external object data to internal buffer
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    ObjectOutputStream oos = new ObjectOutputStream(baos);

		oos.writeLong(connectorOutMessageId);
		oos.writeLong(connectorId);
		oos.writeInt(dlvStatus);
		
		if(timestamp != null) {
			oos.writeLong(timestamp.getTime());
		} else {
			oos.writeLong(-1);			
		}
		
		if(dlvStatusAt != null) {
			oos.writeLong(dlvStatusAt.getTime());
		} else {
			oos.writeLong(-1);			
		}
		
		if(dlvError != null) {
			oos.writeBoolean(true);
			oos.writeUTF(dlvError);
		} else {
			oos.writeBoolean(false);
		}
		
		// Flushing moves the object stream's buffered data into baos before its size is taken for
		// the prefix.
		oos.flush();
		baos.flush();

		// write data to stream
		out.writeInt(baos.size());
		out.write(baos.toByteArray());
		
		oos.close();
		baos.close();
	}

	/**
	 * Works like the outbound message's reader. It rejects a negative length, loops over short
	 * reads in chunks of up to 8192 bytes, and throws EOFException if input ends early.
	 */
	private static byte[] readBlock(ObjectInput in, int length) throws IOException {
		if(length < 0) {
			throw new StreamCorruptedException("Invalid block length: " + length);
		}
		ByteArrayOutputStream block = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] chunk = new byte[8192];
		int remaining = length;
		while(remaining > 0) {
			int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
			if(n < 0) {
				throw new EOFException();
			}
			block.write(chunk, 0, n);
			remaining -= n;
		}
		return block.toByteArray();
	}

	/**
	 * Only returns the constant. Java serialization reads the serialVersionUID field itself, not
	 * this method.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public long getConnectorOutMessageId() {
		return connectorOutMessageId;
	}

	public void setConnectorOutMessageId(long connectorOutMessageId) {
		this.connectorOutMessageId = connectorOutMessageId;
	}

	public long getConnectorId() {
		return connectorId;
	}

	public void setConnectorId(long connectorId) {
		this.connectorId = connectorId;
	}

	public int getDlvStatus() {
		return dlvStatus;
	}

	public void setDlvStatus(int dlvStatus) {
		this.dlvStatus = dlvStatus;
	}

	public Date getDlvStatusAt() {
		return dlvStatusAt;
	}

	public void setDlvStatusAt(Date dlvStatusAt) {
		this.dlvStatusAt = dlvStatusAt;
	}

	public String getDlvError() {
		return dlvError;
	}

	public void setDlvError(String dlvError) {
		this.dlvError = dlvError;
	}

}
