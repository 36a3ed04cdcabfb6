/*
 * Describes a request head as a JCE struct: device and user ids, tickets, network and terminal
 * data, app details and routing fields, each under a fixed tag from 0 to 28. readFrom decodes the
 * tags in order and passes the static cache_ objects to JceInputStream so that it knows which
 * struct or list type to build. writeTo encodes the tags back in the same order. Tags 0 to 4 are
 * required; all others are optional, and writeTo omits an optional object or string field when it
 * is null.
 */
package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class BusinessRequestHead extends JceStruct {
    /**
     * These static prototypes are shared by all instances. Their only use is to be passed to
     * JceInputStream.read to give the type for their tag; decoded values go to the instance
     * fields.
     */
    static Ticket cache_ticket = new Ticket();
    static Net cache_net = new Net();
    static Terminal cache_terminal = new Terminal();
    static ApaQua cache_apaQua = new ApaQua();
    static TerminalExtra cache_terminalExtra = new TerminalExtra();
    /**
     * Ticket serves two tags, 1 and 17, and each tag has its own prototype.
     */
    static Ticket cache_csTicket = new Ticket();
    static ArrayList<ReqHeadExternal> cache_clientReqHeadExternalList = new ArrayList<>();
    static BotToken cache_botToken = new BotToken();
    public String phoneGuid = "";
    public Ticket ticket = null;
    public String qua = "";
    public Net net = null;
    public Terminal terminal = null;
    public ApaQua apaQua = null;
    public String clientIp = "";
    public int requestId = 0;
    public long uin = 0;
    public String moloDeviceId = "";
    public int carrierCode = 0;
    public int provinceCode = 0;
    public byte caller = 0;
    public String via = "";
    public int souceOrg = 0;
    public TerminalExtra terminalExtra = null;
    public int cmdId = 0;
    public Ticket csTicket = null;
    public byte isForeground = 0;
    public String lastGuid = "";
    public ArrayList<ReqHeadExternal> clientReqHeadExternalList = null;
    public String qImei = "";
    public BotToken botToken = null;
    public String botUid = "";
    public byte sceneFlag = 0;
    public String funId = "";
    public String IDFA = "";
    public String IDFV = "";
    public byte platform = 0;

    static {
        // The prototype list holds one ReqHeadExternal so the reader can tell the element type for
        // tag 20. An empty list would carry no element type at run time.
        cache_clientReqHeadExternalList.add(new ReqHeadExternal());
    }

    public BusinessRequestHead() {
    }

    /**
     * Parameters follow tag order. idfa and idfv are stored in the upper-case fields IDFA and
     * IDFV.
     */
    public BusinessRequestHead(String phoneGuid, Ticket ticket, String qua, Net net, Terminal terminal, ApaQua apaQua, String clientIp, int requestId, long uin, String moloDeviceId, int carrierCode, int provinceCode, byte caller, String via, int souceOrg, TerminalExtra terminalExtra, int cmdId, Ticket csTicket, byte isForeground, String lastGuid, ArrayList<ReqHeadExternal> clientReqHeadExternalList, String qImei, BotToken botToken, String botUid, byte sceneFlag, String funId, String idfa, String idfv, byte platform) {
        this.phoneGuid = phoneGuid;
        this.ticket = ticket;
        this.qua = qua;
        this.net = net;
        this.terminal = terminal;
        this.apaQua = apaQua;
        this.clientIp = clientIp;
        this.requestId = requestId;
        this.uin = uin;
        this.moloDeviceId = moloDeviceId;
        this.carrierCode = carrierCode;
        this.provinceCode = provinceCode;
        this.caller = caller;
        this.via = via;
        this.souceOrg = souceOrg;
        this.terminalExtra = terminalExtra;
        this.cmdId = cmdId;
        this.csTicket = csTicket;
        this.isForeground = isForeground;
        this.lastGuid = lastGuid;
        this.clientReqHeadExternalList = clientReqHeadExternalList;
        this.qImei = qImei;
        this.botToken = botToken;
        this.botUid = botUid;
        this.sceneFlag = sceneFlag;
        this.funId = funId;
        this.IDFA = idfa;
        this.IDFV = idfv;
        this.platform = platform;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // phoneGuid, ticket, qua, net and terminal (tags 0 to 4) are read with the required flag.
        // From apaQua at tag 5 onward, every tag is read as optional.
        this.phoneGuid = jceInputStream.readString(0, true);
        this.ticket = (Ticket) jceInputStream.read((JceStruct) cache_ticket, 1, true);
        this.qua = jceInputStream.readString(2, true);
        this.net = (Net) jceInputStream.read((JceStruct) cache_net, 3, true);
        this.terminal = (Terminal) jceInputStream.read((JceStruct) cache_terminal, 4, true);
        this.apaQua = (ApaQua) jceInputStream.read((JceStruct) cache_apaQua, 5, false);
        this.clientIp = jceInputStream.readString(6, false);
        this.requestId = jceInputStream.read(this.requestId, 7, false);
        this.uin = jceInputStream.read(this.uin, 8, false);
        this.moloDeviceId = jceInputStream.readString(9, false);
        this.carrierCode = jceInputStream.read(this.carrierCode, 10, false);
        this.provinceCode = jceInputStream.read(this.provinceCode, 11, false);
        // Byte tags, namely caller (12), isForeground (18), sceneFlag (24) and platform (28), use
        // the byte overload of read with the current value as the default.
        this.caller = jceInputStream.read(this.caller, 12, false);
        this.via = jceInputStream.readString(13, false);
        this.souceOrg = jceInputStream.read(this.souceOrg, 14, false);
        this.terminalExtra = (TerminalExtra) jceInputStream.read((JceStruct) cache_terminalExtra, 15, false);
        this.cmdId = jceInputStream.read(this.cmdId, 16, false);
        this.csTicket = (Ticket) jceInputStream.read((JceStruct) cache_csTicket, 17, false);
        this.isForeground = jceInputStream.read(this.isForeground, 18, false);
        this.lastGuid = jceInputStream.readString(19, false);
        // The list comes back untyped and is cast to an ArrayList of ReqHeadExternal.
        this.clientReqHeadExternalList = (ArrayList) jceInputStream.read(cache_clientReqHeadExternalList, 20, false);
        this.qImei = jceInputStream.readString(21, false);
        this.botToken = (BotToken) jceInputStream.read((JceStruct) cache_botToken, 22, false);
        this.botUid = jceInputStream.readString(23, false);
        this.sceneFlag = jceInputStream.read(this.sceneFlag, 24, false);
        this.funId = jceInputStream.readString(25, false);
        this.IDFA = jceInputStream.readString(26, false);
        this.IDFV = jceInputStream.readString(27, false);
        this.platform = jceInputStream.read(this.platform, 28, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 4 are written without a null check, while every optional object or string
        // below is skipped when null. Numeric tags are always written; for example, a uin of 0
        // still goes out under tag 8.
        jceOutputStream.write(this.phoneGuid, 0);
        jceOutputStream.write((JceStruct) this.ticket, 1);
        jceOutputStream.write(this.qua, 2);
        jceOutputStream.write((JceStruct) this.net, 3);
        jceOutputStream.write((JceStruct) this.terminal, 4);
        if (this.apaQua != null) {
            jceOutputStream.write((JceStruct) this.apaQua, 5);
        }
        if (this.clientIp != null) {
            jceOutputStream.write(this.clientIp, 6);
        }
        jceOutputStream.write(this.requestId, 7);
        jceOutputStream.write(this.uin, 8);
        if (this.moloDeviceId != null) {
            jceOutputStream.write(this.moloDeviceId, 9);
        }
        jceOutputStream.write(this.carrierCode, 10);
        jceOutputStream.write(this.provinceCode, 11);
        jceOutputStream.write(this.caller, 12);
        if (this.via != null) {
            jceOutputStream.write(this.via, 13);
        }
        jceOutputStream.write(this.souceOrg, 14);
        if (this.terminalExtra != null) {
            jceOutputStream.write((JceStruct) this.terminalExtra, 15);
        }
        jceOutputStream.write(this.cmdId, 16);
        if (this.csTicket != null) {
            jceOutputStream.write((JceStruct) this.csTicket, 17);
        }
        jceOutputStream.write(this.isForeground, 18);
        if (this.lastGuid != null) {
            jceOutputStream.write(this.lastGuid, 19);
        }
        if (this.clientReqHeadExternalList != null) {
            jceOutputStream.write(this.clientReqHeadExternalList, 20);
        }
        if (this.qImei != null) {
            jceOutputStream.write(this.qImei, 21);
        }
        if (this.botToken != null) {
            jceOutputStream.write((JceStruct) this.botToken, 22);
        }
        if (this.botUid != null) {
            jceOutputStream.write(this.botUid, 23);
        }
        jceOutputStream.write(this.sceneFlag, 24);
        if (this.funId != null) {
            jceOutputStream.write(this.funId, 25);
        }
        if (this.IDFA != null) {
            jceOutputStream.write(this.IDFA, 26);
        }
        if (this.IDFV != null) {
            jceOutputStream.write(this.IDFV, 27);
        }
        jceOutputStream.write(this.platform, 28);
    }
}
