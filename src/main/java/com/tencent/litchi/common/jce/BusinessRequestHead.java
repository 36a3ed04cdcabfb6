/*
 * Holds the common header sent with a business request and converts it to and from the tagged JCE
 * binary format. writeTo puts each field under a fixed numeric tag from 0 to 28, and readFrom
 * reads the same tags back. The two methods must stay in step with each other and with any peer
 * that decodes the header. Tags 0 to 4 are read as required, and every later tag is optional. The
 * static cache_ objects are shared by all instances and serve only as type templates for decoding
 * the nested structs and the list. display and displaySimple walk the fields in the same tag order
 * to build debug text.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BusinessRequestHead extends JceStruct implements Cloneable {
    /**
     * These static templates are passed to readFrom so the decoder knows which type to build for
     * tags 1, 3, 4, 5, 15, 17, 20 and 22. They belong to the class, so every instance decodes with
     * the same objects. ticket and csTicket use two separate Ticket templates.
     */
    static BotToken cache_botToken;
    static ApaQua cache_apaQua = new ApaQua();
    static Ticket cache_csTicket = new Ticket();
    static Net cache_net = new Net();
    static Terminal cache_terminal = new Terminal();
    static Ticket cache_ticket = new Ticket();
    static TerminalExtra cache_terminalExtra = new TerminalExtra();
    static ArrayList<ReqHeadExternal> cache_clientReqHeadExternalList = new ArrayList<>();

    static {
        // The single placeholder element tells the decoder that tag 20 holds ReqHeadExternal
        // items. botToken's template is created here as well, after the inline initializers above
        // have run in textual order.
        cache_clientReqHeadExternalList.add(new ReqHeadExternal());
        cache_botToken = new BotToken();
    }

    /**
     * Each public field maps to one wire tag, listed in readFrom. After construction, Strings are
     * "", nested structs and the list are null, and numbers are 0. An unset optional struct or
     * list is therefore left out by writeTo, while default Strings are still written as "".
     */
    public String IDFA;
    public String IDFV;
    public ApaQua apaQua;
    public String botUid;
    public byte caller;
    public int carrierCode;
    public String clientIp;
    public ArrayList<ReqHeadExternal> clientReqHeadExternalList;
    public int cmdId;
    public byte isForeground;
    public String lastGuid;
    public byte platform;
    public int provinceCode;
    public String qua;
    public int requestId;
    public byte sceneFlag;
    public int souceOrg;
    public Terminal terminal;
    public TerminalExtra terminalExtra;
    public Ticket ticket;
    public long uin;
    public String via;
    public String qImei = "";
    public BotToken botToken = null;
    public Ticket csTicket = null;
    public Net net = null;
    public String phoneGuid = "";
    public String moloDeviceId = "";
    public String funId = "";

    /**
     * Sets every field to its default. phoneGuid is not touched here; it keeps the "" from its
     * field initializer, which runs before this body.
     */
    public BusinessRequestHead() {
        this.qua = "";
        this.ticket = null;
        this.net = null;
        this.terminal = null;
        this.apaQua = null;
        this.clientIp = "";
        this.requestId = 0;
        this.uin = 0;
        this.moloDeviceId = "";
        this.carrierCode = 0;
        this.provinceCode = 0;
        this.caller = 0;
        this.via = "";
        this.souceOrg = 0;
        this.terminalExtra = null;
        this.cmdId = 0;
        this.csTicket = null;
        this.isForeground = 0;
        this.lastGuid = "";
        this.clientReqHeadExternalList = null;
        this.qImei = "";
        this.botToken = null;
        this.botUid = "";
        this.sceneFlag = 0;
        this.funId = "";
        this.IDFA = "";
        this.IDFV = "";
        this.platform = 0;
    }

    /**
     * Every field is first reset to its default and then overwritten from the matching argument,
     * so none of the reset values survive. Arguments are stored exactly as given, including null
     * Strings and references to the caller's structs and list, which stay shared with the caller.
     */
    public BusinessRequestHead(String phoneGuid, Ticket ticket, String qua, Net net, Terminal terminal, ApaQua apaQua, String clientIp, int requestId, long uin, String moloDeviceId, int carrierCode, int provinceCode, byte caller, String via, int souceOrg, TerminalExtra terminalExtra, int cmdId, Ticket csTicket, byte isForeground, String lastGuid, ArrayList<ReqHeadExternal> clientReqHeadExternalList, String qImei, BotToken botToken, String botUid, byte sceneFlag, String funId, String IDFA, String IDFV, byte platform) {
        this.qua = "";
        this.ticket = null;
        this.net = null;
        this.terminal = null;
        this.apaQua = null;
        this.clientIp = "";
        this.requestId = 0;
        this.uin = 0;
        this.moloDeviceId = "";
        this.carrierCode = 0;
        this.provinceCode = 0;
        this.caller = 0;
        this.via = "";
        this.souceOrg = 0;
        this.terminalExtra = null;
        this.cmdId = 0;
        this.csTicket = null;
        this.isForeground = 0;
        this.lastGuid = "";
        this.clientReqHeadExternalList = null;
        this.qImei = "";
        this.botToken = null;
        this.botUid = "";
        this.sceneFlag = 0;
        this.funId = "";
        this.IDFA = "";
        this.IDFV = "";
        this.platform = 0;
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
        this.IDFA = IDFA;
        this.IDFV = IDFV;
        this.platform = platform;
    }

    /**
     * Returns the short name without the package; fullClassName returns the qualified form.
     */
    public String className() {
        return "jce.BusinessRequestHead";
    }

    @Override // com.qq.taf.jce.JceStruct
    public Object clone() {
        Object o = null;
        try {
            // Object.clone makes a shallow copy. The clone shares ticket, net, terminal, the list
            // and every other nested object with this instance, so a change made to one of them
            // through either copy shows in both.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so this branch is not expected to run. If it did run
            // with assertions disabled, the method would return null.
            assert false;
        }
        return o;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void display(StringBuilder sb, int i) {
        // Writes each field with its name in tag order 0 to 28, formatted at level i, to produce
        // readable debug output for logs.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.phoneGuid, "phoneGuid");
        jceDisplayer.display(this.ticket, "ticket");
        jceDisplayer.display(this.qua, "qua");
        jceDisplayer.display(this.net, "net");
        jceDisplayer.display(this.terminal, "terminal");
        jceDisplayer.display(this.apaQua, "apaQua");
        jceDisplayer.display(this.clientIp, "clientIp");
        jceDisplayer.display(this.requestId, "requestId");
        jceDisplayer.display(this.uin, "uin");
        jceDisplayer.display(this.moloDeviceId, "moloDeviceId");
        jceDisplayer.display(this.carrierCode, "carrierCode");
        jceDisplayer.display(this.provinceCode, "provinceCode");
        jceDisplayer.display(this.caller, "caller");
        jceDisplayer.display(this.via, "via");
        jceDisplayer.display(this.souceOrg, "souceOrg");
        jceDisplayer.display(this.terminalExtra, "terminalExtra");
        jceDisplayer.display(this.cmdId, "cmdId");
        jceDisplayer.display(this.csTicket, "csTicket");
        jceDisplayer.display(this.isForeground, "isForeground");
        jceDisplayer.display(this.lastGuid, "lastGuid");
        jceDisplayer.display(this.clientReqHeadExternalList, "clientReqHeadExternalList");
        jceDisplayer.display(this.qImei, "qImei");
        jceDisplayer.display(this.botToken, "botToken");
        jceDisplayer.display(this.botUid, "botUid");
        jceDisplayer.display(this.sceneFlag, "sceneFlag");
        jceDisplayer.display(this.funId, "funId");
        jceDisplayer.display(this.IDFA, "IDFA");
        jceDisplayer.display(this.IDFV, "IDFV");
        jceDisplayer.display(this.platform, "platform");
    }

    @Override // com.qq.taf.jce.JceStruct
    public void displaySimple(StringBuilder sb, int i) {
        // Uses the same order as display but leaves out the names. Every call passes true except
        // the last, so a separator follows each field except platform.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.phoneGuid, true);
        jceDisplayer.displaySimple(this.ticket, true);
        jceDisplayer.displaySimple(this.qua, true);
        jceDisplayer.displaySimple(this.net, true);
        jceDisplayer.displaySimple(this.terminal, true);
        jceDisplayer.displaySimple(this.apaQua, true);
        jceDisplayer.displaySimple(this.clientIp, true);
        jceDisplayer.displaySimple(this.requestId, true);
        jceDisplayer.displaySimple(this.uin, true);
        jceDisplayer.displaySimple(this.moloDeviceId, true);
        jceDisplayer.displaySimple(this.carrierCode, true);
        jceDisplayer.displaySimple(this.provinceCode, true);
        jceDisplayer.displaySimple(this.caller, true);
        jceDisplayer.displaySimple(this.via, true);
        jceDisplayer.displaySimple(this.souceOrg, true);
        jceDisplayer.displaySimple(this.terminalExtra, true);
        jceDisplayer.displaySimple(this.cmdId, true);
        jceDisplayer.displaySimple(this.csTicket, true);
        jceDisplayer.displaySimple(this.isForeground, true);
        jceDisplayer.displaySimple(this.lastGuid, true);
        jceDisplayer.displaySimple(this.clientReqHeadExternalList, true);
        jceDisplayer.displaySimple(this.qImei, true);
        jceDisplayer.displaySimple(this.botToken, true);
        jceDisplayer.displaySimple(this.botUid, true);
        jceDisplayer.displaySimple(this.sceneFlag, true);
        jceDisplayer.displaySimple(this.funId, true);
        jceDisplayer.displaySimple(this.IDFA, true);
        jceDisplayer.displaySimple(this.IDFV, true);
        jceDisplayer.displaySimple(this.platform, false);
    }

    @Override // com.qq.taf.jce.JceStruct
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        BusinessRequestHead businessRequestHead = (BusinessRequestHead) obj;
        // Compares all 29 fields with JceUtil.equals in tag order and stops at the first mismatch.
        // Nested structs are compared by their own equals, and the list is compared element by
        // element. Equal headers also agree on hashCode, because that value is constant.
        return JceUtil.equals(this.phoneGuid, businessRequestHead.phoneGuid) && JceUtil.equals(this.ticket, businessRequestHead.ticket) && JceUtil.equals(this.qua, businessRequestHead.qua) && JceUtil.equals(this.net, businessRequestHead.net) && JceUtil.equals(this.terminal, businessRequestHead.terminal) && JceUtil.equals(this.apaQua, businessRequestHead.apaQua) && JceUtil.equals(this.clientIp, businessRequestHead.clientIp) && JceUtil.equals(this.requestId, businessRequestHead.requestId) && JceUtil.equals(this.uin, businessRequestHead.uin) && JceUtil.equals(this.moloDeviceId, businessRequestHead.moloDeviceId) && JceUtil.equals(this.carrierCode, businessRequestHead.carrierCode) && JceUtil.equals(this.provinceCode, businessRequestHead.provinceCode) && JceUtil.equals(this.caller, businessRequestHead.caller) && JceUtil.equals(this.via, businessRequestHead.via) && JceUtil.equals(this.souceOrg, businessRequestHead.souceOrg) && JceUtil.equals(this.terminalExtra, businessRequestHead.terminalExtra) && JceUtil.equals(this.cmdId, businessRequestHead.cmdId) && JceUtil.equals(this.csTicket, businessRequestHead.csTicket) && JceUtil.equals(this.isForeground, businessRequestHead.isForeground) && JceUtil.equals(this.lastGuid, businessRequestHead.lastGuid) && JceUtil.equals(this.clientReqHeadExternalList, businessRequestHead.clientReqHeadExternalList) && JceUtil.equals(this.qImei, businessRequestHead.qImei) && JceUtil.equals(this.botToken, businessRequestHead.botToken) && JceUtil.equals(this.botUid, businessRequestHead.botUid) && JceUtil.equals(this.sceneFlag, businessRequestHead.sceneFlag) && JceUtil.equals(this.funId, businessRequestHead.funId) && JceUtil.equals(this.IDFA, businessRequestHead.IDFA) && JceUtil.equals(this.IDFV, businessRequestHead.IDFV) && JceUtil.equals(this.platform, businessRequestHead.platform);
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.BusinessRequestHead";
    }

    /**
     * The getters and setters below read and write the public fields directly, with no copying or
     * checks. A returned struct or list is the same object this header holds, so changing it
     * changes what writeTo will encode.
     */
    public ApaQua getApaQua() {
        return this.apaQua;
    }

    public BotToken getBotToken() {
        return this.botToken;
    }

    public String getBotUid() {
        return this.botUid;
    }

    public byte getCaller() {
        return this.caller;
    }

    public int getCarrierCode() {
        return this.carrierCode;
    }

    public String getClientIp() {
        return this.clientIp;
    }

    public ArrayList<ReqHeadExternal> getClientReqHeadExternalList() {
        return this.clientReqHeadExternalList;
    }

    public int getCmdId() {
        return this.cmdId;
    }

    public Ticket getCsTicket() {
        return this.csTicket;
    }

    public String getFunId() {
        return this.funId;
    }

    public String getIDFA() {
        return this.IDFA;
    }

    public String getIDFV() {
        return this.IDFV;
    }

    public byte getIsForeground() {
        return this.isForeground;
    }

    public String getLastGuid() {
        return this.lastGuid;
    }

    public String getMoloDeviceId() {
        return this.moloDeviceId;
    }

    public Net getNet() {
        return this.net;
    }

    public String getPhoneGuid() {
        return this.phoneGuid;
    }

    public byte getPlatform() {
        return this.platform;
    }

    public int getProvinceCode() {
        return this.provinceCode;
    }

    public String getQImei() {
        return this.qImei;
    }

    public String getQua() {
        return this.qua;
    }

    public int getRequestId() {
        return this.requestId;
    }

    public byte getSceneFlag() {
        return this.sceneFlag;
    }

    public int getSouceOrg() {
        return this.souceOrg;
    }

    public Terminal getTerminal() {
        return this.terminal;
    }

    public TerminalExtra getTerminalExtra() {
        return this.terminalExtra;
    }

    public Ticket getTicket() {
        return this.ticket;
    }

    public long getUin() {
        return this.uin;
    }

    public String getVia() {
        return this.via;
    }

    // No key fields are defined for this struct, so it always hashes to 0.
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // com.qq.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 to 4 are read with the required flag, so the decoder throws if the stream lacks
        // any of them. Reads must use the same tag numbers that writeTo uses for the same fields.
        this.phoneGuid = jceInputStream.readString(0, true);
        this.ticket = (Ticket) jceInputStream.read(cache_ticket, 1, true);
        this.qua = jceInputStream.readString(2, true);
        this.net = (Net) jceInputStream.read(cache_net, 3, true);
        this.terminal = (Terminal) jceInputStream.read(cache_terminal, 4, true);
        // From tag 5 on, every field is optional. Primitive reads pass the current field value as
        // the fallback, so a missing tag leaves that field unchanged. For example, decoding a
        // stream with no tag 7 into a fresh header leaves requestId at 0. String and struct reads
        // take no fallback value.
        this.apaQua = (ApaQua) jceInputStream.read(cache_apaQua, 5, false);
        this.clientIp = jceInputStream.readString(6, false);
        this.requestId = jceInputStream.read(this.requestId, 7, false);
        this.uin = jceInputStream.read(this.uin, 8, false);
        this.moloDeviceId = jceInputStream.readString(9, false);
        this.carrierCode = jceInputStream.read(this.carrierCode, 10, false);
        this.provinceCode = jceInputStream.read(this.provinceCode, 11, false);
        this.caller = jceInputStream.read(this.caller, 12, false);
        this.via = jceInputStream.readString(13, false);
        this.souceOrg = jceInputStream.read(this.souceOrg, 14, false);
        this.terminalExtra = (TerminalExtra) jceInputStream.read(cache_terminalExtra, 15, false);
        this.cmdId = jceInputStream.read(this.cmdId, 16, false);
        this.csTicket = (Ticket) jceInputStream.read(cache_csTicket, 17, false);
        this.isForeground = jceInputStream.read(this.isForeground, 18, false);
        this.lastGuid = jceInputStream.readString(19, false);
        // The list is decoded using the one-element template and then cast without a type check.
        // The element type therefore rests entirely on that template.
        this.clientReqHeadExternalList = (ArrayList) jceInputStream.read(cache_clientReqHeadExternalList, 20, false);
        this.qImei = jceInputStream.readString(21, false);
        this.botToken = (BotToken) jceInputStream.read(cache_botToken, 22, false);
        this.botUid = jceInputStream.readString(23, false);
        this.sceneFlag = jceInputStream.read(this.sceneFlag, 24, false);
        this.funId = jceInputStream.readString(25, false);
        this.IDFA = jceInputStream.readString(26, false);
        this.IDFV = jceInputStream.readString(27, false);
        // platform is the highest tag. A new field would take the next unused tag, 29, and that
        // tag must be added here and in writeTo alike.
        this.platform = jceInputStream.read(this.platform, 28, false);
    }

    /**
     * Each setter stores the value as passed. Setting an optional struct, list or String to null
     * makes writeTo leave that tag out.
     */
    public void setApaQua(ApaQua apaQua) {
        this.apaQua = apaQua;
    }

    public void setBotToken(BotToken botToken) {
        this.botToken = botToken;
    }

    public void setBotUid(String botUid) {
        this.botUid = botUid;
    }

    public void setCaller(byte caller) {
        this.caller = caller;
    }

    public void setCarrierCode(int carrierCode) {
        this.carrierCode = carrierCode;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setClientReqHeadExternalList(ArrayList<ReqHeadExternal> clientReqHeadExternalList) {
        this.clientReqHeadExternalList = clientReqHeadExternalList;
    }

    public void setCmdId(int cmdId) {
        this.cmdId = cmdId;
    }

    public void setCsTicket(Ticket csTicket) {
        this.csTicket = csTicket;
    }

    public void setFunId(String funId) {
        this.funId = funId;
    }

    public void setIDFA(String idfa) {
        this.IDFA = idfa;
    }

    public void setIDFV(String idfv) {
        this.IDFV = idfv;
    }

    public void setIsForeground(byte isForeground) {
        this.isForeground = isForeground;
    }

    public void setLastGuid(String lastGuid) {
        this.lastGuid = lastGuid;
    }

    public void setMoloDeviceId(String moloDeviceId) {
        this.moloDeviceId = moloDeviceId;
    }

    public void setNet(Net net) {
        this.net = net;
    }

    public void setPhoneGuid(String phoneGuid) {
        this.phoneGuid = phoneGuid;
    }

    public void setPlatform(byte platform) {
        this.platform = platform;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setQImei(String qImei) {
        this.qImei = qImei;
    }

    public void setQua(String qua) {
        this.qua = qua;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setSceneFlag(byte sceneFlag) {
        this.sceneFlag = sceneFlag;
    }

    public void setSouceOrg(int souceOrg) {
        this.souceOrg = souceOrg;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    public void setTerminalExtra(TerminalExtra terminalExtra) {
        this.terminalExtra = terminalExtra;
    }

    public void setTicket(Ticket ticket) {
        this.ticket = ticket;
    }

    public void setUin(long uin) {
        this.uin = uin;
    }

    public void setVia(String via) {
        this.via = via;
    }

    @Override // com.qq.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tags 0 to 4 are written without a null check, because readFrom on the receiving side
        // requires all five.
        jceOutputStream.write(this.phoneGuid, 0);
        jceOutputStream.write(this.ticket, 1);
        jceOutputStream.write(this.qua, 2);
        jceOutputStream.write(this.net, 3);
        jceOutputStream.write(this.terminal, 4);
        // Optional references are written only when they are non-null, so a null field leaves its
        // tag absent from the output. The reader then handles that tag as missing.
        if (this.apaQua != null) {
            jceOutputStream.write(this.apaQua, 5);
        }
        if (this.clientIp != null) {
            jceOutputStream.write(this.clientIp, 6);
        }
        // Primitive fields are always written, even when their value is 0, since they cannot be
        // null. This gives the reader a value for tags 7, 8, 10 to 12, 14, 16, 18, 24 and 28 every
        // time.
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
            jceOutputStream.write(this.terminalExtra, 15);
        }
        jceOutputStream.write(this.cmdId, 16);
        if (this.csTicket != null) {
            jceOutputStream.write(this.csTicket, 17);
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
            jceOutputStream.write(this.botToken, 22);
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
        // platform is written last, at tag 28, matching the final read in readFrom.
        jceOutputStream.write(this.platform, 28);
    }
}
