/*
 * Sends four string identifiers and an int version as a JCE struct under tags 0 to 4, all optional
 * on read. Unlike several other structs here, it defines no clone, display or equals of its own,
 * only the encode and decode pair.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetTimelineProcessRequest extends JceStruct {
    public String timelineID = "";
    public String themeID = "";
    public String contentID = "";
    public String channelID = "";
    public int reqVer = 0;

    public GetTimelineProcessRequest() {
    }

    public GetTimelineProcessRequest(String timelineID, String themeID, String contentID, String channelID, int reqVer) {
        this.timelineID = timelineID;
        this.themeID = themeID;
        this.contentID = contentID;
        this.channelID = channelID;
        this.reqVer = reqVer;
    }

    public void readFrom(JceInputStream _is) {
        this.timelineID = _is.readString(0, false);
        this.themeID = _is.readString(1, false);
        this.contentID = _is.readString(2, false);
        this.channelID = _is.readString(3, false);
        // A missing tag 4 keeps the current reqVer, which the call passes as the default.
        this.reqVer = _is.read(this.reqVer, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        if (this.timelineID != null) {
            _os.write(this.timelineID, 0);
        }
        if (this.themeID != null) {
            _os.write(this.themeID, 1);
        }
        if (this.contentID != null) {
            _os.write(this.contentID, 2);
        }
        if (this.channelID != null) {
            _os.write(this.channelID, 3);
        }
        // reqVer is always written, even when 0, while null strings are left out.
        _os.write(this.reqVer, 4);
    }
}
