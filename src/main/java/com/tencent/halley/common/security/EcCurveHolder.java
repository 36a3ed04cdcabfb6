/*
 * Supplies X9 elliptic-curve parameters for the SecP256R1 curve, built when the holder first asks
 * createParameters. The base point and seed come from fixed hex, while order and cofactor are read
 * from the curve itself.
 */
package com.tencent.halley.common.security;

import org.bouncycastle.asn1.x9.X9ECPoint;

/**
 * ECC曲线使用的曲线参数.
 * 
 */
final class EcCurveHolder extends org.bouncycastle.asn1.x9.X9ECParametersHolder {

	@Override
	protected final org.bouncycastle.asn1.x9.X9ECParameters createParameters() {
		byte[] seed = org.bouncycastle.util.encoders.Hex.decode("C49D360886E704936A6678E1139D26B7819F7E90");
		org.bouncycastle.math.ec.ECCurve curve = new org.bouncycastle.math.ec.custom.sec.SecP256R1Curve();
		X9ECPoint g = new X9ECPoint(curve, org.bouncycastle.util.encoders.Hex.decode("046B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C2964FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5"));
		// TlsSessionCipher copies curve, G, N, H and seed from this result into its shared domain
		// parameters.
		return new org.bouncycastle.asn1.x9.X9ECParameters(curve, g, curve.getOrder(), curve.getCofactor(), seed);
	}

}
