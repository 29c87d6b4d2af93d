/*
 * Builds a 0x184 record whose body is TlsCodec.digest over the bytes of sHash followed by the
 * 8-byte uin. On parse, isValid needs at least 16 body bytes and copies the first 16 into digest.
 */
package tencent.tls.packet;

import tencent.tls.tools.TlsCodec;
import tencent.tls.tools.util;

public class HashedPacket  extends BasePacket
{
	public HashedPacket()
	{
		super.commandId = 0x184;
	}
	
	public byte[] buildHashed(long uin, String sHash)
	{
		byte[] hash = TlsCodec.toBytes(sHash);
		int hashLen = hash.length;
		byte[] buf = new byte[hashLen + 8];
		int idx = 0;
		
		System.arraycopy(hash, 0, buf, 0, hashLen);
		idx += hashLen;
		util.int64_to_buf(buf, idx, uin);
		idx += 8;
				
		byte[] md5 = TlsCodec.digest(buf);
		setPayload(md5, md5.length);
		return toByteArray();
	}
	
	byte[] digest =new byte[0];
	@Override
	public boolean isValid()
	{
		if (bodyLength < 16)
		{
			return false;
		}
		
		digest = new byte[16];
		System.arraycopy(buffer, headerLength, digest, 0 , 16);
				
		return true;
	}
}
