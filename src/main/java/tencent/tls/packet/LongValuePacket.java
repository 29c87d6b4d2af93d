/*
 * Parses a 0x183 record: isValid requires 8 or more body bytes and reads the first 8 into value,
 * which getValue returns.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class LongValuePacket  extends BasePacket
{
	public LongValuePacket()
	{
		super.commandId = 0x183;
	}
	
	@Override
	public boolean isValid()
	{
		if(bodyLength < 8)
		{
			return false;
		}
		
		value = util.buf_to_int64(buffer, headerLength);
		return true;
	}
	
	long value = 0;
	public long getValue()
	{
		return value;
	}
}
