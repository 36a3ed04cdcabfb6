package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device's extra details sent with requests and update checks: cpu, memory, rom, fingerprint,
 * abis, model and API level, at tags 0 to 10.
 */
public final class TerminalExtra extends JceStruct {
    public String cpuName = "";
    public int cpuCoresNum = 0;
    public int cpuMaxFreq = 0;
    public int cpuMinFreq = 0;
    public long ramTotalSize = 0;
    public String romName = "";
    public String romVersion = "";
    public String fingerprint = "";
    public String abiList = "";
    public String model = "";
    public short apiLevel = 0;

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.cpuName != null) {
            jceOutputStream.write(this.cpuName, 0);
        }
        jceOutputStream.write(this.cpuCoresNum, 1);
        jceOutputStream.write(this.cpuMaxFreq, 2);
        jceOutputStream.write(this.cpuMinFreq, 3);
        jceOutputStream.write(this.ramTotalSize, 4);
        if (this.romName != null) {
            jceOutputStream.write(this.romName, 5);
        }
        if (this.romVersion != null) {
            jceOutputStream.write(this.romVersion, 6);
        }
        if (this.fingerprint != null) {
            jceOutputStream.write(this.fingerprint, 7);
        }
        if (this.abiList != null) {
            jceOutputStream.write(this.abiList, 8);
        }
        if (this.model != null) {
            jceOutputStream.write(this.model, 9);
        }
        jceOutputStream.write(this.apiLevel, 10);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.cpuName = jceInputStream.readString(0, false);
        this.cpuCoresNum = jceInputStream.read(this.cpuCoresNum, 1, false);
        this.cpuMaxFreq = jceInputStream.read(this.cpuMaxFreq, 2, false);
        this.cpuMinFreq = jceInputStream.read(this.cpuMinFreq, 3, false);
        this.ramTotalSize = jceInputStream.read(this.ramTotalSize, 4, false);
        this.romName = jceInputStream.readString(5, false);
        this.romVersion = jceInputStream.readString(6, false);
        this.fingerprint = jceInputStream.readString(7, false);
        this.abiList = jceInputStream.readString(8, false);
        this.model = jceInputStream.readString(9, false);
        this.apiLevel = jceInputStream.read(this.apiLevel, 10, false);
    }
}
