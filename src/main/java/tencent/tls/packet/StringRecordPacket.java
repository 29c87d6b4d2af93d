/*
 * Builds a 0x177 record: a constant 1 byte, uin in 4 bytes, then str's default-charset bytes
 * behind a 2-byte length. A null str gives a 7-byte body with length 0.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class StringRecordPacket  extends BasePacket
{
	public StringRecordPacket()
	{
		super.commandId = 0x177;
	}
	
	int payloadLength = 0;
	
	public byte[] buildStringRecord(long uin, String str)
	{
		byte[] ps1 = new byte[0];
		if (str != null)
		{
			ps1 = str.getBytes();
		}
		
		payloadLength = 1 + 4 + 2 + ps1.length;
		
		byte[] buf = new byte[payloadLength];
		int idx = 0;
		util.int8_to_buf(buf, idx, 1);
		idx += 1;
		
		util.int64_to_buf32(buf, idx, uin);
		idx += 4;
		
		util.int16_to_buf(buf, idx, ps1.length);
		idx += 2;
		
		System.arraycopy(ps1, 0, buf, idx, ps1.length);
		idx += ps1.length;
		
		setPayload(buf, payloadLength);
		return toByteArray();
	}
}
