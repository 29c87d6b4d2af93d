/*
 * Builds a 0x2 record in the layout given by the class comment, sending a null tgt or netaddr as a
 * zero-length field.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

/*
ushort: Version  默认0
USHORT:	len_tgt	
BUF:		tgt	
USHORT:	len
BUF:		netaddr
 */
public class TwoFieldPacket  extends BasePacket
{
	public TwoFieldPacket()
	{
		super.commandId = 0x2;
	}
	
	int totalLength = 0;
	int version = 0;
	
	public byte[] buildTwoFields(byte[] tgt, byte[] netaddr)
	{
		if (tgt == null)
		{
			tgt = new byte[0];
		}
		if (netaddr == null)
		{
			netaddr = new byte[0];
		}
		
		// The size is three 2-byte fields plus both buffers; for example, a 10-byte tgt and a
		// 6-byte netaddr give 2+2+10+2+6 = 22.
		totalLength = 2 + 2 + tgt.length + 2 + netaddr.length;
		byte[] buf = new byte[totalLength];
		
		util.int16_to_buf(buf, 0, version);
		util.int16_to_buf(buf, 2, tgt.length);
		System.arraycopy(tgt, 0, buf, 4, tgt.length);
		
		int idx = 4 + tgt.length;
		
		util.int16_to_buf(buf, idx, netaddr.length);
		idx+=2;
		System.arraycopy(netaddr, 0, buf, idx, netaddr.length);
		idx += netaddr.length;
		
		setPayload(buf, totalLength);
		return toByteArray();
	}
}
