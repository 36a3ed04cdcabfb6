package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.jce.Net;
import com.tencent.litchi.common.jce.TerminalExtra;
import com.tencent.litchi.common.jce.Ticket;
import com.tencent.litchi.common.jce.Terminal;

/**
 * Head of every Request (RequestBuilder fills it): the command, who asks (device, QUA, login
 * ticket) and from which network. cmdId at tag 0 is required; the server answers by it.
 */
public final class ReqHead extends JceStruct {
    static Terminal cache_terminal = new Terminal();
    static Ticket cache_ticket = new Ticket();
    static Net cache_net = new Net();
    static TerminalExtra cache_terminalExtra = new TerminalExtra();

    public int cmdId = 0;
    public String qua = "";
    public String qImei = "";
    public String phoneGuid = "";
    public Terminal terminal = null;
    public int platform = 0;
    public byte caller = 0;
    public Ticket ticket = null;
    public int cmdFlag = 0;
    public Net net = null;
    public TerminalExtra terminalExtra = null;

    public ReqHead() {
    }

    public void readFrom(JceInputStream _is) {
        this.cmdId = _is.read(cmdId, 0, true);
        this.qua = _is.readString(1, false);
        this.qImei = _is.readString(2, false);
        this.phoneGuid = _is.readString(3, false);
        this.terminal = (Terminal) _is.read(cache_terminal, 4, false);
        this.platform = _is.read(platform, 5, false);
        this.caller = _is.read(caller, 6, false);
        this.ticket = (Ticket) _is.read(cache_ticket, 7, false);
        this.cmdFlag = _is.read(cmdFlag, 8, false);
        this.net = (Net) _is.read(cache_net, 9, false);
        this.terminalExtra = (TerminalExtra) _is.read(cache_terminalExtra, 10, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(cmdId, 0);
        if (qua != null) {
            _os.write(qua, 1);
        }
        if (qImei != null) {
            _os.write(qImei, 2);
        }
        if (phoneGuid != null) {
            _os.write(phoneGuid, 3);
        }
        if (terminal != null) {
            _os.write(terminal, 4);
        }
        _os.write(platform, 5);
        _os.write(caller, 6);
        if (ticket != null) {
            _os.write(ticket, 7);
        }
        _os.write(cmdFlag, 8);
        if (net != null) {
            _os.write(net, 9);
        }
        if (terminalExtra != null) {
            _os.write(terminalExtra, 10);
        }
    }
}
