/*
 * Wraps a single list of CrawlSource records as a JCE struct stored under tag 0, so a whole batch
 * is written or read in one call, each element being encoded through CrawlSource's own writeTo and
 * readFrom.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CrawlSourcePack extends JceStruct implements Cloneable {
    /**
     * Sample list holding one default CrawlSource, built when this class loads, which also
     * initialises CrawlSource; readFrom gives it to the stream as the element template for tag 0.
     */
    static ArrayList<CrawlSource> cache_item;
    public ArrayList<CrawlSource> item;

    static {
        CrawlSourcePack.cache_item = new ArrayList();
        CrawlSourcePack.cache_item.add(new CrawlSource());
    }

    public CrawlSourcePack() {
        super();
        this.item = null;
    }

    public CrawlSourcePack(ArrayList<CrawlSource> item) {
        super();
        this.item = null;
        this.item = item;
    }

    public String className() {
        return "jce.CrawlSourcePack";
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.item, "item");
    }

    public void displaySimple(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).displaySimple(this.item, false);
    }

    public boolean equals(Object o) {
        boolean ret = false;
        // Null yields false; otherwise the result is whether the two item lists are equal by
        // JceUtil.equals.
        if (o != null) {
            CrawlSourcePack other = ((CrawlSourcePack) o);
            if (JceUtil.equals(this.item, other.item)) {
                ret = true;
            }

            return ret;
        }

        return ret;
    }

    public String fullClassName() {
        return "com.tencent.litchi.common.jce.CrawlSourcePack";
    }

    public ArrayList<CrawlSource> getItem() {
        return this.item;
    }

    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace.
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Tag 0 is read as optional and is the only tag this struct has.
        this.item = ((ArrayList<CrawlSource>) jceInputStream.read(CrawlSourcePack.cache_item, 0, false));
    }

    public void setItem(ArrayList<CrawlSource> item) {
        this.item = item;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // A null item writes nothing at all, so the encoded struct is then empty.
        if (this.item != null) {
            jceOutputStream.write(this.item, 0);
        }
    }
}
