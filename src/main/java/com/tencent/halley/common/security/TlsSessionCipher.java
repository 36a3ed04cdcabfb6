/*
 * Runs a client-side key exchange and then protects payloads with AES-GCM. createClientHello must
 * come first: it makes a fresh random and EC key pair, serializes them with any cached ticket, and
 * sets state 1. processServerHello then hashes both hellos and takes a master secret from ECDH or
 * from the cached resumption secret. It expands traffic keys and IVs with HKDF, checks signatures
 * and an HMAC, and only then sets state 2, which encrypt and decrypt require. The resumption
 * secret, ticket and server verify key persist in SharedPreferences under a per-app, per-server
 * name for later resumption.
 */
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
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import com.tencent.halley.common.util.HalleyUtils;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * TLS相关的加解密算法实现类.
 * 
 */
public final class TlsSessionCipher implements HandshakeCipher {
	/**
	 * Static curve state shared by every instance, built once in the static initializer and used
	 * for key generation, point decoding and verifySignature.
	 */
	private static org.bouncycastle.asn1.x9.X9ECParametersHolder curveHolder;
	private static org.bouncycastle.crypto.params.ECDomainParameters domainParams;

	/**
	 * Each derived value has its own HKDF label, so keys, IVs, finished key and resumption secret
	 * all differ even when expanded from the same secret and hello hash.
	 */
	private static final byte[] masterSecretLabel = "HALLEY TLS expanded master secret".getBytes();
	private static final byte[] clientTrafficKeyLabel = "HALLEY TLS expanded client traffic key".getBytes();
	private static final byte[] clientWriteIvLabel = "HALLEY TLS expanded client traffic write iv".getBytes();
	private static final byte[] serverTrafficKeyLabel = "HALLEY TLS expanded server traffic key".getBytes();
	private static final byte[] serverWriteIvLabel = "HALLEY TLS expanded server traffic write iv".getBytes();
	private static final byte[] finishedKeyLabel = "HALLEY TLS expanded finished key".getBytes();
	private static final byte[] resumptionSecretLabel = "HALLEY TLS expanded resumption secret".getBytes();

	/**
	 * Root key as Base64 SubjectPublicKeyInfo; it only checks the signature on a new server verify
	 * key sent in the server content block.
	 */
	private static final String kRootPubKeyStr = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEjxcXeUDSeH94qB62fA74gun8Khl/eomH6QtPiEvpRkVphDUqej+YZA9/isWqJajoPex+9vW+P0ctAzS0HZWoew==";
	/**
	 * Fallback verify key handed to HalleyContext.getVerifyKey when none is cached; the timestamp
	 * below is what the client hello reports in that case.
	 */
	private static final String kDefaultVerifyPubKeyStr = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEwlwglwcdl1Fwe68VqDcvh9CR18riilPmC0frejQCEX2X4EGxkxFDP3SKkJbken2Jk5VqSEGoz0L3K3VrbQXdNw==";
	private static final long kDefaultVerifyPubKeyTimestamp = 1463467399758L;
	private static final String kCache_VerifyPubKeyStr = "cachekey_verifypubkey";
	private static final String kCache_VerifyPubKeyTimestamp = "cachekey_verifypubkeytimestamp";
	private static final String kCache_RMS = "cachekey_rms";
	private static final String kCache_Ticket = "cachekey_ticket";

	static {
		curveHolder = new EcCurveHolder();
		domainParams = new org.bouncycastle.crypto.params.ECDomainParameters(curveHolder.getParameters().getCurve(), curveHolder.getParameters().getG(), curveHolder.getParameters().getN(), curveHolder.getParameters().getH(), curveHolder.getParameters().getSeed());
	}

	/**
	 * clientHello keeps the exact serialized hello for hashing; traffic keys (32 bytes) and IVs
	 * (16 bytes) are set by processServerHello; ticket and resumptionMasterSecret are memory
	 * copies of cached values.
	 */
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

