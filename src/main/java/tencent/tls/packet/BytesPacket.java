/*
 * Emits a record tagged 0x16A whose body is a copy of the given bytes; null is sent as an empty
 * body, leaving just the 4-byte header.
 */
package tencent.tls.packet;

public class BytesPacket  extends BasePacket
{
	public BytesPacket()
	{
		super.commandId = 0x16A;
	}
	
	int payloadLength = 0;
	
	public byte[] buildBytes(byte[] set_data)
	{
		if (set_data == null)
		{
			set_data = new byte[0];
		}
		
		payloadLength = set_data.length;
		
		byte[] buf = new byte[payloadLength];
		System.arraycopy(set_data, 0, buf, 0, set_data.length);
		setPayload(buf, payloadLength);
		return toByteArray();
	}
}
