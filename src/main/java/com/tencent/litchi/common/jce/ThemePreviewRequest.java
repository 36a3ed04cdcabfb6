package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Request for the cards a theme would show: the crawl conditions at tag 0 and the paging
 * context the previous reply handed back at tag 1.
 */
public final class ThemePreviewRequest extends JceStruct implements Cloneable {
    static ArrayList<CrawlCondition> cache_cond = new ArrayList<>();
    public ArrayList<CrawlCondition> cond = null;
    public String contextData = "";

    static {
        cache_cond.add(new CrawlCondition());
    }

    public ThemePreviewRequest() {
    }

    public void writeTo(JceOutputStream stream) {
        if (this.cond != null) {
            stream.write(this.cond, 0);
        }
        if (this.contextData != null) {
            stream.write(this.contextData, 1);
        }
    }

    public void readFrom(JceInputStream stream) {
        this.cond = (ArrayList<CrawlCondition>) stream.read(cache_cond, 0, false);
        this.contextData = stream.readString(1, false);
    }
}
