/*
 * Builds a 0x185 record with a 2-byte body: the constant 1, then value written as one byte.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class PairPacket  extends BasePacket
{
	public PairPacket()
	{
		super.commandId = 0x185;
	}
	
	public byte[] buildPair(int value)
	{
		byte[] buf = new byte[2];
		util.int8_to_buf(buf, 0, 1);
		util.int8_to_buf(buf, 1, value);
		setPayload(buf, buf.length);
		return toByteArray();
	}
}
