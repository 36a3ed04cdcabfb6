/*
 * Pairs one report item with a long time value for the JCE wire format, nesting the item struct at
 * tag 0 and the time at tag 1. Both tags are optional on read, and the item is written only when
 * present, so a report can carry just a time. display, displaySimple and equals walk the two
 * fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExposureClickReport extends JceStruct implements Cloneable {
    /**
     * Static prototype passed to readFrom so the stream knows to decode tag 0 as an
     * ExposureClickReportItem; every instance shares it.
     */
    static ExposureClickReportItem cache_reportItem = new ExposureClickReportItem();
    public ExposureClickReportItem reportItem = null;
    public long time = 0;

    public ExposureClickReport() {
    }

    public ExposureClickReport(ExposureClickReportItem reportItem, long time) {
        this.reportItem = reportItem;
        this.time = time;
    }

    public String className() {
        return "jce.ExposureClickReport";
    }

    /**
     * Shallow clone: the copy refers to the same reportItem object as the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.reportItem, "reportItem");
        jceDisplayer.display(this.time, "time");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.reportItem, true);
        jceDisplayer.displaySimple(this.time, false);
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        ExposureClickReport exposureClickReport = (ExposureClickReport) obj;
        if (JceUtil.equals(this.reportItem, exposureClickReport.reportItem) && JceUtil.equals(this.time, exposureClickReport.time)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.ExposureClickReport";
    }

    public ExposureClickReportItem getReportItem() {
        return this.reportItem;
    }

    public long getTime() {
        return this.time;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Both reads are optional; the current time is passed into the read as its default value.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.reportItem = (ExposureClickReportItem) jceInputStream.read(cache_reportItem, 0, false);
        this.time = jceInputStream.read(this.time, 1, false);
    }

    public void setReportItem(ExposureClickReportItem reportItem) {
        this.reportItem = reportItem;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A null reportItem drops tag 0 from the output while time always goes out at tag 1, e.g. a
     * report with only time set writes just tag 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.reportItem != null) {
            jceOutputStream.write(this.reportItem, 0);
        }
        jceOutputStream.write(this.time, 1);
    }
}
