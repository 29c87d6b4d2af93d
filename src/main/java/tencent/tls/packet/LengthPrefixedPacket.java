/*
 * Builds a 0x509 record whose body is pre_data, then buffer's length as a big-endian short, then
 * buffer; for example, 3 and 5 bytes give a 10-byte body.
 */
package tencent.tls.packet;

import java.nio.ByteBuffer;

public class LengthPrefixedPacket  extends BasePacket
{
	public LengthPrefixedPacket()
	{
		super.commandId = 0x509;
	}
	
	public byte[] buildLengthPrefixed(byte[] pre_data, byte[] buffer)
	{
		ByteBuffer byte_buffer = ByteBuffer.allocate(pre_data.length+2+buffer.length);
		
		byte_buffer.put(pre_data);
		byte_buffer.putShort((short)buffer.length);
		byte_buffer.put(buffer);
		
		setPayload(byte_buffer.array(), byte_buffer.limit());
		return toByteArray();
	}
}
