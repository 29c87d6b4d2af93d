/*
 * Parses a 0x505 record: isValid needs 4 or more body bytes and reads two 16-bit values from the
 * start of the body, exposed through getFirstValue and getSecondValue.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class ShortPairPacket  extends BasePacket
{
	public ShortPairPacket()
	{
		super.commandId = 0x505;
	}
	
	@Override
	public boolean isValid()
	{
		if(bodyLength < 4)
		{
			return false;
		}
		
		firstValue = util.buf_to_int16(buffer, headerLength);
		secondValue = util.buf_to_int16(buffer, headerLength + 2);
		return true;
	}
	

	int firstValue = 0;
	int secondValue = 0;
	public int getFirstValue()
	{
		return firstValue;
	}
	public int getSecondValue()
	{
		return secondValue;
	}
}
