/*
 * Builds a 0x172 record with set_data as its body, treating null as empty.
 */
package tencent.tls.packet;

public class RawPacket  extends BasePacket
{
	public RawPacket()
	{
		super.commandId = 0x172;
	}
	
	public byte[] buildRaw(byte[] set_data)
	{
		if (set_data == null)
		{
			set_data = new byte[0];
		}
		
		setPayload(set_data, set_data.length);
		return toByteArray();
	}
}
