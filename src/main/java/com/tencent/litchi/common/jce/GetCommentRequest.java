/*
 * Carries a paged comment query over JCE: a topic id, a page size, opaque continuation bytes with
 * a has-next flag, and theme, channel and request version. readFrom and writeTo use the same tag
 * numbers 0 to 6, so each field must keep its tag on both sides.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetCommentRequest  extends JceStruct {

	/**
	 * Template that readFrom passes for tag 2; its single byte only tells the stream that the
	 * field decodes as a byte array.
	 */
	static  byte[] cache_contextData = new  byte[1];
	static {
		cache_contextData[0] = 0;
	}

	
	public  String topic_id = "";
	
	
	public  int pageSize = 0;
	
	
	public  byte[] contextData = null;
	
	
	public  byte hasNext = 0;

	
	public  String themeId = "";

	
	public  String channelID = "";
	
	

	public  int reqVer = 0;

	public  GetCommentRequest() {
	}

	public  GetCommentRequest ( String topic_id,  int pageSize, byte[] contextData, byte hasNext, String themeId, String channelID, int reqVer) {
		this . topic_id = topic_id;
		this . pageSize = pageSize;
		this . contextData = contextData;
		this . hasNext = hasNext;
		this . themeId = themeId;
		this .channelID = channelID;
		this.reqVer = reqVer;
	}

	

	@Override
	public  void readFrom( JceInputStream _jis) {
// Tag 0 is the only required tag, so a stream without it fails to read; tags 1 to 6 are optional.
topic_id = _jis.readString(0, true);
pageSize = _jis.read(pageSize, 1, false);
contextData = _jis.read(cache_contextData, 2, false);
hasNext = _jis.read(hasNext, 3, false);
themeId = _jis.readString(4, false);
channelID = _jis.readString(5, false);
reqVer = _jis.read(reqVer, 6, false);

	}


	@Override
	public  void writeTo( JceOutputStream _jos) {
_jos.write(topic_id, 0);
_jos.write(pageSize, 1);
// A null reference is skipped, which leaves that tag out of the stream; readFrom treats tags 2, 4
// and 5 as optional, so it accepts the gap.
if (null != contextData) {
_jos.write(contextData, 2);
}
_jos.write(hasNext, 3);
if (null != themeId) {
_jos.write(themeId, 4);
}
if (null != channelID) {
_jos.write(channelID, 5);
}
_jos.write(reqVer, 6);
	}
}
