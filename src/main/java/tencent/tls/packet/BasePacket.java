/*
 * Models one tag-length-body record held in a growable buffer: a 2-byte tag (commandId), a 2-byte
 * body length, then the body. Subclasses set commandId and either fill a body through setPayload
 * and read it back with toByteArray, or parse input with parseFrame or parseResponse. Both parse
 * paths locate the record with findTlv, load buffer, then call isValid, a hook subclasses override
 * to check bodyLength and pull out fields. dataLength marks how much of buffer is in use.
 */
package tencent.tls.packet;

import tencent.tls.tools.TlsCipher;
import tencent.tls.tools.util;

public class BasePacket
{
	protected int bufferSize = 128;
	protected int dataLength = 0;
	
	protected int headerLength = 4;
	protected int bodyLength = 0;
	protected byte[] buffer;
	protected int commandId = 0;
	
	
	
	public BasePacket (){
		buffer = new byte[bufferSize];
	}
	
	public BasePacket (int cmdId){
		buffer = new byte[bufferSize];
		commandId = cmdId;
	}
	
	// 在报文中查找指定tag的TLV，返回其起始位置，未找到返回-1
	int findTlv(byte[] packet, int offset, int packetLength, int tag)
	{
		int _offset = offset;
		int tlvAddress = -1;
		int maxLength = offset + packetLength;
		
		// Bounds come from offset + packetLength. Each miss skips 2 tag bytes, 2 length bytes and the
		// body, so a record at 0 with length 3 puts the next tag at 7.
		while (_offset < maxLength && _offset + 2 <= maxLength)
		{
			if (util.buf_to_int16(packet, _offset) == tag)
			{
				tlvAddress = _offset;
				break;
			}
			
			_offset += 2;
			
			if (_offset + 2 > maxLength)
			{
				break;
			}
			
			_offset += util.buf_to_int16(packet, _offset) + 2;
		}
		
		return tlvAddress;
	}
	
	public int parseResponse(
			byte[] packet, 
			int offset, 
			int packetLength,
			byte[] decryptKey)
	{
		int startPos = findTlv(packet, offset, packetLength, commandId);
		if (startPos < 0)
		{
			return -1;
		}
		
		// Copies from the found tag to the end of the range, trailing records included;
		// decryptBody then reads only the declared body.
		int tlvLength = packetLength - (startPos - offset); 
				
		byte[] tlv = new byte[tlvLength];
		System.arraycopy(packet, startPos, tlv, 0, tlvLength);
		return decryptBody(tlv, tlv.length, decryptKey);
	}
	
	int decryptBody(byte[] request, int requestLength, byte[] decryptKey)
	{
		// The request must be longer than the 4-byte header and must hold its declared body. For
		// example, length 10 with a length field of 8 needs 12 bytes, so the method returns -1.
		if (headerLength >= requestLength)
		{
			return -1;
		}
		
		bodyLength = util.buf_to_int16(request, 2);//计算body部分长度
		if (headerLength + bodyLength > requestLength)
		{
			return -1;
		}
		

		byte[] decrypt = TlsCipher.decrypt(request, headerLength, bodyLength, decryptKey);
		if (decrypt == null)
		{
			return -1002;
		}
		
		// The decrypted size can differ from the ciphertext's, so the buffer is regrown to fit
		// before the header and plaintext are copied in.
		if (headerLength + decrypt.length> bufferSize)
		{
			bufferSize = headerLength + decrypt.length;
			buffer = new byte[bufferSize];
		}
		
		dataLength = 0;
		System.arraycopy(request, 0, buffer, 0, headerLength);
		dataLength += headerLength;
		
		System.arraycopy(decrypt, 0, buffer, dataLength, decrypt.length);
		dataLength += decrypt.length;
		bodyLength = decrypt.length;

		if (isValid() == false)
		{
			return -1005;
		}
		return 0;
	}
	
	public boolean isValid()
	{
		return true;
	}
	
	public void setPayload(byte[] set_data, int set_data_length)
	{
		// Growth keeps only the header and adds 128 spare bytes; for example, a 200-byte body with
		// bufferSize 128 makes it 332.
		if (headerLength + set_data_length > bufferSize)
		{
			bufferSize = headerLength + set_data_length + 128;
			
			byte[]  temp = new byte[bufferSize];
			System.arraycopy(buffer, 0, temp, 0, headerLength);
			buffer = temp;
		}
		
		dataLength = headerLength + set_data_length;
		System.arraycopy(set_data, 0, buffer, headerLength, set_data_length);
		
		bodyLength = set_data_length;
		
		// Written after the body so the header always matches the current commandId and body size.
		util.int16_to_buf(buffer, 0, commandId);
		util.int16_to_buf(buffer, 2, bodyLength);
	}
	
	public void loadBuffer(byte[] tlv, int tlvOffset, int tlvLength)
	{
		// No copy of the old contents is needed here, since the whole record, header included, is
		// copied in next.
		if (tlvLength > bufferSize)
		{
			bufferSize = tlvLength + 128;
			buffer = new byte[bufferSize];
		}
		
		dataLength = tlvLength;
		System.arraycopy(tlv, tlvOffset, buffer, 0, tlvLength);
		commandId = util.buf_to_int16(tlv, tlvOffset);
		bodyLength = tlvLength - headerLength;
	}
	
	public byte[] toByteArray()
	{
		byte[] result = new byte[dataLength];
		System.arraycopy(buffer, 0, result, 0, dataLength);
		return result;
	}
	
	public int clampLength(byte[] buf, int length)
	{
		if (buf != null)
		{
			if (buf.length <= length)
			{
				length = buf.length;
			}
		}
		else
		{
			length = 0;
		}
		
		return length;
	}
	
	public int parseFrame(byte[] packet, int offset, int packetLength)
	{
		int startPos = findTlv(packet, offset, packetLength, commandId);
		if (startPos < 0)
		{
			return -1;
		}
		
		int tlvLength = packetLength - (startPos - offset);
		// Applies the same bounds checks as decryptBody, but loads the body as is. The result is
		// the offset just past the record; for example, a tag at 10 with a body of 6 gives 4+10+6
		// = 20.
		if (headerLength >= tlvLength)
		{
			return -1;
		}
		
		bodyLength = util.buf_to_int16(packet, startPos + 2);
		if (headerLength + bodyLength > tlvLength)
		{
			return -1;
		}
		
		
		loadBuffer(packet, startPos, headerLength + bodyLength);
		
		if (isValid() == false)
		{
			return -1005;
		}
		return headerLength + startPos + bodyLength;
	}
	
	public byte[] getBody()
	{
		byte[] result = new byte[bodyLength];
		System.arraycopy(buffer, headerLength, result, 0, bodyLength);
		return result;
	}
}
