/*
 * Batches StatReportItem entries with a log level for a statistics report, encoded as JCE tag 0
 * (the list, required) and tag 1 (logLevel, optional). Each list element is written and read
 * through StatReportItem's own writeTo and readFrom, so the item tags nest inside tag 0. The
 * constructor takes the list first, matching tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StatReportRequest extends JceStruct implements Cloneable {
    /**
     * Prototype list; the static block adds one empty item so the list carries an element for the
     * stream to take its element type from.
     */
    static ArrayList<StatReportItem> cache_statReport = new ArrayList<>();
    public int logLevel = 0;
    public ArrayList<StatReportItem> statReport = null;

    static {
        cache_statReport.add(new StatReportItem());
    }

    public StatReportRequest(ArrayList<StatReportItem> statReport, int logLevel) {
        this.statReport = statReport;
        this.logLevel = logLevel;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.statReport, "statReport");
        _ds.display(this.logLevel, "logLevel");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.statReport, true);
        _ds.displaySimple(this.logLevel, false);
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StatReportRequest _t = (StatReportRequest) o;
        // The lists are compared through JceUtil together with logLevel; a null argument gives
        // false.
        if (JceUtil.equals(this.statReport, _t.statReport) && JceUtil.equals(this.logLevel, _t.logLevel)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.statReport, 0);
        _os.write(this.logLevel, 1);
    }

    public void readFrom(JceInputStream _is) {
        // The raw ArrayList cast is unchecked; elements come back as StatReportItem because that
        // is the prototype's element type.
        this.statReport = (ArrayList) _is.read(cache_statReport, 0, true);
        // logLevel keeps its current value when tag 1 is missing.
        this.logLevel = _is.read(this.logLevel, 1, false);
    }

    public StatReportRequest() {
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.StatReportRequest";
    }

    public String className() {
        return "jce.StatReportRequest";
    }

    public ArrayList<StatReportItem> getStatReport() {
        return this.statReport;
    }

    public void setStatReport(ArrayList<StatReportItem> statReport) {
        this.statReport = statReport;
    }

    public int getLogLevel() {
        return this.logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
