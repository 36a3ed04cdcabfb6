package com.tencent.halley.common.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.halley.common.HalleyContext;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.protocol.BytePair;
import com.tencent.halley.common.channel.tcp.protocol.ContentBlock;
import com.tencent.halley.common.channel.tcp.protocol.KeyedData;
import com.tencent.halley.common.channel.tcp.protocol.RawPayload;
import com.tencent.halley.common.channel.tcp.protocol.SizedPayload;
import com.tencent.halley.common.logging.Base64Util;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.security.bc.a.a.f;
import com.tencent.halley.common.security.bc.asn1.m;
import com.tencent.halley.common.security.bc.crypto.InvalidCipherTextException;
import com.tencent.halley.common.security.bc.crypto.a_2;
import com.tencent.halley.common.security.bc.crypto.e_2;
import com.tencent.halley.common.security.bc.crypto.g.g;
import com.tencent.halley.common.security.bc.crypto.g.h;
import com.tencent.halley.common.security.bc.crypto.h_2;
import com.tencent.halley.common.util.HalleyUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * TLS相关的加解密算法实现类.
 * 
 */
public final class TlsSessionCipher implements HandshakeCipher {
	private static com.tencent.halley.common.security.bc.asn1.b.c curveHolder;
	private static com.tencent.halley.common.security.bc.crypto.g.c domainParams;

	private static final byte[] masterSecretLabel = "HALLEY TLS expanded master secret".getBytes();
	private static final byte[] clientTrafficKeyLabel = "HALLEY TLS expanded client traffic key".getBytes();
	private static final byte[] clientWriteIvLabel = "HALLEY TLS expanded client traffic write iv".getBytes();
	private static final byte[] serverTrafficKeyLabel = "HALLEY TLS expanded server traffic key".getBytes();
	private static final byte[] serverWriteIvLabel = "HALLEY TLS expanded server traffic write iv".getBytes();
	private static final byte[] finishedKeyLabel = "HALLEY TLS expanded finished key".getBytes();
	private static final byte[] resumptionSecretLabel = "HALLEY TLS expanded resumption secret".getBytes();

	private static final String kRootPubKeyStr = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEjxcXeUDSeH94qB62fA74gun8Khl/eomH6QtPiEvpRkVphDUqej+YZA9/isWqJajoPex+9vW+P0ctAzS0HZWoew==";
	private static final String kDefaultVerifyPubKeyStr = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEwlwglwcdl1Fwe68VqDcvh9CR18riilPmC0frejQCEX2X4EGxkxFDP3SKkJbken2Jk5VqSEGoz0L3K3VrbQXdNw==";
	private static final long kDefaultVerifyPubKeyTimestamp = 1463467399758L;
	private static final String kCache_VerifyPubKeyStr = "cachekey_verifypubkey";
	private static final String kCache_VerifyPubKeyTimestamp = "cachekey_verifypubkeytimestamp";
	private static final String kCache_RMS = "cachekey_rms";
	private static final String kCache_Ticket = "cachekey_ticket";

	static {
		curveHolder = new EcCurveHolder();
		domainParams = new com.tencent.halley.common.security.bc.crypto.g.c(curveHolder.b().a(), curveHolder.b().b(), curveHolder.b().c(), curveHolder.b().d(), curveHolder.b().f());
	}

	private byte[] clientHello, ticket, clientTrafficKey, clientWriteIv, serverTrafficKey, serverWriteIv, resumptionMasterSecret;

	/**
	 * 当前处理阶段.
	 * 0为初始阶段，1为已生成CLIENTHELLO消息且正在等待处理SERVERHELLO消息，2为已处理SERVERHELLO消息可以正常通信.
	 */
	private int state = 0;

	/**
	 * 握手模式.
	 * 0完整ECDHE ECDSA握手，1PSK握手，2ECDHE PSK握手，-1未初始化.
	 */
	public int keyMode = -1;

	private String cacheName;
	private a_2 keyPairGenerator;
	private byte[] clientRandom;

	public TlsSessionCipher(String serverName) {
		this.clientTrafficKey = null;
		this.clientWriteIv = null;
		this.serverTrafficKey = null;
		this.serverWriteIv = null;
		this.cacheName = "HalleySecurityCache_" + HalleyContext.getAppId() + "_" + serverName + (HalleyContext.isTestMode() ? "_test" : "");
		this.state = 0;
	}

