/*
 * Builds a 0x16B record: a 2-byte count, then for each entry a 2-byte length and its getBytes()
 * bytes in the platform default charset. A first pass sizes the buffer exactly. A null entry keeps
 * a zero-length slot, so ["ab", null] gives 2+4+2 = 8 bytes, and a null list gives only a count of
 * 0.
 */
package tencent.tls.packet;

import java.util.List;

import tencent.tls.tools.util;

public class StringListPacket  extends BasePacket
{
	public StringListPacket()
	{
		super.commandId = 0x16B;
	}
	
	public byte[] buildStringList(List<String> list)
	{
		int len = 0;
		int listSize = 0;
		if (list != null)
		{
			listSize = list.size();
			
			for (int i = 0; i < listSize; i++)
			{
				len += 2;
				if (list.get(i) != null)
				{
					len += list.get(i).getBytes().length;
				}
			}
		}
		
		len += 2;
		
		byte[] buf = new byte[len];
		
		util.int16_to_buf(buf, 0, listSize);
		if (list != null)
		{
			int idx = 2;
			for (int i = 0; i < listSize; i++)
			{
				if (list.get(i) != null)
				{
					byte[] ps1 = list.get(i).getBytes();
										
					util.int16_to_buf(buf, idx, ps1.length);
					idx += 2;
					
					System.arraycopy(ps1, 0, buf, idx, ps1.length);
					idx += ps1.length;
				}
				else
				{
					util.int16_to_buf(buf, idx, 0);
					idx += 2;
				}
			}
		}
		
		setPayload(buf, buf.length);
		return toByteArray();
	}
}
