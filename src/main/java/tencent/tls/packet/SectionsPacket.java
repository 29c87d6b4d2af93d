/*
 * Parses a 0x105 record whose body holds two length-prefixed sections, A then B. isValid checks
 * each 2-byte length against bodyLength before trusting it, and records where each section starts.
 * getSectionA and getSectionB copy the sections out, returning empty arrays before a successful
 * parse.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class SectionsPacket  extends BasePacket
{
	public SectionsPacket()
	{
		super.commandId = 0x105;
	}
	
	@Override
	public boolean isValid()
	{
		if(bodyLength < 2)
		{
			return false;
		}
		
		sectionALength = util.buf_to_int16(buffer, headerLength);
		
		// For example, a sectionALength of 3 requires at least 7 body bytes before B's length can
		// be read.
		if (bodyLength < 2 + sectionALength + 2)
		{
			return false;
		}
		
		sectionBLength = util.buf_to_int16(buffer, headerLength + 2 + sectionALength);
		
		if (bodyLength < 2 + sectionALength + 2 + sectionBLength)
		{
			return false;
		}
		
		sectionAOffset = headerLength + 2;
		sectionBOffset = headerLength + 2 + sectionALength + 2;
		return true;
	}
	
	int sectionBLength = 0;
	int sectionALength = 0;
	int sectionBOffset = 0;
	int sectionAOffset = 0;
	
	public byte[] getSectionB()
	{
		byte[] result = new byte[sectionBLength];
		if (sectionBLength > 0)
		{
			System.arraycopy(buffer, sectionBOffset, result, 0, sectionBLength);
		}		
		return result;		
	}
	
	public byte[] getSectionA()
	{
		byte[] result = new byte[sectionALength];
		if (sectionALength > 0)
		{
			System.arraycopy(buffer, sectionAOffset, result, 0, sectionALength);
		}
		return result;
	}
}