	public static boolean verifySignature(byte[] sourceData, byte[] sourceSign, String b64PubKey) {
		boolean result = false;
		byte[] pubKeyBytes = Base64Util.decode(b64PubKey);
		try {
			HalleyLog.verbose("halley-cloud-SecurityBuilder", "publicKeyBytes:" + ProcessUtil.toHexString(pubKeyBytes));
			com.tencent.halley.common.security.bc.asn1.a.b publicKeyInfo = null;
			if (pubKeyBytes != null) {
				m publicKeyASN1 = m.a(pubKeyBytes);
				publicKeyInfo = new com.tencent.halley.common.security.bc.asn1.a.b(publicKeyASN1);
			}
			byte[] pointPub = publicKeyInfo.a().a();
			f publicKey = domainParams.a().a(pointPub);
			g verifykeyParams = new g(publicKey, domainParams);
			new com.tencent.halley.common.security.bc.crypto.b.b();
			com.tencent.halley.common.security.bc.crypto.h.a baseSigner = new com.tencent.halley.common.security.bc.crypto.h.a();
			com.tencent.halley.common.security.bc.crypto.h.b signer = new com.tencent.halley.common.security.bc.crypto.h.b(baseSigner);
			com.tencent.halley.common.security.bc.crypto.b.b digest = new com.tencent.halley.common.security.bc.crypto.b.b();
			h_2 verifySigner = new h_2(signer, digest);
			verifySigner.a(false, verifykeyParams);
			verifySigner.a(sourceData, 0, sourceData.length);
			result = verifySigner.a(sourceSign);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	private static byte[] aesCrypt(boolean forEncryption, byte[] in, byte[] key, byte[] iv) {
		com.tencent.halley.common.security.bc.crypto.f.a modeCipher = new com.tencent.halley.common.security.bc.crypto.f.a(new com.tencent.halley.common.security.bc.crypto.c.a());
		modeCipher.a(forEncryption, new com.tencent.halley.common.security.bc.crypto.g.a(new com.tencent.halley.common.security.bc.crypto.g.i(key), 128, iv, (byte[]) null));
		byte[] out = new byte[modeCipher.a(in.length)];
		int toEnd = modeCipher.a(in, 0, in.length, out, 0);
		try {
			modeCipher.a(out, toEnd);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (InvalidCipherTextException e) {
			e.printStackTrace();
		}
		return out;
	}

	private static byte[] hkdfExpand(byte[] ikm, int size, byte[] label, byte[] context) {
		byte[] data = new byte[label.length + 1 + context.length];
		data[0] = (byte) size;
		System.arraycopy(label, 0, data, 1, label.length);
		System.arraycopy(context, 0, data, label.length + 1, context.length);
		com.tencent.halley.common.security.bc.crypto.d.b hkdf = new com.tencent.halley.common.security.bc.crypto.d.b(new com.tencent.halley.common.security.bc.crypto.b.b());
		hkdf.a(h.a(ikm, data));
		byte[] result = new byte[size];
		hkdf.a(result, 0, size);
		return result;
	}

	private byte[] getTicket() {
		if (ProcessUtil.isEmpty(this.ticket)) {
			SharedPreferences sp = HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE);
			String b64data = sp.getString(kCache_Ticket, "");
			if (!TextUtils.isEmpty(b64data)) {
				this.ticket = Base64Util.decode(b64data);
			}
		}
		return this.ticket;
	}

	private byte[] getResumptionMasterSecret() {
		if (ProcessUtil.isEmpty(this.resumptionMasterSecret)) {
			SharedPreferences sp = HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE);
			String b64data = sp.getString(kCache_RMS, "");
			if (!TextUtils.isEmpty(b64data)) {
				this.resumptionMasterSecret = Base64Util.decode(b64data);
			}
		}
		return this.resumptionMasterSecret;
	}

	@Override
	public final synchronized boolean processServerHello(byte[] serverHelloJceData, byte[] ticketJceData, byte[] keyShareJceData, byte[] serverContentJceData) {
		if (state != 1) {
			return false;
		}
		if (ProcessUtil.isEmpty(serverHelloJceData) || ProcessUtil.isEmpty(keyShareJceData)) {
			return false;
		}
		HalleyLog.debug("halley-cloud-SecurityBuilder", "serverHelloData:" + ProcessUtil.toHexString(serverHelloJceData));
		RawPayload jceServerHello = new RawPayload();
		jceServerHello.readFrom(new com.tencent.halley.common.channel.tcp.jce.TcpReader(serverHelloJceData));
		SizedPayload jceTicket = new SizedPayload();
		if (!ProcessUtil.isEmpty(ticketJceData)) {
			jceTicket.readFrom(new com.tencent.halley.common.channel.tcp.jce.TcpReader(ticketJceData));
		}
		BytePair jceKeyShare = new BytePair();
		jceKeyShare.readFrom(new com.tencent.halley.common.channel.tcp.jce.TcpReader(keyShareJceData));
		ContentBlock jceServerContent = new ContentBlock();
		if (!ProcessUtil.isEmpty(serverContentJceData)) {
			jceServerContent.readFrom(new com.tencent.halley.common.channel.tcp.jce.TcpReader(serverContentJceData));
		}

		keyMode = 0;
		if (ProcessUtil.isEmpty(jceServerHello.payload)) {
			keyMode = 1;
			HalleyLog.info("halley-cloud-SecurityBuilder", "#PSK Mode");
		} else if (ProcessUtil.isEmpty(jceKeyShare.keyBytes)) {
			keyMode = 2;
			HalleyLog.info("halley-cloud-SecurityBuilder", "#ECDHE_PSK Mode");
		} else {
			HalleyLog.info("halley-cloud-SecurityBuilder", "#ECDHE_ECDSA Mode");
		}

		byte[] helloAllData;
		byte[] helloHash;
		byte[] masterSecret;
		byte[] resumptionMasterSecret;

		helloAllData = new byte[clientHello.length + serverHelloJceData.length];
		System.arraycopy(clientHello, 0, helloAllData, 0, clientHello.length);
		System.arraycopy(serverHelloJceData, 0, helloAllData, clientHello.length, serverHelloJceData.length);

		helloHash = new byte[32];
		e_2 hash = new com.tencent.halley.common.security.bc.crypto.b.b();
		hash.a(helloAllData, 0, helloAllData.length);
		hash.a(helloHash, 0);
		HalleyLog.debug("halley-cloud-SecurityBuilder", "helloHash:" + ProcessUtil.toHexString(helloHash));

		byte[] firstMS = null;
		if (keyMode == 1) {
			resumptionMasterSecret = getResumptionMasterSecret();
			masterSecret = getResumptionMasterSecret();
		} else {
			// Use Server Pub Key generate ES
			g redPublicKey;
			try {
				f peerPublicKey = domainParams.a().a(jceServerHello.payload);
				redPublicKey = new g(peerPublicKey, domainParams);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			com.tencent.halley.common.security.bc.crypto.g.b redParams = this.keyPairGenerator.b();
			com.tencent.halley.common.security.bc.crypto.a.a keyAgreementMode = new com.tencent.halley.common.security.bc.crypto.a.a();
			keyAgreementMode.a(redParams);
			BigInteger bigESInt = keyAgreementMode.b(redPublicKey);
			byte[] bESData = HalleyUtils.toFixedLengthBytes(keyAgreementMode.a(), bigESInt);

			// Use ES and HellHash generate MS
			masterSecret = hkdfExpand(bESData, 32, masterSecretLabel, helloHash);
			firstMS = masterSecret;

			// Use MS and HelloHash generate RMS
			resumptionMasterSecret = hkdfExpand(masterSecret, 32, resumptionSecretLabel, helloHash);
		}

		// Build the signed data; PSK modes derive finishKey from the cached RMS
		byte[] signData = null;
		if (keyMode == 0) {
			signData = new byte[helloAllData.length + jceKeyShare.keyBytes.length];
			System.arraycopy(helloAllData, 0, signData, 0, helloAllData.length);
			System.arraycopy(jceKeyShare.keyBytes, 0, signData, helloAllData.length, jceKeyShare.keyBytes.length);
		} else {
			firstMS = getResumptionMasterSecret();
			signData = helloAllData;
		}

		// Use MS and hellHash generate client/server traffic key
		clientTrafficKey = hkdfExpand(masterSecret, 32, clientTrafficKeyLabel, helloHash);
		clientWriteIv = hkdfExpand(masterSecret, 16, clientWriteIvLabel, helloHash);
		HalleyLog.debug("halley-cloud-SecurityBuilder", "clientWriteIV:" + ProcessUtil.toHexString(clientWriteIv));
		serverTrafficKey = hkdfExpand(masterSecret, 32, serverTrafficKeyLabel, helloHash);
		serverWriteIv = hkdfExpand(masterSecret, 16, serverWriteIvLabel, helloHash);
		HalleyLog.debug("halley-cloud-SecurityBuilder", "serverWriteIV:" + ProcessUtil.toHexString(serverWriteIv));

		byte[] finishKey = hkdfExpand(firstMS, 32, finishedKeyLabel, helloHash);

		// verify serverEcdsaPubKey
		if (!ProcessUtil.isEmpty(jceServerContent.dataKey) && !ProcessUtil.isEmpty(jceServerContent.dataValue)) {
			boolean verifyPubKeyResult = verifySignature(jceServerContent.dataKey, jceServerContent.dataValue, kRootPubKeyStr);
			HalleyLog.debug("halley-cloud-SecurityBuilder", "RootPubKey verify:" + verifyPubKeyResult);
			if (!verifyPubKeyResult) {
				return false;
			}
			String newB64PubKey = ProcessUtil.toBase64String(jceServerContent.dataKey);
			HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit().putString(kCache_VerifyPubKeyStr, newB64PubKey).commit();
			long newTimestamp = jceServerContent.sequenceNo;
			HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit().putLong(kCache_VerifyPubKeyTimestamp, newTimestamp).commit();
		}

		if (keyMode == 0) {
			SharedPreferences sp = HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE);
			boolean verifyResult = verifySignature(signData, jceKeyShare.keyBytes, sp.getString(kCache_VerifyPubKeyStr, kDefaultVerifyPubKeyStr));
			HalleyLog.debug("halley-cloud-SecurityBuilder", "ECDSA verify:" + verifyResult);
			if (!verifyResult) {
				return false;
			}
		}
		byte[] signValue = jceKeyShare.valueBytes;
		com.tencent.halley.common.security.bc.crypto.e.a mac = new com.tencent.halley.common.security.bc.crypto.e.a(new com.tencent.halley.common.security.bc.crypto.b.b());
		mac.a(new com.tencent.halley.common.security.bc.crypto.g.i(finishKey));
		mac.a(signData, 0, signData.length);
		byte[] mineSign = new byte[32];
		mac.a(mineSign, 0);
		boolean hmacresult = Arrays.equals(mineSign, signValue);
		HalleyLog.debug("halley-cloud-SecurityBuilder", "Hmac verify:" + hmacresult);
		if (!hmacresult) {
			return false;
		}
		// set status
		if (keyMode != 1) {
			this.resumptionMasterSecret = resumptionMasterSecret;
			HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit().putString(kCache_RMS, Base64Util.encode(resumptionMasterSecret)).commit();
			HalleyLog.debug("halley-cloud-SecurityBuilder", "save rms:" + resumptionMasterSecret);

			this.ticket = jceTicket.payload;
			HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE).edit().putString(kCache_Ticket, ProcessUtil.isEmpty(ticket) ? "" : Base64Util.encode(ticket)).commit();
			HalleyLog.debug("halley-cloud-SecurityBuilder", "save ticket:" + jceTicket.payload);
		}
		state = 2;
		return true;
	}

