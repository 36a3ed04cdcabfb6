/*
 * Bundles one location struct with a list of cell structs and a list of wifi structs at JCE tags
 * 0, 1 and 2, all required on read. readFrom decodes the nested struct and the list elements by
 * handing the stream static template objects built once in the static block. These are one
 * LbsLocation and one-element lists holding an LbsCell and an LbsWifiMac. writeTo emits the three
 * fields in the same tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LbsData extends JceStruct implements Cloneable {
    /**
     * One-element list whose entry tells the stream that tag 1 holds LbsCell structs; shared by
     * every instance.
     */
    static ArrayList<LbsCell> cache_cells;
    /**
     * Template passed by readFrom so the stream decodes tag 0 as an LbsLocation; shared by every
     * instance.
     */
    static LbsLocation cache_location;
    static ArrayList<LbsWifiMac> cache_wifis;
    public ArrayList<LbsCell> cells;
    public LbsLocation location;
    public ArrayList<LbsWifiMac> wifis;

    public LbsData() {
        this.location = null;
        this.cells = null;
        this.wifis = null;
    }

    static {
        // Each list template gets exactly one element because the stream takes the element type
        // from the list's first entry.
        cache_location = new LbsLocation();
        cache_cells = new ArrayList<>();
        cache_cells.add(new LbsCell());
        cache_wifis = new ArrayList<>();
        cache_wifis.add(new LbsWifiMac());
    }

    /**
     * The given list references are stored directly, so later changes to the caller's lists show
     * up in this struct.
     */
    public LbsData(LbsLocation lbsLocation, ArrayList<LbsCell> cells, ArrayList<LbsWifiMac> wifis) {
        this.location = null;
        this.cells = null;
        this.wifis = null;
        this.location = lbsLocation;
        this.cells = cells;
        this.wifis = wifis;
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
        jceDisplayer.display(this.location, "location");
        jceDisplayer.display(this.cells, "cells");
        jceDisplayer.display(this.wifis, "wifis");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.location, true);
        jceDisplayer.displaySimple(this.cells, true);
        jceDisplayer.displaySimple(this.wifis, false);
    }

    /**
     * A null argument gives false; otherwise the location and both lists are compared through
     * JceUtil in tag order.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        LbsData lbsData = (LbsData) obj;
        return JceUtil.equals(this.location, lbsData.location) && JceUtil.equals(this.cells, lbsData.cells) && JceUtil.equals(this.wifis, lbsData.wifis);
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
     * The casts are needed because the stream returns the template's general type. All three tags
     * are required, so a stream missing the location or either list is not accepted.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.location = (LbsLocation) jceInputStream.read(cache_location, 0, true);
        this.cells = (ArrayList) jceInputStream.read(cache_cells, 1, true);
        this.wifis = (ArrayList) jceInputStream.read(cache_wifis, 2, true);
    }

    /**
     * Tag order must match readFrom: location at 0, cells at 1, wifis at 2.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.location, 0);
        jceOutputStream.write(this.cells, 1);
        jceOutputStream.write(this.wifis, 2);
    }

    public LbsLocation getLocation() {
        return this.location;
    }

    public void setLocation(LbsLocation lbsLocation) {
        this.location = lbsLocation;
    }

    public ArrayList<LbsCell> getCells() {
        return this.cells;
    }

    public void setCells(ArrayList<LbsCell> cells) {
        this.cells = cells;
    }

    public ArrayList<LbsWifiMac> getWifis() {
        return this.wifis;
    }

    public void setWifis(ArrayList<LbsWifiMac> wifis) {
        this.wifis = wifis;
    }

    public String className() {
        return "jce.LbsData";
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.LbsData";
    }
}
