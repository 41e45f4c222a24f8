/*
 * Holds one outbound message's fields and serializes them as one length-prefixed block.
 * writeExternal encodes every field into a private in-memory object stream, then writes the block
 * size followed by the bytes. readExternal reads that size, pulls exactly that many bytes through
 * readBlock and decodes the fields in the same order. Strings carry a boolean presence flag and
 * dates travel as epoch milliseconds with -1 for null, so reader and writer must change together.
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
 * Outbound message.
 */
public class ComfmdiMfmdOutMessage implements Externalizable {

	private static final long serialVersionUID = -2056655897672141131L;
	
	/**
	 * Externalizable rebuilds instances through the public no-argument constructor, here the
	 * implicit one, before readExternal fills these fields. Adding another constructor means
	 * keeping an explicit no-argument one.
	 */
	protected long connectorOutMessageId;
	
	protected Date timestamp;
	protected String accountCode;
	
	protected String connectorCode;
	protected String subject;
	protected String operatorUnitRegionCode;
	protected String address;
	protected int priority;
	protected String text;
	protected Date startTime;
	protected Date stopTime;
	protected String comment;
	protected String tot;
	protected String opt;
	protected String type;

	@Override
	public String toString() {
		// Reports only the id, so log output shows none of the other fields.
		StringBuffer sb = new StringBuffer();
		sb.append("connectorOutMessageId = " + connectorOutMessageId);
		return sb.toString();
	}
	
	@Override
	public void readExternal(ObjectInput in) 
		throws IOException, ClassNotFoundException {
		
		// read the external data
		int length = in.readInt();
	    // The size prefix lets the whole encoded block be read up front. The fields below then
	    // decode from an in-memory copy and never read past this object's bytes in the outer
	    // stream.
	    byte[] buffer = readBlock(in, length);
	    
	    ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
	    // This constructor consumes the stream header that ObjectOutputStream wrote at the start
	    // of the block, so the block must come from writeExternal.
	    ObjectInputStream ois = new ObjectInputStream(bais);
	    
	    connectorOutMessageId = ois.readLong();
	    
		long timestampLong = ois.readLong();
		// Only positive values become a Date. The -1 written for null, and any instant at or
		// before the epoch, leave the field null.
		if(timestampLong > 0) {
			timestamp = new Date(timestampLong);
		}
		
		// A false flag means nothing else was written for that string, so the read is skipped to
		// stay aligned with the writer.
		boolean notNull = ois.readBoolean();
		if(notNull) {
			accountCode = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			connectorCode = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			subject = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			operatorUnitRegionCode = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			address = ois.readUTF();
		}
		
		priority = ois.readInt();
		
		notNull = ois.readBoolean();
		if(notNull) {
			text = ois.readUTF();
		}
		
		long startTimeLong = ois.readLong();
		if(startTimeLong > 0) {
			startTime = new Date(startTimeLong);
		}
		
		long stopTimeLong = ois.readLong();
		if(stopTimeLong > 0) {
			stopTime = new Date(stopTimeLong);
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			comment = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			tot = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			opt = ois.readUTF();
		}
		
		notNull = ois.readBoolean();
		if(notNull) {
			type = ois.readUTF();
		}
			
		ois.close();
		bais.close();
	}

	@Override
	public void writeExternal(ObjectOutput out) 
		throws IOException {
		
		// write external object data to internal buffer
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    // Writing into a private buffer first makes the size prefix possible, because the length
	    // must be known before any field bytes reach out.
	    ObjectOutputStream oos = new ObjectOutputStream(baos);

		oos.writeLong(connectorOutMessageId);
		
		if(timestamp != null) {
			oos.writeLong(timestamp.getTime());
		} else {
			oos.writeLong(-1);			
		}
		
		if(accountCode != null) {
			oos.writeBoolean(true);
			// writeUTF throws UTFDataFormatException when a string's modified UTF-8 form exceeds
			// 65535 bytes, which bounds every string field here.
			oos.writeUTF(accountCode);
		} else {
			oos.writeBoolean(false);
		}
		
		if(connectorCode != null) {
			oos.writeBoolean(true);
			oos.writeUTF(connectorCode);
		} else {
			oos.writeBoolean(false);
		}
		
		if(subject != null) {
			oos.writeBoolean(true);
			oos.writeUTF(subject);
		} else {
			oos.writeBoolean(false);
		}
		
		if(operatorUnitRegionCode != null) {
			oos.writeBoolean(true);
			oos.writeUTF(operatorUnitRegionCode);
		} else {
			oos.writeBoolean(false);
		}
		
		if(address != null) {
			oos.writeBoolean(true);
			oos.writeUTF(address);
		} else {
			oos.writeBoolean(false);
		}
		
		oos.writeInt(priority);
		
		if(text != null) {
			oos.writeBoolean(true);
			oos.writeUTF(text);
		} else {
			oos.writeBoolean(false);
		}
		
		if(startTime != null) {
			oos.writeLong(startTime.getTime());
		} else {
			oos.writeLong(-1);			
		}
		
		if(stopTime != null) {
			oos.writeLong(stopTime.getTime());
		} else {
			oos.writeLong(-1);			
		}
		
		if(comment != null) {
			oos.writeBoolean(true);
			oos.writeUTF(comment);
		} else {
			oos.writeBoolean(false);
		}
		
		if(tot != null) {
			oos.writeBoolean(true);
			oos.writeUTF(tot);
		} else {
			oos.writeBoolean(false);
		}
		
		if(opt != null) {
			oos.writeBoolean(true);
			oos.writeUTF(opt);
		} else {
			oos.writeBoolean(false);
		}
		
		if(type != null) {
			oos.writeBoolean(true);
			oos.writeUTF(type);
		} else {
			oos.writeBoolean(false);
		}
		
		// The object stream buffers block data, so it is flushed before baos.size() is taken for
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
	 * Copies exactly length bytes from in, looping because one read may return fewer bytes than
	 * asked. A negative length fails at once, and end of input before the count is reached throws
	 * EOFException. The buffer starts at no more than 8192 bytes and grows with the data, so a
	 * large declared length alone allocates no large array. Example: length 20000 reads 8192,
	 * 8192, then 3616 bytes when each read fills its request.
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

	public long getConnectorOutMessageId() {
		return connectorOutMessageId;
	}

	public void setConnectorOutMessageId(long connectorOutMessageId) {
		this.connectorOutMessageId = connectorOutMessageId;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getConnectorCode() {
		return connectorCode;
	}

	public void setConnectorCode(String connectorCode) {
		this.connectorCode = connectorCode;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getOperatorUnitRegionCode() {
		return operatorUnitRegionCode;
	}

	public void setOperatorUnitRegionCode(String operatorUnitRegionCode) {
		this.operatorUnitRegionCode = operatorUnitRegionCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getStopTime() {
		return stopTime;
	}

	public void setStopTime(Date stopTime) {
		this.stopTime = stopTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getTot() {
		return tot;
	}

	public void setTot(String tot) {
		this.tot = tot;
	}

	public String getOpt() {
		return opt;
	}

	public void setOpt(String opt) {
		this.opt = opt;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