	@Override
	public final synchronized byte[] createClientHello() {
		// create clientRandom data
		SecureRandom secureRandom = new SecureRandom();
		this.clientRandom = new byte[32];
		secureRandom.nextBytes(this.clientRandom);

		// create ES data
		SecureRandom secureRandomESFactory = new SecureRandom();
		com.tencent.halley.common.security.bc.crypto.g.c ecdhParamsWithRandom = domainParams;
		com.tencent.halley.common.security.bc.crypto.d.a gen = new com.tencent.halley.common.security.bc.crypto.d.a();
		gen.a(new com.tencent.halley.common.security.bc.crypto.g.d(ecdhParamsWithRandom, secureRandomESFactory));
		this.keyPairGenerator = gen.a();

		byte[] clientEcdheKey;
		try {
			f easPublic = ((g) this.keyPairGenerator.a()).c();
			byte[] easPubByte;
			if (easPublic.j()) {
				easPubByte = new byte[1];
			} else {
				easPublic = easPublic.i();
				// Point Flag 为04 表示未压缩.
				int pointByteLength = (easPublic.f().b() + 7) / 8;
				byte[] xByte = HalleyUtils.toFixedLengthBytes(pointByteLength, easPublic.f().a());
				pointByteLength = (easPublic.g().b() + 7) / 8;
				byte[] yByte = HalleyUtils.toFixedLengthBytes(pointByteLength, easPublic.g().a());
				easPubByte = new byte[xByte.length + yByte.length + 1];
				easPubByte[0] = (byte) 0x04;
				System.arraycopy(xByte, 0, easPubByte, 1, xByte.length);
				System.arraycopy(yByte, 0, easPubByte, 1 + xByte.length, yByte.length);
			}
			clientEcdheKey = easPubByte;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		getTicket();
		SharedPreferences sp = HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE);
		KeyedData clientHelloData = new KeyedData(this.clientRandom, clientEcdheKey, getTicket(), sp.getLong(kCache_VerifyPubKeyTimestamp, kDefaultVerifyPubKeyTimestamp));

		JceWriter writer = new JceWriter();
		clientHelloData.writeTo(writer);
		this.clientHello = writer.toByteArray();
		HalleyLog.debug("halley-cloud-SecurityBuilder", "clientHelloJce:" + ProcessUtil.toHexString(this.clientHello));
		state = 1;
		return clientHello;
	}

	@Override
	public final synchronized byte[] encrypt(byte[] plain) {
		if (ProcessUtil.isEmpty(plain)) {
			return null;
		}
		if (state != 2) {
			return null;
		}
		return aesCrypt(true, plain, clientTrafficKey, clientWriteIv);
	}

	@Override
	public final byte[] decrypt(byte[] cipher) {
		if (ProcessUtil.isEmpty(cipher)) {
			return null;
		}
		if (state != 2) {
			return null;
		}
		return aesCrypt(false, cipher, serverTrafficKey, serverWriteIv);
	}
}
