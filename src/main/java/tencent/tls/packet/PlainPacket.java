/*
 * Builds a 0x112 record whose body is set_data unchanged; null yields a header-only record.
 */
package tencent.tls.packet;

public class PlainPacket  extends BasePacket
{
	public PlainPacket()
	{
		super.commandId = 0x112;
	}
	
	public byte[] buildPlain(byte[] set_data)
	{
		if (set_data == null)
		{
			set_data = new byte[0];
		}
		
		setPayload(set_data, set_data.length);
		return toByteArray();
	}
}
