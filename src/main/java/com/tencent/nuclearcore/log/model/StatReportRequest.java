/*
 * Wraps a list of report items together with a log level as a JCE request body. The list is
 * written under tag 0 and the level under tag 1, and both are read back with the same tags. equals
 * compares both fields, and clone is shallow, so a clone shares the same list.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class StatReportRequest extends JceStruct implements Cloneable {
    /**
     * One-element template whose empty item tells readFrom the list's element type; it is static,
     * shared, and used only by readFrom.
     */
    static ArrayList<StatReportItem> cache_statReport = new ArrayList<>();
    public int logLevel = 0;
    public ArrayList<StatReportItem> statReport = null;

    static {
        StatReportItem stat_statReportItem = new StatReportItem();
        cache_statReport.add(stat_statReportItem);
    }

    public StatReportRequest() {
    }

    public StatReportRequest(ArrayList<StatReportItem> statReport, int logLevel) {
        this.statReport = statReport;
        this.logLevel = logLevel;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list is skipped entirely, while logLevel is always written, so a default request
        // still encodes tag 1 as 0.
        if (this.statReport != null) {
            _os.write(this.statReport, 0);
        }
        _os.write(this.logLevel, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        this.statReport = (ArrayList) _is.read(cache_statReport, 0, false);
        this.logLevel = _is.read(this.logLevel, 1, false);
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == null) {
            return false;
        }
        StatReportRequest t = (StatReportRequest) o;
        if (!JceUtil.equals(this.statReport, t.statReport) || !JceUtil.equals(this.logLevel, t.logLevel)) {
            z = false;
        }
        return z;
    }

    // No key fields are defined, so the hash is always 0.
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
}
