/*
 * Response JSON that exposes its payload number as text, or empty when there is no payload.
 */
package com.app.xml;

public class ResponseJson extends BaseJson {
	public Payload payload;
	
	public String getPayloadValue() {
		return payload == null ? "" : ("" + payload.value);
	}

	
	public class Payload extends BaseJson {
		public long value;
	}
	
}
