/*
 * Builds a 0x1 record with a 24-byte body: version, a random 32-bit value, userQQ in 8 bytes,
 * util.get_server_cur_time() in 4 bytes from offset 14, then token from offset 18. On parse,
 * isValid rejects bodies shorter than 24 bytes.
 */
package tencent.tls.packet;

import tencent.tls.tools.util;

public class LoginPacket  extends BasePacket
{
	public LoginPacket()
	{
		super.commandId = 0x1;
	}
	
	int sessionPadding = 4;
	int commandSize = 14;
	int version = 1;
	int totalLength = 24;
	byte[] reserved = new byte[2];

	public byte[] buildLoginRequest(long userQQ, byte[] token)
	{
		byte[] body = new byte[totalLength];
		
		util.int16_to_buf(body, 0, version);
		util.int32_to_buf(body, 2, util.get_rand_32());
		util.int64_to_buf(body, 6, userQQ);
		util.int64_to_buf32(body, 14, util.get_server_cur_time());
		
		int offset = 18;
		System.arraycopy(token, 0, body, 18, token.length);
				
		offset += token.length;
		util.int16_to_buf(body, offset, 0);
		offset += 2;
		
		setPayload(body, totalLength);
		return toByteArray();
	}
	
	@Override
	public boolean isValid()
	{
		if(bodyLength < 24)
		{
			return false;
		}
		
		return true;
	}
}
