/*
 * Builds a 0x18 record with a fixed 26-byte body: version at 0, flags at 2, sequence at 6, wCmd at
 * 10, dwTicketId at 14, wSeq at 22, and two zero bytes at 24.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class HeaderPacket  extends BasePacket
{
	public HeaderPacket()
	{
		super.commandId = 0x18;
	}
	
	int totalLength = 26;
	int version = 1;
	int flags = 0x600;
	
	public byte[] buildHeader(long dwSequence, int wCmd, long dwTicketId, int wSeq)
	{
		byte[] buf = new byte[totalLength];
		
		util.int16_to_buf(buf, 0, version);
		util.int32_to_buf(buf, 2, flags);
		util.int32_to_buf(buf, 6, (int)dwSequence);
		util.int32_to_buf(buf, 10, wCmd);
		util.int64_to_buf(buf, 14, dwTicketId);
		util.int16_to_buf(buf, 22, wSeq);
				
		util.int16_to_buf(buf, 24, 0);
		
		setPayload(buf, totalLength);
		return toByteArray();
	}
}
