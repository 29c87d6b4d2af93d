/*
 * Builds an encrypted record tagged 0x106. The plaintext holds the header size, a random value and
 * the protocol version, then the caller's ticket, key, signature and address fields in fixed
 * order. It is encrypted with TlsCipher.encrypt under util.getS2(tgtKey, hashTgtKey), and
 * setPayload then wraps the ciphertext. Null arrays become empty so every copy and length field
 * still works.
 */
package tencent.tls.packet;

import tencent.tls.tools.TlsCipher;
import tencent.tls.tools.util;

public class ComplexRequestPacket  extends BasePacket
{
	public ComplexRequestPacket()
	{
		super.commandId = 0x106;
	}
	
	// 组装请求体，并用由tgtKey和hashTgtKey得到的密钥加密
	public byte[] buildComplexRequest(
			long uin, 
			long hashPreMsgSignature,
			int nTgtSize,
			byte[] tgtHash,
			byte[] tgt,
			int wTgtKeySize,
			byte[] tgtKey,
			long hashTgtKey,
			byte[] loginSigSize,
			int random,
			byte[] s2,
			int state,
			byte[] netaddr,
			int recommand)
	{
		if (tgtHash == null)
		{
			tgtHash = new byte[0];
		}
		if (tgt == null)
		{
			tgt = new byte[0];
		}
		if (tgtKey == null)
		{
			tgtKey = new byte[0];
		}
		if (loginSigSize == null)
		{
			loginSigSize = new byte[0];
		}
		if (s2 == null)
		{
			s2 = new byte[0];
		}
		if (netaddr == null)
		{
			netaddr = new byte[0];
		}
		
		maxLength += 2 + 4 + netaddr.length;
		byte[] temp = new byte[maxLength];
		int idx = 0;
		
		util.int16_to_buf(temp, idx, headerSize);		idx += 2;
		util.int32_to_buf(temp, idx, util.get_rand_32());		idx += 4;
		util.int32_to_buf(temp, idx, protocolVersion);	idx += 4;
		
		// Only 4 bytes are reserved for the uin, as the index advance shows.
		util.int64_to_buf32(temp, idx, uin);				idx += 4;
		util.int32_to_buf(temp, idx, nTgtSize);		idx += 4;
		System.arraycopy(tgtHash, 0, temp, idx, tgtHash.length);	idx += tgtHash.length;
		System.arraycopy(tgt, 0, temp, idx, tgt.length);	idx += tgt.length;
		util.int8_to_buf(temp, idx, wTgtKeySize);	idx += 1;
		System.arraycopy(tgtKey, 0, temp, idx, tgtKey.length);	idx += tgtKey.length;
		System.arraycopy(loginSigSize, 0, temp, idx, loginSigSize.length);idx += loginSigSize.length;
		util.int32_to_buf(temp, idx, 0);	idx += 4;
		util.int8_to_buf(temp, idx, random);
		idx += 1;
		// Without s2, 16 bytes from four get_rand_32 calls fill its slot instead.
		if (s2.length == 0)
		{
			byte[] rnd = new byte[16];
			util.int32_to_buf(rnd, 0, util.get_rand_32());
			
			util.int32_to_buf(rnd, 4, util.get_rand_32());
			util.int32_to_buf(rnd, 8, util.get_rand_32());
			util.int32_to_buf(rnd, 12, util.get_rand_32());

			System.arraycopy(rnd, 0, temp, idx, rnd.length);
			idx += rnd.length;
		}
		else
		{
			System.arraycopy(s2, 0, temp, idx, s2.length);
			idx += s2.length;
		}
		
		util.int64_to_buf32(temp, idx, hashPreMsgSignature);	idx += 4;
		util.int32_to_buf(temp, idx, state); idx += 4;
		// The 2-byte prefix lets a reader skip the variable-length address to reach recommand.
		util.int16_to_buf(temp, idx, netaddr.length); idx += 2;
		System.arraycopy(netaddr, 0, temp, idx, netaddr.length);	idx += netaddr.length;
		util.int32_to_buf(temp, idx, recommand); idx += 4;
		
		
		byte[]mid = TlsCipher.encrypt(temp, 0, temp.length, util.getS2(tgtKey, hashTgtKey));
		// The ciphertext length replaces maxLength and is what setPayload writes into the header.
		maxLength = mid.length;
		setPayload(mid, maxLength);
		return toByteArray();
	}
	/**
	 * These are the first and third fields written into each plaintext.
	 */
	int headerSize = 4;
	int protocolVersion = 1;
	int maxLength = 90;
}
