/*
 * Builds a record tagged 8 with an 8-byte body: sDstIP in 2 bytes, dwDstPort in 4, and
 * sDstThreadId in 2.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class TriplePacket  extends BasePacket
{
	public TriplePacket()
	{
		super.commandId = 8;
	}
	
	int length = 0;
	
	public byte[] buildTriple(int sDstIP, int dwDstPort, int sDstThreadId)
	{
		length = 8;
		byte[] buf = new byte[length];
		util.int16_to_buf(buf, 0, sDstIP);
		util.int32_to_buf(buf, 2, dwDstPort);
		util.int16_to_buf(buf, 6, sDstThreadId);

		setPayload(buf, length);
		return toByteArray();
	}
	
}
