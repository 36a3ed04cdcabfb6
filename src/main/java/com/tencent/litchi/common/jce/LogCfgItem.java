package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Stat log config of one level: its report triggers, the log types it covers and how many logs
 * are written at once. Tags level=0, stLogTriggerCfgItem=1, logTypeList=2, writeDbCount=3.
 */
public final class LogCfgItem extends JceStruct {
    static ArrayList<TriggerCfgItem> cache_stLogTriggerCfgItem;
    static ArrayList<Integer> cache_logTypeList;

    static {
        cache_stLogTriggerCfgItem = new ArrayList<TriggerCfgItem>();
        cache_stLogTriggerCfgItem.add(new TriggerCfgItem());
        cache_logTypeList = new ArrayList<Integer>();
        cache_logTypeList.add(0);
    }

    public byte level = 0;
    public ArrayList<TriggerCfgItem> stLogTriggerCfgItem = null;
    public ArrayList<Integer> logTypeList = null;
    public int writeDbCount = 0;

    public LogCfgItem() {
    }

    public void readFrom(JceInputStream _is) {
        this.level = _is.read(level, 0, false);
        this.stLogTriggerCfgItem = (ArrayList<TriggerCfgItem>) _is.read(cache_stLogTriggerCfgItem, 1, false);
        this.logTypeList = (ArrayList<Integer>) _is.read(cache_logTypeList, 2, false);
        this.writeDbCount = _is.read(writeDbCount, 3, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(level, 0);
        if (null != stLogTriggerCfgItem) {
            _os.write(stLogTriggerCfgItem, 1);
        }
        if (null != logTypeList) {
            _os.write(logTypeList, 2);
        }
        _os.write(writeDbCount, 3);
    }
}
