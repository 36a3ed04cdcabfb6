/*
 * Wraps one ExposureClickReportItem together with a long time value as a JCE struct, so the pair
 * can be written to a JceOutputStream and read back from a JceInputStream under tags 0 and 1.
 * writeTo and readFrom must use the same tag numbers. The static cache_reportItem instance is
 * handed to the reader as the type template for tag 0.
 */
package com.tencent.nuclearcore.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ExposureClickReport extends JceStruct implements Cloneable {
    /**
     * Shared instance built once in the static block at the end of the class; readFrom passes it
     * so the stream knows to decode tag 0 as an ExposureClickReportItem.
     */
    static ExposureClickReportItem cache_reportItem;
    public ExposureClickReportItem reportItem = null;
    public long time = 0;

    public ExposureClickReport() {
    }

    public ExposureClickReport(ExposureClickReportItem reportItem, long time) {
        this.reportItem = reportItem;
        this.time = time;
    }

    public String className() {
        return "ExposureClickReport";
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same reportItem object; the catch
     * is not reached because the class implements Cloneable.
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
        if (!(obj instanceof ExposureClickReport)) {
            return false;
        }
        ExposureClickReport exposureClickReport = (ExposureClickReport) obj;
        if (!JceUtil.equals(this.reportItem, exposureClickReport.reportItem) || !JceUtil.equals(this.time, exposureClickReport.time)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.tencent.nuclearcore.log.jce.ExposureClickReport";
    }

    public ExposureClickReportItem getReportItem() {
        return this.reportItem;
    }

    public long getTime() {
        return this.time;
    }

    public int hashCode() {
        try {
            // Each call throws and catches its own exception, prints the stack trace and returns
            // 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional (false), so a stream without tag 1 leaves the current
        // time value in place as the fallback.
        this.reportItem = (ExposureClickReportItem) jceInputStream.read(cache_reportItem, 0, false);
        this.time = jceInputStream.read(this.time, 1, false);
    }

    public void setReportItem(ExposureClickReportItem exposureClickReportItem) {
        this.reportItem = exposureClickReportItem;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null reportItem leaves tag 0 out of the output, while time is a primitive and is
        // always written.
        if (this.reportItem != null) {
            jceOutputStream.write(this.reportItem, 0);
        }
        jceOutputStream.write(this.time, 1);
    }

    static {
        ExposureClickReportItem exposureClickReportItem = new ExposureClickReportItem();
        cache_reportItem = exposureClickReportItem;
    }
}
