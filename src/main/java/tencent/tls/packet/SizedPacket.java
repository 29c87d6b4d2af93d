/*
 * Builds a 0x109 record from a copy of set_data; a null input is replaced by 16 zero bytes, not an
 * empty body.
 */
package tencent.tls.packet;

public class SizedPacket  extends BasePacket
{
	public SizedPacket()
	{
		super.commandId = 0x109;
	}
	
	int payloadLength = 0;
	
	public byte[] buildSized(byte[] set_data)
	{
		if (set_data == null)
		{
			set_data = new byte[16];
		}
		
		payloadLength = set_data.length;
		
		byte[] buf = new byte[payloadLength];
		System.arraycopy(set_data, 0, buf, 0, set_data.length);
		setPayload(buf, payloadLength);
		return toByteArray();
	}
}
