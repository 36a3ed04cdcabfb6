package com.tencent.halley.common.security;

import com.tencent.halley.common.security.bc.asn1.b.d;

/**
 * ECC曲线使用的曲线参数.
 * 
 */
final class EcCurveHolder extends com.tencent.halley.common.security.bc.asn1.b.c {

	@Override
	protected final com.tencent.halley.common.security.bc.asn1.b.b a() {
		byte[] seed = com.tencent.halley.common.security.bc.util.encoders.b.a("C49D360886E704936A6678E1139D26B7819F7E90");
		com.tencent.halley.common.security.bc.a.a.c curve = new com.tencent.halley.common.security.bc.a.a.b.a();
		d g = new d(curve, com.tencent.halley.common.security.bc.util.encoders.b.a("046B17D1F2E12C4247F8BCE6E563A440F277037D812DEB33A0F4A13945D898C2964FE342E2FE1A7F9B8EE7EB4A7C0F9E162BCE33576B315ECECBB6406837BF51F5"));
		return new com.tencent.halley.common.security.bc.asn1.b.b(curve, g, curve.f(), curve.g(), seed);
	}

}
