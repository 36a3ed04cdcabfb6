package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Report trigger of one log level on one network type: report once triggerNum logs are cached,
 * or every triggerInternal seconds. Tags netType=0, triggerNum=1, triggerInternal=2.
 */
public final class TriggerCfgItem extends JceStruct {
    public byte netType = 0;
    public int triggerNum = 0;
    public int triggerInternal = 0;

    public TriggerCfgItem() {
    }

    public void readFrom(JceInputStream _is) {
        this.netType = _is.read(netType, 0, false);
        this.triggerNum = _is.read(triggerNum, 1, false);
        this.triggerInternal = _is.read(triggerInternal, 2, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(netType, 0);
        _os.write(triggerNum, 1);
        _os.write(triggerInternal, 2);
    }
}