	/**
	 * SharedPreferences file name, per app id and server name with a _test suffix in test mode,
	 * e.g. HalleySecurityCache_10_s or HalleySecurityCache_10_s_test for app 10 and server s.
	 */
	private String cacheName;
	/**
	 * Ephemeral key pair and 32-byte random from the latest createClientHello; processServerHello
	 * uses this private key for the ECDH agreement.
	 */
	private AsymmetricCipherKeyPair keyPair;
	private byte[] clientRandom;

	public TlsSessionCipher(String serverName) {
		this.clientTrafficKey = null;
		this.clientWriteIv = null;
		this.serverTrafficKey = null;
		this.serverWriteIv = null;
		this.cacheName = "HalleySecurityCache_" + HalleyContext.getAppId() + "_" + serverName + (HalleyContext.isTestMode() ? "_test" : "");
		this.state = 0;
	}

	/**
	 * Verifies a DER-encoded ECDSA signature with SHA-256 over sourceData, decoding the key's
	 * point on the shared curve. Any Throwable along the way, such as an unparsable key or
	 * signature, yields false instead of propagating.
	 */
	public static boolean verifySignature(byte[] sourceData, byte[] sourceSign, String b64PubKey) {
		boolean result = false;
		byte[] pubKeyBytes = Base64Util.decode(b64PubKey);
		try {
			HalleyLog.verbose("halley-cloud-SecurityBuilder", "publicKeyBytes:" + ProcessUtil.toHexString(pubKeyBytes));
			org.bouncycastle.asn1.x509.SubjectPublicKeyInfo publicKeyInfo = null;
			if (pubKeyBytes != null) {
				ASN1Sequence publicKeyASN1 = ASN1Sequence.getInstance(pubKeyBytes);
				publicKeyInfo = org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(publicKeyASN1);
			}
			byte[] pointPub = publicKeyInfo.getPublicKeyData().getBytes();
			ECPoint publicKey = domainParams.getCurve().decodePoint(pointPub);
			ECPublicKeyParameters verifykeyParams = new ECPublicKeyParameters(publicKey, domainParams);
			new org.bouncycastle.crypto.digests.SHA256Digest();
			org.bouncycastle.crypto.signers.RandomDSAKCalculator baseSigner = new org.bouncycastle.crypto.signers.RandomDSAKCalculator();
			org.bouncycastle.crypto.signers.ECDSASigner signer = new org.bouncycastle.crypto.signers.ECDSASigner(baseSigner);
			org.bouncycastle.crypto.digests.SHA256Digest digest = new org.bouncycastle.crypto.digests.SHA256Digest();
			DSADigestSigner verifySigner = new DSADigestSigner(signer, digest);
			verifySigner.init(false, verifykeyParams);
			verifySigner.update(sourceData, 0, sourceData.length);
			result = verifySigner.verifySignature(sourceSign);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * AES-GCM with a 128-bit tag and no associated data; the 32-byte traffic keys select AES-256.
	 * Encrypting 100 bytes gives 116 (data plus 16 tag bytes), and decrypting gives 16 fewer; a
	 * tag mismatch throws InvalidCipherTextException and the method returns null.
	 */
	private static byte[] aesCrypt(boolean forEncryption, byte[] in, byte[] key, byte[] iv) {
		org.bouncycastle.crypto.modes.GCMBlockCipher modeCipher = new org.bouncycastle.crypto.modes.GCMBlockCipher(new org.bouncycastle.crypto.engines.AESEngine());
		modeCipher.init(forEncryption, new org.bouncycastle.crypto.params.AEADParameters(new org.bouncycastle.crypto.params.KeyParameter(key), 128, iv, (byte[]) null));
		byte[] out = new byte[modeCipher.getOutputSize(in.length)];
		int toEnd = modeCipher.processBytes(in, 0, in.length, out, 0);
		try {
			modeCipher.doFinal(out, toEnd);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return null;
		} catch (InvalidCipherTextException e) {
			e.printStackTrace();
			return null;
		}
		return out;
	}

	/**
	 * HKDF-SHA256 expand only: ikm serves directly as the pseudorandom key, and info is one size
	 * byte, then the label, then the context. For example, the 38-byte client traffic key label
	 * with a 32-byte hello hash gives 71 info bytes starting with 0x20.
	 */
	private static byte[] hkdfExpand(byte[] ikm, int size, byte[] label, byte[] context) {
		byte[] data = new byte[label.length + 1 + context.length];
		data[0] = (byte) size;
		System.arraycopy(label, 0, data, 1, label.length);
		System.arraycopy(context, 0, data, label.length + 1, context.length);
		org.bouncycastle.crypto.generators.HKDFBytesGenerator hkdf = new org.bouncycastle.crypto.generators.HKDFBytesGenerator(new org.bouncycastle.crypto.digests.SHA256Digest());
		hkdf.init(HKDFParameters.skipExtractParameters(ikm, data));
		byte[] result = new byte[size];
		hkdf.generateBytes(result, 0, size);
		return result;
	}

	/**
	 * Loads the ticket from the cache file only when the memory copy is empty; if nothing is
	 * stored the field stays as it was, null before any handshake.
	 */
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

	/**
	 * Same lazy load for the resumption master secret, which PSK modes use in place of a fresh
	 * ECDH result.
	 */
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

	/**
	 * Works only in state 1 with non-empty hello and key-share data. Every failed check returns
	 * false and leaves state at 1, so encrypt and decrypt still return null even though key fields
	 * may already be overwritten.
	 */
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
		jceServerHello.readFrom(new com.tencent.halley.common.channel.tcp.jce.JceReader(serverHelloJceData));
		SizedPayload jceTicket = new SizedPayload();
		if (!ProcessUtil.isEmpty(ticketJceData)) {
			jceTicket.readFrom(new com.tencent.halley.common.channel.tcp.jce.JceReader(ticketJceData));
		}
		BytePair jceKeyShare = new BytePair();
		jceKeyShare.readFrom(new com.tencent.halley.common.channel.tcp.jce.JceReader(keyShareJceData));
		ContentBlock jceServerContent = new ContentBlock();
		if (!ProcessUtil.isEmpty(serverContentJceData)) {
			jceServerContent.readFrom(new com.tencent.halley.common.channel.tcp.jce.JceReader(serverContentJceData));
		}

		// No server ECDH point means PSK (1); a point but no key-share signature means ECDHE-PSK
		// (2); both present means full ECDHE-ECDSA (0).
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

		// The transcript is the raw encoded client hello followed by the raw server hello as
		// received, not their parsed fields.
		helloAllData = new byte[clientHello.length + serverHelloJceData.length];
		System.arraycopy(clientHello, 0, helloAllData, 0, clientHello.length);
		System.arraycopy(serverHelloJceData, 0, helloAllData, clientHello.length, serverHelloJceData.length);

		// This 32-byte SHA-256 of the transcript is the HKDF context for every value derived
		// below.
		helloHash = new byte[32];
		Digest hash = new org.bouncycastle.crypto.digests.SHA256Digest();
		hash.update(helloAllData, 0, helloAllData.length);
		hash.doFinal(helloHash, 0);
		HalleyLog.debug("halley-cloud-SecurityBuilder", "helloHash:" + ProcessUtil.toHexString(helloHash));

		byte[] firstMS = null;
		// PSK mode: the cached resumption secret is the master secret, so no ECDH runs and the
		// server point is not needed.
		if (keyMode == 1) {
			resumptionMasterSecret = getResumptionMasterSecret();
			masterSecret = getResumptionMasterSecret();
		} else {
			// Use Server Pub Key generate ES
			ECPublicKeyParameters redPublicKey;
			try {
				ECPoint peerPublicKey = domainParams.getCurve().decodePoint(jceServerHello.payload);
				redPublicKey = new ECPublicKeyParameters(peerPublicKey, domainParams);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			org.bouncycastle.crypto.params.ECPrivateKeyParameters redParams = (org.bouncycastle.crypto.params.ECPrivateKeyParameters) this.keyPair.getPrivate();
			org.bouncycastle.crypto.agreement.ECDHBasicAgreement keyAgreementMode = new org.bouncycastle.crypto.agreement.ECDHBasicAgreement();
			keyAgreementMode.init(redParams);
			BigInteger bigESInt = keyAgreementMode.calculateAgreement(redPublicKey);
			// The shared x coordinate is padded to the 32-byte field size, so a value with leading
			// zero bytes still yields a fixed-length secret.
			byte[] bESData = HalleyUtils.toFixedLengthBytes(keyAgreementMode.getFieldSize(), bigESInt);

			// Use ES and HellHash generate MS
			masterSecret = hkdfExpand(bESData, 32, masterSecretLabel, helloHash);
			firstMS = masterSecret;

			// Use MS and HelloHash generate RMS
			resumptionMasterSecret = hkdfExpand(masterSecret, 32, resumptionSecretLabel, helloHash);
		}

		// Build the signed data; PSK modes derive finishKey from the cached RMS
		byte[] signData = null;
		// In full mode the HMAC also covers the ECDSA signature appended to the transcript; in
		// both PSK modes it covers the transcript alone and its key comes from the previously
		// cached resumption secret, not this handshake's master secret.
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

		// Full mode requires keyBytes to be a signature over the transcript by the cached verify
		// key, or by HalleyContext's key when none is cached.
		if (keyMode == 0) {
			SharedPreferences sp = HalleyContext.getContext().getSharedPreferences(cacheName, Context.MODE_PRIVATE);
			boolean verifyResult = verifySignature(helloAllData, jceKeyShare.keyBytes, sp.getString(kCache_VerifyPubKeyStr, HalleyContext.getVerifyKey(kDefaultVerifyPubKeyStr)));
			HalleyLog.debug("halley-cloud-SecurityBuilder", "ECDSA verify:" + verifyResult);
			if (!verifyResult) {
				return false;
			}
		}
		// HMAC-SHA256 under finishKey over signData must equal valueBytes exactly; a value of
		// another length or null fails Arrays.equals.
		byte[] signValue = jceKeyShare.valueBytes;
		org.bouncycastle.crypto.macs.HMac mac = new org.bouncycastle.crypto.macs.HMac(new org.bouncycastle.crypto.digests.SHA256Digest());
		mac.init(new org.bouncycastle.crypto.params.KeyParameter(finishKey));
		mac.update(signData, 0, signData.length);
		byte[] mineSign = new byte[32];
		mac.doFinal(mineSign, 0);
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

	/**
	 * Each call starts a fresh handshake with a new random and key pair and sets state 1, so a
	 * server hello answering an earlier call no longer matches the stored key pair and transcript.
	 */
	@Override
	public final synchronized byte[] createClientHello() {
		// create clientRandom data
		SecureRandom secureRandom = new SecureRandom();
		this.clientRandom = new byte[32];
		secureRandom.nextBytes(this.clientRandom);

		// create ES data
		SecureRandom secureRandomESFactory = new SecureRandom();
		org.bouncycastle.crypto.generators.ECKeyPairGenerator gen = new org.bouncycastle.crypto.generators.ECKeyPairGenerator();
		gen.init(new org.bouncycastle.crypto.params.ECKeyGenerationParameters(domainParams, secureRandomESFactory));
		this.keyPair = gen.generateKeyPair();

		byte[] clientEcdheKey;
		try {
			ECPoint easPublic = ((ECPublicKeyParameters) this.keyPair.getPublic()).getQ();
			byte[] easPubByte;
			// The point at infinity becomes a single zero byte; otherwise the uncompressed form
			// 0x04, X, Y is built by hand.
			if (easPublic.isInfinity()) {
				easPubByte = new byte[1];
			} else {
				easPublic = easPublic.normalize();
				// Point Flag 为04 表示未压缩.
				int pointByteLength = (easPublic.getAffineXCoord().getFieldSize() + 7) / 8;
				byte[] xByte = HalleyUtils.toFixedLengthBytes(pointByteLength, easPublic.getAffineXCoord().toBigInteger());
				pointByteLength = (easPublic.getAffineYCoord().getFieldSize() + 7) / 8;
				byte[] yByte = HalleyUtils.toFixedLengthBytes(pointByteLength, easPublic.getAffineYCoord().toBigInteger());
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
		// The hello carries random, ECDH public key, any cached ticket (null if none), and the
		// cached verify key's timestamp or the default.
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
		// Empty input or a handshake not yet finished gives null.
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
