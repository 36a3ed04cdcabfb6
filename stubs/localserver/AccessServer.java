/*
 * Stand-in for the access server the halley access client talks to (written for this build; no
 * real server can be reached). It speaks the client's protocol on a local port:
 * framing (stx 126, length, version, client ip, type, seq, code, app id, then type/length records),
 * the handshake (ECDHE on P-256 with the server's own ECDSA key signing the hello, HKDF-derived
 * traffic keys, HMAC finished value, AES-GCM records), a reply to each request found by its
 * command through a RequestHandler (the app's server stand-in registers its commands there),
 * heartbeats, and pushes to connected clients.
 * Point the client at it with HalleyInitParam.setAccessAddress("127.0.0.1", getPort(),
 * getVerifyKey()) (or the halley_access_* manifest meta-data).
 */
package localserver;

import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.channel.tcp.protocol.ApplicationData;
import com.tencent.halley.common.util.HalleyUtils;

import org.bouncycastle.asn1.sec.SECObjectIdentifiers;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.generators.ECKeyPairGenerator;
import org.bouncycastle.crypto.generators.HKDFBytesGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.HKDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.signers.DSADigestSigner;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.crypto.util.SubjectPublicKeyInfoFactory;
import org.bouncycastle.math.ec.ECPoint;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccessServer {

    /** Answers one request; the app's server stand-in registers one per command. */
    public interface RequestHandler {
        /** Returns the reply content, or null when the command is not served (frame code 404). */
        byte[] onRequest(String serviceId, String cmd, byte[] content, Map<String, byte[]> extra);
    }

    /** Frame code for a request no handler serves; the client reports it as 10404. */
    public static final short CODE_NOT_FOUND = 404;

    private static final byte[] MASTER = "HALLEY TLS expanded master secret".getBytes();
    private static final byte[] CLIENT_KEY = "HALLEY TLS expanded client traffic key".getBytes();
    private static final byte[] CLIENT_IV = "HALLEY TLS expanded client traffic write iv".getBytes();
    private static final byte[] SERVER_KEY = "HALLEY TLS expanded server traffic key".getBytes();
    private static final byte[] SERVER_IV = "HALLEY TLS expanded server traffic write iv".getBytes();
    private static final byte[] FINISHED = "HALLEY TLS expanded finished key".getBytes();
    private static final int MAX_FRAME = 10 * 1024 * 1024;

    private static final ECDomainParameters DOMAIN;

    static {
        X9ECParameters p = ECNamedCurveTable.getByName("P-256");
        DOMAIN = new ECNamedDomainParameters(SECObjectIdentifiers.secp256r1, p);
    }

    /**
     * Signing key of this machine's server, a test key made for this build. Its verify key is the
     * halley_access_key the manifest gives the client; start the server with
     * new AccessServer(18080, AccessServer.LOCAL_SIGNING_KEY) to match halley_access_port.
     */
    public static final BigInteger LOCAL_SIGNING_KEY = new BigInteger("8977ab7b34b25befa264bcb1905fbaf2496b5c4309663ce0def8e43ea5b4a39e", 16);

    private final SecureRandom random = new SecureRandom();
    private final ECPrivateKeyParameters signKey;
    private final ECPublicKeyParameters verifyKey;
    private final ServerSocket serverSocket;
    private final Map<String, RequestHandler> handlers = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private volatile boolean closed;

    /** A server on 127.0.0.1 (port 0 picks a free one) with a freshly made signing key. */
    public AccessServer(int port) throws IOException {
        this(port, null);
    }

    /** As above with a given signing key (the private scalar), so its verify key can be fixed. */
    public AccessServer(int port, BigInteger signingKey) throws IOException {
        if (signingKey == null) {
            ECKeyPairGenerator gen = new ECKeyPairGenerator();
            gen.init(new ECKeyGenerationParameters(DOMAIN, this.random));
            AsymmetricCipherKeyPair pair = gen.generateKeyPair();
            this.signKey = (ECPrivateKeyParameters) pair.getPrivate();
            this.verifyKey = (ECPublicKeyParameters) pair.getPublic();
        } else {
            this.signKey = new ECPrivateKeyParameters(signingKey, DOMAIN);
            this.verifyKey = new ECPublicKeyParameters(DOMAIN.getG().multiply(signingKey).normalize(), DOMAIN);
        }
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "AccessServer-accept");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return this.serverSocket.getLocalPort();
    }

    /** Base64 of the server's public key info: the client's verify key setting. */
    public String getVerifyKey() {
        try {
            SubjectPublicKeyInfo info = SubjectPublicKeyInfoFactory.createSubjectPublicKeyInfo(this.verifyKey);
            return Base64.getEncoder().encodeToString(info.getEncoded());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setHandler(String cmd, RequestHandler handler) {
        synchronized (this.handlers) {
            this.handlers.put(cmd, handler);
        }
    }

    /** Sends a push (seq 0) to every connected client; returns how many got it. */
    public int push(String serviceId, String cmd, byte[] content) {
        int n = 0;
        for (Session s : this.sessions) {
            if (s.serverKey != null && s.sendData(0, 0, serviceId, cmd, content, 0)) {
                n++;
            }
        }
        return n;
    }

    public void close() {
        this.closed = true;
        try {
            this.serverSocket.close();
        } catch (IOException e) {
        }
        for (Session s : this.sessions) {
            s.close();
        }
    }

    private void acceptLoop() {
        while (!this.closed) {
            try {
                Socket socket = this.serverSocket.accept();
                final Session session = new Session(socket);
                this.sessions.add(session);
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        session.run();
                    }
                }, "AccessServer-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!this.closed) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The server's half of a handshake: its hello records and the session's traffic keys. */
    public static final class HelloReply {
        public byte[] serverHello;
        public byte[] ticket;
        public byte[] keyShare;
        byte[] clientKey;
        byte[] clientIv;
        byte[] serverKey;
        byte[] serverIv;
    }

    /**
     * Answers a client hello (KeyedData: client random, client ECDHE point, ticket, key time) with
     * a full ECDHE handshake signed by this server's key; null when the hello cannot be read.
     * Tickets are not honoured, so every client gets a full handshake.
     */
    public HelloReply answer(byte[] clientHello) {
        if (clientHello == null || clientHello.length == 0) {
            return null;
        }
        byte[] clientPoint;
        try {
            JceReader reader = new JceReader(clientHello);
            reader.readBytes(0, true);
            clientPoint = reader.readBytes(1, true);
        } catch (RuntimeException e) {
            return null;
        }
        ECPublicKeyParameters clientPub;
        try {
            clientPub = new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(clientPoint), DOMAIN);
        } catch (RuntimeException e) {
            return null;
        }
        ECKeyPairGenerator gen = new ECKeyPairGenerator();
        gen.init(new ECKeyGenerationParameters(DOMAIN, random));
        AsymmetricCipherKeyPair eph = gen.generateKeyPair();

        JceWriter w = new JceWriter();
        w.writeBytes(new byte[0], 0);
        w.writeBytes(encodePoint(((ECPublicKeyParameters) eph.getPublic()).getQ()), 1);
        byte[] serverHello = w.toByteArray();

        byte[] helloAll = concat(clientHello, serverHello);
        byte[] helloHash = new byte[32];
        SHA256Digest sha = new SHA256Digest();
        sha.update(helloAll, 0, helloAll.length);
        sha.doFinal(helloHash, 0);

        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(eph.getPrivate());
        byte[] es = HalleyUtils.toFixedLengthBytes(agreement.getFieldSize(), agreement.calculateAgreement(clientPub));
        byte[] ms = hkdfExpand(es, 32, MASTER, helloHash);

        DSADigestSigner signer = new DSADigestSigner(new ECDSASigner(), new SHA256Digest());
        signer.init(true, signKey);
        signer.update(helloAll, 0, helloAll.length);
        byte[] signature = signer.generateSignature();

        byte[] signData = concat(helloAll, signature);
        HMac mac = new HMac(new SHA256Digest());
        mac.init(new KeyParameter(hkdfExpand(ms, 32, FINISHED, helloHash)));
        mac.update(signData, 0, signData.length);
        byte[] finished = new byte[32];
        mac.doFinal(finished, 0);

        byte[] ticketBytes = new byte[32];
        random.nextBytes(ticketBytes);
        w = new JceWriter();
        w.writeInt(ticketBytes.length, 0);
        w.writeBytes(ticketBytes, 1);
        byte[] ticket = w.toByteArray();
        w = new JceWriter();
        w.writeBytes(signature, 0);
        w.writeBytes(finished, 1);
        byte[] keyShare = w.toByteArray();

        HelloReply r = new HelloReply();
        r.serverHello = serverHello;
        r.ticket = ticket;
        r.keyShare = keyShare;
        r.clientKey = hkdfExpand(ms, 32, CLIENT_KEY, helloHash);
        r.clientIv = hkdfExpand(ms, 16, CLIENT_IV, helloHash);
        r.serverIv = hkdfExpand(ms, 16, SERVER_IV, helloHash);
        r.serverKey = hkdfExpand(ms, 32, SERVER_KEY, helloHash);
        return r;
    }

    private static byte[] hkdfExpand(byte[] ikm, int size, byte[] label, byte[] context) {
        byte[] data = new byte[label.length + 1 + context.length];
        data[0] = (byte) size;
        System.arraycopy(label, 0, data, 1, label.length);
        System.arraycopy(context, 0, data, label.length + 1, context.length);
        HKDFBytesGenerator hkdf = new HKDFBytesGenerator(new SHA256Digest());
        hkdf.init(HKDFParameters.skipExtractParameters(ikm, data));
        byte[] out = new byte[size];
        hkdf.generateBytes(out, 0, size);
        return out;
    }

    private static byte[] gcm(boolean encrypt, byte[] in, byte[] key, byte[] iv) throws Exception {
        GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
        cipher.init(encrypt, new AEADParameters(new KeyParameter(key), 128, iv, null));
        byte[] out = new byte[cipher.getOutputSize(in.length)];
        int n = cipher.processBytes(in, 0, in.length, out, 0);
        cipher.doFinal(out, n);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] encodePoint(ECPoint q) {
        q = q.normalize();
        byte[] x = HalleyUtils.toFixedLengthBytes(32, q.getAffineXCoord().toBigInteger());
        byte[] y = HalleyUtils.toFixedLengthBytes(32, q.getAffineYCoord().toBigInteger());
        byte[] out = new byte[65];
        out[0] = 4;
        System.arraycopy(x, 0, out, 1, 32);
        System.arraycopy(y, 0, out, 33, 32);
        return out;
    }

    /** One frame as read from the wire. */
    private static final class Frame {
        int type;
        int seq;
        int appId;
        final Map<Integer, byte[]> records = new HashMap<>();
    }

    private final class Session {
        private final Socket socket;
        private DataOutputStream out;
        volatile byte[] clientKey;
        volatile byte[] clientIv;
        volatile byte[] serverKey;
        volatile byte[] serverIv;

        Session(Socket socket) {
            this.socket = socket;
        }

        void close() {
            try {
                this.socket.close();
            } catch (IOException e) {
            }
            AccessServer.this.sessions.remove(this);
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(this.socket.getInputStream());
                this.out = new DataOutputStream(this.socket.getOutputStream());
                while (!AccessServer.this.closed) {
                    byte stx = in.readByte();
                    int length = in.readInt();
                    if (stx != 126) {
                        break;
                    }
                    if (length == 5) {
                        // heartbeat: answered with the same 5 bytes
                        write(new byte[]{126, 0, 0, 0, 5});
                        continue;
                    }
                    if (length < 22 || length > MAX_FRAME) {
                        break;
                    }
                    byte[] body = new byte[length - 5];
                    in.readFully(body);
                    Frame frame = parse(body);
                    if (frame == null) {
                        // records cut short or overrunning the frame: refused
                        break;
                    }
                    if (frame.type == 1) {
                        if (!handshake(frame)) {
                            break;
                        }
                    } else if (frame.type == 2) {
                        if (!request(frame)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            } catch (IOException e) {
                // connection closed or cut short
            } finally {
                close();
            }
        }

        private Frame parse(byte[] body) {
            // body: version(2) clientIp(4) type(1) seq(4) code(2) appId(4) records
            Frame f = new Frame();
            f.type = body[6];
            f.seq = readInt(body, 7);
            f.appId = readInt(body, 13);
            int pos = 17;
            while (pos < body.length) {
                if (pos + 5 > body.length) {
                    return null;
                }
                int type = body[pos];
                int len = readInt(body, pos + 1);
                if (len < 0 || pos + 5 + len > body.length) {
                    return null;
                }
                byte[] content = new byte[len];
                System.arraycopy(body, pos + 5, content, 0, len);
                f.records.put(type, content);
                pos += 5 + len;
            }
            return f;
        }

        private int readInt(byte[] b, int off) {
            return ((b[off] & 255) << 24) | ((b[off + 1] & 255) << 16) | ((b[off + 2] & 255) << 8) | (b[off + 3] & 255);
        }

        private boolean handshake(Frame frame) throws IOException {
            HelloReply reply = answer(frame.records.get(1));
            if (reply == null) {
                return false;
            }
            this.clientKey = reply.clientKey;
            this.clientIv = reply.clientIv;
            this.serverIv = reply.serverIv;
            this.serverKey = reply.serverKey;
            Map<Integer, byte[]> records = new java.util.LinkedHashMap<>();
            records.put(2, reply.serverHello);
            records.put(3, reply.ticket);
            records.put(4, reply.keyShare);
            write(frame(1, frame.seq, (short) 0, frame.appId, records));
            return true;
        }

        private boolean request(Frame frame) throws IOException {
            if (this.serverKey == null) {
                return false;
            }
            byte[] sealed = frame.records.get(6);
            if (sealed == null) {
                return false;
            }
            ApplicationData req = new ApplicationData();
            try {
                req.readFrom(new JceReader(gcm(false, sealed, this.clientKey, this.clientIv)));
            } catch (Exception e) {
                return false;
            }
            RequestHandler handler;
            synchronized (AccessServer.this.handlers) {
                handler = AccessServer.this.handlers.get(req.cmd);
            }
            byte[] reply = null;
            try {
                reply = handler == null ? null : handler.onRequest(req.serviceId, req.cmd, req.content, req.extra);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (reply == null) {
                write(frame(2, frame.seq, CODE_NOT_FOUND, frame.appId, new HashMap<Integer, byte[]>()));
                return true;
            }
            return sendData(frame.seq, frame.appId, req.serviceId, req.cmd, reply, 0);
        }

        boolean sendData(int seq, int appId, String serviceId, String cmd, byte[] content, int appCode) {
            try {
                ApplicationData data = new ApplicationData(seq, serviceId, cmd, content, 0, null);
                data.code = appCode;
                JceWriter w = new JceWriter();
                data.writeTo(w);
                Map<Integer, byte[]> records = new HashMap<>();
                records.put(6, gcm(true, w.toByteArray(), this.serverKey, this.serverIv));
                write(frame(2, seq, (short) 0, appId, records));
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        private byte[] frame(int type, int seq, short code, int appId, Map<Integer, byte[]> records) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(body);
            try {
                for (Map.Entry<Integer, byte[]> r : records.entrySet()) {
                    d.writeByte(r.getKey());
                    d.writeInt(r.getValue().length);
                    d.write(r.getValue());
                }
                byte[] rec = body.toByteArray();
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                DataOutputStream o = new DataOutputStream(all);
                o.writeByte(126);
                o.writeInt(22 + rec.length);
                o.writeShort(1);
                o.writeInt(0);
                o.writeByte(type);
                o.writeInt(seq);
                o.writeShort(code);
                o.writeInt(appId);
                o.write(rec);
                return all.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private synchronized void write(byte[] bytes) throws IOException {
            this.out.write(bytes);
            this.out.flush();
        }
    }
}
