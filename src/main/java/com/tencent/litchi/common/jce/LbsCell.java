/*
 * Holds five int values describing one cell entry as a JCE struct at tags 0 to 4, in the order
 * mcc, mnc, lac, cellId, rssi. Each value is required on read and always written. The constructor,
 * readFrom, writeTo, display and displaySimple all follow that one order, so a change to a field's
 * tag or position has to be made in each of them to keep encoding and decoding aligned.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LbsCell extends JceStruct implements Cloneable {
    public int cellId;
    public int lac;
    public int mcc;
    public int mnc;
    public int rssi;

    public LbsCell() {
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cellId = 0;
        this.rssi = 0;
    }

    /**
     * Arguments follow tag order; the zero defaults set first are overwritten at once, so every
     * field ends up with its argument.
     */
    public LbsCell(int mcc, int mnc, int lac, int cellId, int rssi) {
        this.mcc = 0;
        this.mnc = 0;
        this.lac = 0;
        this.cellId = 0;
        this.rssi = 0;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.cellId = cellId;
        this.rssi = rssi;
    }

    /**
     * Returns null only when cloning is refused, after the assertion fails if assertions are
     * enabled.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
            return o;
        } catch (CloneNotSupportedException e) {
            assert false;
            return o;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.mcc, "mcc");
        jceDisplayer.display(this.mnc, "mnc");
        jceDisplayer.display(this.lac, "lac");
        jceDisplayer.display(this.cellId, "cellId");
        jceDisplayer.display(this.rssi, "rssi");
    }

    /**
     * Fields are written in tag order, and rssi, the last, passes false so no separator follows
     * it.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.mcc, true);
        jceDisplayer.displaySimple(this.mnc, true);
        jceDisplayer.displaySimple(this.lac, true);
        jceDisplayer.displaySimple(this.cellId, true);
        jceDisplayer.displaySimple(this.rssi, false);
    }

    /**
     * A null argument gives false; two cells are equal only when all five ints match, so cells
     * that differ only in rssi are not equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LbsCell lbsCell = (LbsCell) obj;
        return JceUtil.equals(this.mcc, lbsCell.mcc) && JceUtil.equals(this.mnc, lbsCell.mnc) && JceUtil.equals(this.lac, lbsCell.lac) && JceUtil.equals(this.cellId, lbsCell.cellId) && JceUtil.equals(this.rssi, lbsCell.rssi);
    }

    // No key fields are defined, so the failure is logged and 0 returned.
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * All five tags are read with the required flag, so the stream must hold every field; the
     * current values only pick the int overload of read.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.mcc = jceInputStream.read(this.mcc, 0, true);
        this.mnc = jceInputStream.read(this.mnc, 1, true);
        this.lac = jceInputStream.read(this.lac, 2, true);
        this.cellId = jceInputStream.read(this.cellId, 3, true);
        this.rssi = jceInputStream.read(this.rssi, 4, true);
    }

    /**
     * Every field is written unconditionally, zeros included, so any instance encoded here carries
     * all five tags that readFrom requires.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.mcc, 0);
        jceOutputStream.write(this.mnc, 1);
        jceOutputStream.write(this.lac, 2);
        jceOutputStream.write(this.cellId, 3);
        jceOutputStream.write(this.rssi, 4);
    }

    public int getMcc() {
        return this.mcc;
    }

    public void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public int getMnc() {
        return this.mnc;
    }

    public void setMnc(int mnc) {
        this.mnc = mnc;
    }

    public int getLac() {
        return this.lac;
    }

    public void setLac(int lac) {
        this.lac = lac;
    }

    public int getCellId() {
        return this.cellId;
    }

    public void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public int getRssi() {
        return this.rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String className() {
        return "jce.LbsCell";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.LbsCell";
    }
}
