/*
 * Holds the reply to a comment query: a return code, a flat result list, continuation bytes with a
 * has-next flag, and three section lists for hot comments, all comments and recommended content.
 * readFrom decodes tags 0 to 6 into these fields, and writeTo emits them under the same tags,
 * omitting any null list or array.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

public final class GetCommentResponse  extends JceStruct {

	/**
	 * Each cache_ list holds one placeholder element so the stream knows which struct type to
	 * decode the list items into; readFrom passes these templates and casts the result back to the
	 * typed list.
	 */
	static  ArrayList<DyDivDataModel> cache_result = new  ArrayList<DyDivDataModel> ();
	static {
		DyDivDataModel _tempVar0 = new  DyDivDataModel();
		cache_result.add(_tempVar0);
	}

	static  byte[] cache_contextData = new  byte[1];
	static {
		cache_contextData[0] = 0;
	}

	static  ArrayList<DyDivDataModelSection> cache_hotComments = new  ArrayList<DyDivDataModelSection> ();
	static {
		DyDivDataModelSection _tempVar0 = new  DyDivDataModelSection();
		cache_hotComments.add(_tempVar0);
	}

	static  ArrayList<DyDivDataModelSection> cache_allComments = new  ArrayList<DyDivDataModelSection> ();
	static {
		DyDivDataModelSection _tempVar0 = new  DyDivDataModelSection();
		cache_allComments.add(_tempVar0);
	}

	static  ArrayList<DyDivDataModelSection> cache_recommendContents = new  ArrayList<DyDivDataModelSection> ();
	static {
		DyDivDataModelSection _tempVar0 = new  DyDivDataModelSection();
		cache_recommendContents.add(_tempVar0);
	}

	
	public  int ret = 0;
	
	
	public  ArrayList<DyDivDataModel> result = null;
	
	
	public  byte[] contextData = null;
	
	
	public  byte hasNext = 0;
	
	
	public  ArrayList<DyDivDataModelSection> hotComments = null;
	
	
	public  ArrayList<DyDivDataModelSection> allComments = null;
	
	
	public  ArrayList<DyDivDataModelSection> recommendContents = null;

	public  GetCommentResponse() {
	}

	public  GetCommentResponse ( int ret,  ArrayList<DyDivDataModel> result,  byte[] contextData,  byte hasNext,  ArrayList<DyDivDataModelSection> hotComments,  ArrayList<DyDivDataModelSection> allComments,  ArrayList<DyDivDataModelSection> recommendContents) {
		this . ret = ret;
		this . result = result;
		this . contextData = contextData;
		this . hasNext = hasNext;
		this . hotComments = hotComments;
		this . allComments = allComments;
		this . recommendContents = recommendContents;
	}

	

	@Override
	public  void readFrom( JceInputStream _jis) {
// Only ret at tag 0 is required, so a missing tag 0 makes the read fail, while tags 1 to 6 may be
// absent.
ret = _jis.read(ret, 0, true);
result = (ArrayList<DyDivDataModel>) _jis.read(cache_result, 1, false);
contextData = _jis.read(cache_contextData, 2, false);
hasNext = _jis.read(hasNext, 3, false);
hotComments = (ArrayList<DyDivDataModelSection>) _jis.read(cache_hotComments, 4, false);
allComments = (ArrayList<DyDivDataModelSection>) _jis.read(cache_allComments, 5, false);
recommendContents = (ArrayList<DyDivDataModelSection>) _jis.read(cache_recommendContents, 6, false);

	}


	@Override
	public  void writeTo( JceOutputStream _jos) {
_jos.write(ret, 0);
// Null lists and arrays are not written, so the peer sees those tags as absent; ret and hasNext
// are primitives and are always written.
if (null != result) {
_jos.write(result, 1);
}
if (null != contextData) {
_jos.write(contextData, 2);
}
_jos.write(hasNext, 3);
if (null != hotComments) {
_jos.write(hotComments, 4);
}
if (null != allComments) {
_jos.write(allComments, 5);
}
if (null != recommendContents) {
_jos.write(recommendContents, 6);
}
	}
}
