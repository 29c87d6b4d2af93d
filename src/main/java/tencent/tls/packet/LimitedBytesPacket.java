/*
 * Builds a 0x16E record from at most the first 64 bytes of set_data. Null sends an empty body, and
 * a 100-byte input is cut to 64.
 */
package tencent.tls.packet;

public class LimitedBytesPacket  extends BasePacket
{
	public LimitedBytesPacket()
	{
		super.commandId = 0x16E;
	}
	
	int payloadLength = 0;
	
	public byte[] buildLimitedBytes(byte[] set_data)
	{
		if (set_data == null)
		{
			set_data = new byte[0];
		}
		
		payloadLength = set_data.length < 64 ? set_data.length:64;
		
		byte[] buf = new byte[payloadLength];
		System.arraycopy(set_data, 0, buf, 0, payloadLength);
		setPayload(buf, payloadLength);
		return toByteArray();
	}
}
