/*
 * Builds a 0x166 record with a single-byte body, so the whole record is 5 bytes long.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class Int8Packet  extends BasePacket
{
	public Int8Packet()
	{
		super.commandId = 0x166;
	}
	
	public byte[] buildInt8(int value)
	{
		byte[] buf = new byte[1];
		util.int8_to_buf(buf, 0, value);
		setPayload(buf, buf.length);
		return toByteArray();
	}
}
