/*
 * Builds and parses the framed packets of the TCP channel. Outgoing subclasses add records in
 * build, then getContent lays out a 22-byte header followed by each record as a type byte, a
 * 4-byte length and the content. On receipt, IncomingPacket.parse splits raw into records;
 * RecordParser then pulls handshake fields by record type, or ResponseDecoder decrypts the type-6
 * record and reads an ApplicationData from it. Failures are reported as negative codes in
 * ErrorInfo or in the packet's own error fields rather than thrown.
 */
package com.tencent.halley.common.channel.tcp.connection.client;

import android.text.TextUtils;

import com.tencent.halley.common.channel.tcp.connection.Packet;
import com.tencent.halley.common.channel.tcp.connection.Response;
import com.tencent.halley.common.channel.tcp.jce.JceWriter;
import com.tencent.halley.common.channel.tcp.jce.JceReader;
import com.tencent.halley.common.channel.tcp.protocol.ApplicationData;
import com.tencent.halley.common.channel.tcp.protocol.ClientInfo;
import com.tencent.halley.common.logging.ErrorInfo;
import com.tencent.halley.common.logging.HalleyLog;
import com.tencent.halley.common.logging.LogTagProvider;
import com.tencent.halley.common.logging.ProcessUtil;
import com.tencent.halley.common.security.HandshakeCipher;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public abstract class DataPacket {
    /**
     * Header fields, in the order getContent writes them; length holds the whole frame size,
     * header included, once getContent has run.
     */
    public byte stx;
    public int length;
    public short version;
    public int clientIp;
    public byte type;
    public int seq;
    public int appId;
    public short code;
    public String extraInfo;
    /**
     * Records in wire order; outgoing build steps append to it, and IncomingPacket.parse appends
     * each record it reads.
     */
    public List<PacketRecord> records = new ArrayList<>();

    @Override
    public String toString() {
        return "DataPacket{stx=" + this.stx + ", len=" + this.length + ", version=" + this.version + ", clientip=" + this.clientIp + ", type=" + this.type + ", seq=" + this.seq + ", code=" + this.code + ", appid=" + this.appId + ", records=" + this.records.size() + '}';
    }

    /**
     * Frame type 1 carrying the given payload as a type-1 record, preceded by a type-8 record when
     * extraInfo is set.
     */
    public static final class HandshakePacket extends DataPacket.OutgoingPacket {
        private byte[] payload;

        public HandshakePacket(int appId, int seq, byte[] payload) {
            super(appId, seq);
            this.type = 1;
            this.payload = payload;
        }

        @Override
        public final String getLogName() {
            return "hand-shake";
        }

        @Override
        public final ErrorInfo build() {
            // No step here can fail, so the returned ErrorInfo is left as created.
            ErrorInfo error = new ErrorInfo();
            this.addExtraRecord();
            PacketRecord record = new PacketRecord(1, this.payload);
            this.records.add(record);
            return error;
        }
    }

    /**
     * Frame type 2 whose body is the request serialized with JceWriter and then encrypted by the
     * given cipher into a type-6 record.
     */
    public static final class EncryptedRequest extends DataPacket.OutgoingPacket {
        public ApplicationData request;

        private HandshakeCipher cipher;

        public EncryptedRequest(int appId, int seq, ApplicationData request, ClientInfo clientInfo, HandshakeCipher cipher) {
            super(appId, seq);
            this.type = 2;
            this.request = request;
            this.cipher = cipher;
        }

        @Override
        public final String getLogName() {
            return this.request.serviceId + "-" + this.request.cmd;
        }

        @Override
        public final ErrorInfo build() {
            ErrorInfo error = new ErrorInfo();

            JceWriter writer = new JceWriter();
            this.request.writeTo(writer);
            byte[] body = writer.toByteArray();

            // An empty or null ciphertext sets -203 and adds no records, so getContent returns
            // null and keeps that code.
            byte[] encryptedBody = this.cipher.encrypt(body);
            if (ProcessUtil.isEmpty(encryptedBody)) {
                error.errorCode = -203;
            } else {
                this.addExtraRecord();
                PacketRecord record = new PacketRecord(6, encryptedBody);
                this.records.add(record);
            }
            return error;
        }
    }

    /**
     * Common header setup and serialization for frames sent by the client; subclasses only supply
     * records through build.
     */
    public static abstract class OutgoingPacket extends DataPacket implements Packet {
        private int errorCode = 0;
        private String errorMessage = "";

        public OutgoingPacket(int appId, int seq) {
            // stx 126, version 1 and clientIp 0 are fixed for every outgoing frame; length is
            // computed later by getContent.
            this.stx = 126;
            this.length = 0;
            this.version = 1;
            this.clientIp = 0;
            this.seq = seq;
            this.appId = appId;
        }

        @Override
        public final boolean isHeartBeat() {
            return false;
        }

        @Override
        public final int getSeq() {
            return this.seq;
        }

        @Override
        public final int getErrorCode() {
            return this.errorCode;
        }

        @Override
        public final String getErrorMessage() {
            return this.errorMessage;
        }

        /**
         * Appends this frame's records and returns an ErrorInfo whose nonzero errorCode makes
         * getContent return null.
         */
        public abstract ErrorInfo build();

        /**
         * Adds extraInfo as a type-8 record encoded with the platform default charset; null or
         * empty extraInfo adds nothing. Both build methods call it before adding their own record,
         * so it comes first on the wire.
         */
        public final void addExtraRecord() {
            byte[] e = null;
            if (!TextUtils.isEmpty(this.extraInfo)) {
                e = this.extraInfo.getBytes();
            }

            if (e != null) {
                PacketRecord record = new PacketRecord(8, e);
                this.records.add(record);
            }
        }

        @Override
        public final byte[] getContent() {
            try {
                // build runs on every call and appends to records, which is not cleared here, so
                // records from earlier calls stay in the list.
                ErrorInfo error = this.build();
                if (error.errorCode != 0) {
                    this.errorCode = error.errorCode;
                    this.errorMessage = error.message;
                    return null;
                } else {
                    // 22 header bytes plus, per record, 5 bytes of type and length plus its
                    // content; e.g. a handshake with a 10-byte payload and no extraInfo gives 22 +
                    // 5 + 10 = 37.
                    this.length = 22;

                    for (PacketRecord content : this.records) {
                        int bytes = 5 + content.length;
                        if (bytes > 0) {
                            this.length += bytes;
                        }
                    }

                    byte[] content1 = new byte[this.length];

                    // Header layout by offset: stx at 0, length 1-4, version 5-6, clientIp 7-10,
                    // type 11, seq 12-15, code 16-17, appId 18-21; only the first 4 or 2 bytes of
                    // each toBytes result are copied.
                    content1[0] = this.stx;
                    System.arraycopy(ProcessUtil.toBytes(this.length), 0, content1, 1, 4);
                    System.arraycopy(ProcessUtil.toBytes(this.version), 0, content1, 5, 2);
                    System.arraycopy(ProcessUtil.toBytes(this.clientIp), 0, content1, 7, 4);
                    content1[11] = this.type;
                    System.arraycopy(ProcessUtil.toBytes(this.seq), 0, content1, 12, 4);
                    System.arraycopy(ProcessUtil.toBytes(this.code), 0, content1, 16, 2);
                    System.arraycopy(ProcessUtil.toBytes(this.appId), 0, content1, 18, 4);
                    int pos = 22;
                    byte[] recordBytes = null;

                    for (PacketRecord record : this.records) {
                        // Each record is staged in its own array and then copied at pos; a
                        // zero-length record writes only its 5-byte prefix and never reads
                        // content, so null content is allowed there.
                        recordBytes = new byte[5 + record.length];
                        recordBytes[0] = record.type;
                        System.arraycopy(ProcessUtil.toBytes(record.length), 0, recordBytes, 1, 4);
                        if (record.length > 0) {
                            System.arraycopy(record.content, 0, recordBytes, 5, record.length);
                        }

                        System.arraycopy(recordBytes, 0, content1, pos, recordBytes.length);
                        pos += recordBytes.length;
                    }

                    return content1;
                }
            } catch (Throwable t) {
                t.printStackTrace();
                this.errorCode = -205;
                this.errorMessage = t.getClass().getName() + ":" + t.getLocalizedMessage();
                return null;
            }
        }
    }

    /**
     * A received frame whose raw bytes parse reads as records starting at raw[0].
     */
    public static final class IncomingPacket extends DataPacket implements Response {
        public int errorCode = 0;
        public String errorMessage = "";
        public byte[] raw;
        public int recvTime = 0;

        @Override
        public final int getSeq() {
            return this.seq;
        }

        @Override
        public final int getErrorCode() {
            return this.errorCode;
        }

        @Override
        public final String getErrorMessage() {
            return this.errorMessage;
        }

        /**
         * Returns true with no records when raw is null or empty. Records are appended as they are
         * read, so a false result can leave earlier records in the list.
         */
        public final boolean parse() {
            if (!ProcessUtil.isEmpty(this.raw)) {
                try {
                    int pos = 0;

                    // Runs while at least two bytes remain, so a single trailing byte is ignored.
                    // E.g. 8 bytes holding a type, length 3 and 3 content bytes give one record
                    // and pos 8, which ends the loop.
                    while (pos < this.raw.length - 1) {
                        PacketRecord record = new PacketRecord();
                        int offset = pos + 1;
                        record.type = this.raw[pos];
                        record.length = ProcessUtil.readInt(this.raw, offset);
                        offset += 4;
                        boolean valid;
                        // each record is 1 byte type + 4 bytes length + content
                        if (record.length >= 0 && record.length + 5 <= this.raw.length - pos) {
                            // Zero-length records keep content null.
                            if (record.length > 0) {
                                record.content = new byte[record.length];
                                System.arraycopy(this.raw, offset, record.content, 0, record.length);
                            }
                            valid = true;
                        } else {
                            valid = false;
                        }

                        if (!valid) {
                            return false;
                        }

                        pos += 5 + record.length;
                        this.records.add(record);
                    }
                } catch (Throwable t) {
                    // Any exception, such as reading or copying past the end of raw, turns into
                    // false.
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Reads only packet.records, so parse must have run first; it keeps references to the record
     * arrays rather than copies.
     */
    public static final class RecordParser {
        private DataPacket.IncomingPacket packet;
        public byte[] serverHello;
        public byte[] ticket;
        public byte[] keyShare;
        public byte[] serverContent;

        public RecordParser(DataPacket.IncomingPacket packet) {
            this.packet = packet;
        }

        /**
         * Types 2, 3, 4 and 7 fill serverHello, ticket, keyShare and serverContent; other types are
         * ignored. A later record of the same type overwrites an earlier one, and absent types stay
         * null.
         */
        public final void parseRecords() {
            for (PacketRecord record : this.packet.records) {
                switch (record.type) {
                    case 2:
                        this.serverHello = record.content;
                        break;
                    case 3:
                        this.ticket = record.content;
                        break;
                    case 4:
                        this.keyShare = record.content;
                        break;
                    case 7:
                        this.serverContent = record.content;
                }
            }
        }
    }

    /**
     * Turns the type-6 record of a parsed packet into an ApplicationData by decrypting it with the
     * handshake cipher and reading the plaintext with JceReader.
     */
    public static final class ResponseDecoder implements LogTagProvider {
        IncomingPacket packet;
        public ApplicationData response;

        public ResponseDecoder(IncomingPacket packet) {
            this.packet = packet;
        }

        public final ErrorInfo decode(HandshakeCipher handshakeCipher) {
            ErrorInfo error = new ErrorInfo();
            //Judge received packet is data packet
            PacketRecord dataRecord = null;

            // Only the first type-6 record is used; later ones are ignored.
            for (PacketRecord record : this.packet.records) {
                if (record.type == 6) {
                    dataRecord = record;
                    break;
                }
            }

            // Error codes: -211 no type-6 record, -212 empty record, -204 decryption gave nothing
            // or threw, -209 decoding the plaintext failed.
            if (dataRecord == null) {
                error.errorCode = -211;
            } else if (ProcessUtil.isEmpty(dataRecord.content)) {
                error.errorCode = -212;
            } else {
                byte[] plain = null;

                try {
                    //Decrypt to get the body
                    plain = handshakeCipher.decrypt(dataRecord.content);
                } catch (Throwable t) {
                    // A decrypt exception is only logged; plain stays null and is reported as -204
                    // below.
                    HalleyLog.e("halley-cloud-DataPacket", "decrypt err", t);
                }

                if (!ProcessUtil.isEmpty(plain)) {
                    try {
                        // response is assigned before reading, so after a -209 failure it is
                        // non-null but only partly filled, and getLogName still uses it.
                        this.response = new ApplicationData();

                        JceReader reader = new JceReader(plain);

                        this.response.readFrom(reader);
                    } catch (Throwable t) {
                        error.errorCode = -209;
                        error.message = "ApplicationData decode fail.";
                        HalleyLog.e("halley-cloud-DataPacket", "ApplicationData jce err, plain:" + ProcessUtil.toHex(plain), t);
                    }
                } else {
                    error.errorCode = -204;
                }
            }

            return error;
        }

        @Override
        public final String getLogName() {
            return this.response == null ? "null" : this.response.serviceId + "-" + this.response.cmd;
        }
    }
}
