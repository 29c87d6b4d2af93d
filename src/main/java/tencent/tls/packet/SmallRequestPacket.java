/*
 * Builds a 0x107 record with a fixed 6-byte body, writing each field at its offset of 0, 2, 3 and
 * 5 so the header length field is always 6.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

/*
数据格式:
2:group_id
1:subject_id
2:observer_id
1:result
 */
public class SmallRequestPacket  extends BasePacket
{
	public SmallRequestPacket()
	{
		super.commandId = 0x107;
	}
	
	int headerLength2 = 6;
	
	public byte[] buildSmallRequest(int group_id, int subject_id, int observer_id, int result)
	{
		byte[] buf = new byte[headerLength2];
		
		util.int16_to_buf(buf, 0, group_id);
		util.int8_to_buf(buf, 2, subject_id);
		util.int16_to_buf(buf, 3, observer_id);
		util.int8_to_buf(buf, 5, result);
		
		setPayload(buf, headerLength2);
		return toByteArray();
	}
}
