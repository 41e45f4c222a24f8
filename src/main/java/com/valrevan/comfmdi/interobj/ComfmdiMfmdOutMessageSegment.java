/*
 * Carries the delivery state and counters of one outbound message segment and serializes the
 * fields straight onto the given stream. Unlike the two other message classes, it uses no length
 * prefix or nested stream. readExternal must therefore consume exactly the bytes writeExternal
 * produced, in the same order, or every later read on the shared stream goes out of step.
 */
package com.valrevan.comfmdi.interobj;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

/**
 * COMF multi-channel delivery interface module.
 * Outbound message segment.
 */
public class ComfmdiMfmdOutMessageSegment implements Externalizable {

	private static final long serialVersionUID = -8654970570223669493L;
	
	protected  Date gtimestamp;
	protected long connectorOutMessageId;
	protected long channelMessageId;
	
	protected long channelId;
	protected int dlvStatus;
	protected Date dlvStatusAt;
	protected String dlvError;
	protected Date sentAt;
	protected int total;
	protected int sent;
	protected int delivered;
	protected int undelivered;
	protected int unknown;
	protected boolean assembled;
	
	@Override
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException {
		
	    // Dates use epoch milliseconds with -1 for null, and only positive values are turned back
	    // into a Date. A null gtimestamp therefore reads back as null.
	    long gtimestampLong = in.readLong();
	    if(gtimestampLong > 0) {
	    	gtimestamp = new Date(gtimestampLong);
	    }
	    
	    // channelMessageId precedes connectorOutMessageId on the wire, the reverse of their
	    // declaration order, and both methods must agree.
	    channelMessageId = in.readLong();
	    connectorOutMessageId = in.readLong();
	    channelId = in.readLong();
	    
	    // The five counters and the flag are copied as they are, in fixed order, with no check
	    // against total in either direction.
	    total = in.readInt();
	    sent = in.readInt();
	    delivered = in.readInt();
	    undelivered = in.readInt();
	    unknown = in.readInt();
	    assembled = in.readBoolean();
	    
	    dlvStatus = in.readInt();
	    
		long dlvStatusAtLong = in.readLong();
		if(dlvStatusAtLong > 0) {
			dlvStatusAt = new Date(dlvStatusAtLong);
		}
	    
		// dlvError is the only string, guarded by a presence flag. When the flag is false, no
		// string follows and the next bytes belong to sentAt.
		boolean notNull = in.readBoolean();
		if(notNull) {
			dlvError = in.readUTF();
		}
		
	    // sentAt comes last on the wire, so a new field must be appended at the same position in
	    // both methods.
	    long sentAtLong = in.readLong();
	    if(sentAtLong > 0) {
	    	sentAt = new Date(sentAtLong);
	    }
	}

	@Override
	public void writeExternal(ObjectOutput out) 
		throws IOException {
		
		if(gtimestamp != null) {
			out.writeLong(gtimestamp.getTime());
		} else {
			out.writeLong(-1);			
		}
		
		out.writeLong(channelMessageId);
		out.writeLong(connectorOutMessageId);
		out.writeLong(channelId);
		
		out.writeInt(total);
		out.writeInt(sent);
		out.writeInt(delivered);
		out.writeInt(undelivered);
		out.writeInt(unknown);
		out.writeBoolean(assembled);
		
		out.writeInt(dlvStatus);
		
		if(dlvStatusAt != null) {
			out.writeLong(dlvStatusAt.getTime());
		} else {
			out.writeLong(-1);			
		}
		
		if(dlvError != null) {
			out.writeBoolean(true);
			// writeUTF throws UTFDataFormatException for strings whose modified UTF-8 form exceeds
			// 65535 bytes, which bounds dlvError.
			out.writeUTF(dlvError);
		} else {
			out.writeBoolean(false);
		}
		
		// The same -1 marker as the other dates, which readExternal maps back to null.
		if(sentAt != null) {
			out.writeLong(sentAt.getTime());
		} else {
			out.writeLong(-1);			
		}
	}

	public Date getGtimestamp() {
		return gtimestamp;
	}

	public void setGtimestamp(Date gtimestamp) {
		this.gtimestamp = gtimestamp;
	}

	public long getConnectorOutMessageId() {
		return connectorOutMessageId;
	}

	public void setConnectorOutMessageId(long connectorOutMessageId) {
		this.connectorOutMessageId = connectorOutMessageId;
	}

	public long getChannelMessageId() {
		return channelMessageId;
	}

	public void setChannelMessageId(long channelMessageId) {
		this.channelMessageId = channelMessageId;
	}

	public long getChannelId() {
		return channelId;
	}

	public void setChannelId(long channelId) {
		this.channelId = channelId;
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
	
	public Date getSentAt() {
		return sentAt;
	}

	public void setSentAt(Date sentAt) {
		this.sentAt = sentAt;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getSent() {
		return sent;
	}

	public void setSent(int sent) {
		this.sent = sent;
	}

	public int getDelivered() {
		return delivered;
	}

	public void setDelivered(int delivered) {
		this.delivered = delivered;
	}

	public int getUndelivered() {
		return undelivered;
	}

	public void setUndelivered(int undelivered) {
		this.undelivered = undelivered;
	}

	public int getUnknown() {
		return unknown;
	}

	public void setUnknown(int unknown) {
		this.unknown = unknown;
	}

	public boolean isAssembled() {
		return assembled;
	}

	public void setAssembled(boolean assembled) {
		this.assembled = assembled;
	}

}
