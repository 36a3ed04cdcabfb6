package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Log config sent in a SettingCfg of type 1. logSuperType tells stat logs (4) from delayed
 * logs (7). Tags logCfgItemList=0, netType=1, maxNum=2, internal=3, logSuperType=4.
 */
public final class LogCfg extends JceStruct {
    static ArrayList<LogCfgItem> cache_logCfgItemList;

    static {
        cache_logCfgItemList = new ArrayList<LogCfgItem>();
        cache_logCfgItemList.add(new LogCfgItem());
    }

    public ArrayList<LogCfgItem> logCfgItemList = null;
    public byte netType = 0;
    public int maxNum = 0;
    public int internal = 0;
    public int logSuperType = 0;

    public LogCfg() {
    }

    public void readFrom(JceInputStream _is) {
        this.logCfgItemList = (ArrayList<LogCfgItem>) _is.read(cache_logCfgItemList, 0, false);
        this.netType = _is.read(netType, 1, false);
        this.maxNum = _is.read(maxNum, 2, false);
        this.internal = _is.read(internal, 3, false);
        this.logSuperType = _is.read(logSuperType, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (null != logCfgItemList) {
            _os.write(logCfgItemList, 0);
        }
        _os.write(netType, 1);
        _os.write(maxNum, 2);
        _os.write(internal, 3);
        _os.write(logSuperType, 4);
    }
}
