package com.tencent.halley.common.security;

/**
 * HANDSHAKE包内容加解密接口.
 */
public interface HandshakeCipher {

	/**
	 * 产生一次握手的CLIENTHELLO消息内容.
	 * 
	 * @return CLIENTHELLO EXTRADATA
	 */
	byte[] createClientHello();

	/**
	 * 处理服务端返回的SERVERHELLO消息.
	 * 
	 * @param serverHelloJceData
	 *            SERVERHELLO EXTRADATA
	 * @param ticketJceData
	 *            SERVERHELLO TICKET DATA
	 * @param keyShareJceData
	 *            SERVERHELLO KEYSHARE DATA
	 * @param serverContentJceData
	 *            SERVERHELLO CONTENTJCE
	 * @return 是否正确处理
	 */
	boolean processServerHello(byte[] serverHelloJceData, byte[] ticketJceData, byte[] keyShareJceData, byte[] serverContentJceData);

	/**
	 * 加密业务包PAYLOAD数据.
	 * 
	 * @param plain
	 *            业务包PAYLOAD
	 * @return 加密后的PAYLOAD
	 */
	byte[] encrypt(byte[] plain);

	/**
	 * 解密业务包PAYLOAD数据.
	 * 
	 * @param cipher
	 *            业务包PAYLOAD
	 * @return 解密后的PAYLOAD
	 */
	byte[] decrypt(byte[] cipher);
}
