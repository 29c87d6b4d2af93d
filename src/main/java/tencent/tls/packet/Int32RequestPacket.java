/*
 * Builds a 0x502 record whose 4-byte body is value as written by util.int32_to_buf, making the
 * full record 8 bytes.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class Int32RequestPacket  extends BasePacket
{
	public Int32RequestPacket()
	{
		super.commandId = 0x502;
	}
	
	public byte[] buildInt32Request(int value)
	{
		byte[] buf = new byte[4];
		util.int32_to_buf(buf, 0, value);
		setPayload(buf, buf.length);
		return toByteArray();
	}
}
