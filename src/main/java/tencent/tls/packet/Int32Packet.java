/*
 * Builds a 0x154 record whose body is the 4 bytes util.int32_to_buf writes for value.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class Int32Packet  extends BasePacket
{
	public Int32Packet()
	{
		super.commandId = 0x154;
	}
	
	public byte[] buildInt32(int value)
	{
		byte[] buf = new byte[4];
		util.int32_to_buf(buf, 0, value);
		setPayload(buf, buf.length);
		return toByteArray();
	}
}
