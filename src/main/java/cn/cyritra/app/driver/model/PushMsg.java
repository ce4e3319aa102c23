/*
 * A mutable record of one push message: a row id, a message id, a request id, a message code, a
 * times count and an int confirmed value. The fields are package-private, so code in the same
 * package can read them without the accessors.
 */
package cn.cyritra.app.driver.model;

public class PushMsg {
	int rowId;
	String msgId;
	int requestId;
	int msgCode;
	int times;
	int confirmed;
	
	public int getRowId() {
		return rowId;
	}
	public void setRowId(int rowId) {
		this.rowId = rowId;
	}
	public String getMsgId() {
		return msgId;
	}
	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}
	public int getRequestId() {
		return requestId;
	}
	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}
	public int getMsgCode() {
		return msgCode;
	}
	public void setMsgCode(int msgCode) {
		this.msgCode = msgCode;
	}
	public int getTimes() {
		return times;
	}
	public void setTimes(int times) {
		this.times = times;
	}
	public int getConfirmed() {
		return confirmed;
	}
	public void setConfirmed(int confirmed) {
		this.confirmed = confirmed;
	}
	
}
