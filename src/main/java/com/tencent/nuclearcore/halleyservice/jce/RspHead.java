package com.tencent.nuclearcore.halleyservice.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Head of every Response: the command answered, its result (0 is success) and the device id the
 * server assigns (kept by DeviceUtil.savePhoneGuid).
 */
public final class RspHead extends JceStruct {
    public int cmdId = 0;
    public int ret = 0;
    public String phoneGuid = "";

    public RspHead() {
    }

    public void readFrom(JceInputStream _is) {
        this.cmdId = _is.read(cmdId, 0, true);
        this.ret = _is.read(ret, 1, true);
        this.phoneGuid = _is.readString(2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(cmdId, 0);
        _os.write(ret, 1);
        if (phoneGuid != null) {
            _os.write(phoneGuid, 2);
        }
    }
}
