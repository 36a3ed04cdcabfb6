/*
 * Jce struct holding the 18 fields of a log event, encoded under tags 0 to 17: mostly strings such
 * as scene, slot, source and content ids, plus an action type, an object type, a
 * report-immediately flag and a recommendation byte array. writeTo, readFrom, display,
 * displaySimple and equals all walk these same fields in tag order, so adding a field means
 * updating each of them with the next free tag. Getters and setters read and write the public
 * fields directly.
 */
package com.tencent.nuclearcore.log.model;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public class STLogInfo extends JceStruct
	implements Cloneable
{
	public STLogInfo()
	{
	}

	/**
	 * Assigns all 18 fields, so every initializer default is replaced. A null string passed here
	 * later makes writeTo drop that tag. The card_id parameter feeds the cardId field.
	 */
	public STLogInfo( String scene, String slot ,String modelType ,String sourceScene ,String sourceType , String sourceSlot,
			int actionType , String contentID , String themeID , boolean reportImmediately,byte recommend_id[], String extraData, String commentID,
			int opObjType,String msgID, String subPosition,String card_id, String status )
	{
		this.scene = scene;
		this.slot = slot ;
		this.modelType = modelType ;
		this.sourceScene = sourceScene ;
		this.sourceType = sourceType ;
		this.sourceSlot = sourceSlot ;
		this.actionType = actionType ;
		this.contentID = contentID ;
		this.themeID = themeID;
		this.reportImmediately = reportImmediately;
		this.recommend_id = recommend_id;
		this.extraData = extraData;
		this.commentID = commentID;
		this.opObjType = opObjType;
		this.msgID = msgID;
		this.subPosition = subPosition;
		this.cardId = card_id;
		this.status = status;
	}

	public Object clone()
	{

		Object o = null;
		try {
			// Object.clone copies fields shallowly, so a clone shares the same recommend_id array
			// with the original, and changing its bytes shows in both.
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os)
	{
		// Each string and the byte array are written only when non-null, leaving their tags out.
		// actionType (6), reportImmediately (9) and opObjType (13) are always written, so an
		// object whose strings are all null still encodes those three tags.
		if (null != this.scene) {
			_os.write(this.scene, 0);
		}
		if (null != this.slot) {
			_os.write(this.slot, 1);
		}
		if (null != this.modelType) {
			_os.write(this.modelType, 2);
		}
		if (null != this.sourceScene) {
			_os.write(this.sourceScene, 3);
		}
		if (null != this.sourceType) {
			_os.write(this.sourceType, 4);
		}
		if (null != this.sourceSlot) {
			_os.write(this.sourceSlot, 5);
		}
		_os.write(this.actionType, 6);
		if (null != this.contentID) {
			_os.write(this.contentID, 7);
		}
		if (null != this.themeID) {
			_os.write(this.themeID, 8);
		}
		_os.write(this.reportImmediately, 9);
		if (null != this.recommend_id) {
			_os.write(this.recommend_id, 10);
		}
		if (null != this.extraData) {
			_os.write(this.extraData, 11);
		}
		if (null != this.commentID) {
			_os.write(this.commentID, 12);
		}
		_os.write(this.opObjType, 13);
		if (null != this.msgID) {
			_os.write(this.msgID, 14);
		}
		if (null != this.subPosition) {
			_os.write(this.subPosition, 15);
		}
		if (null != this.cardId) {
			_os.write(this.cardId, 16);
		}
		if (null != this.status) {
			_os.write(this.status, 17);
		}
	}

	public void display(StringBuilder _os, int _level)
	{
		// Emits each field under its name through JceDisplayer in the same order as the tags, so
		// the output lines up with what writeTo encodes.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.scene, "scene");
		_ds.display(this.slot, "slot");
		_ds.display(this.modelType, "modelType");
		_ds.display(this.sourceScene, "sourceScene");
		_ds.display(this.sourceType, "sourceType");
		_ds.display(this.sourceSlot, "sourceSlot");
		_ds.display(this.actionType, "actionType");
		_ds.display(this.contentID, "contentID");
		_ds.display(this.themeID, "themeID");
		_ds.display(this.reportImmediately, "reportImmediately");
		_ds.display(this.recommend_id, "recommend_id");
		_ds.display(this.extraData, "extraData");
		_ds.display(this.commentID, "commentID");
		_ds.display(this.opObjType, "opObjType");
		_ds.display(this.msgID, "msgID");
		_ds.display(this.subPosition, "subPosition");
		_ds.display(this.cardId,"cardId");
		_ds.display(this.status,"status");
	}

	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Writes values only, without names. Every call passes true except the last one for
		// status, so separators fall between fields and not after the end.
		_ds.displaySimple(this.scene, true);
		_ds.displaySimple(this.slot, true);
		_ds.displaySimple(this.modelType, true);
		_ds.displaySimple(this.sourceScene, true);
		_ds.displaySimple(this.sourceType, true);
		_ds.displaySimple(this.sourceSlot, true);
		_ds.displaySimple(this.actionType, true);
		_ds.displaySimple(this.contentID, true);
		_ds.displaySimple(this.themeID, true);
		_ds.displaySimple(this.reportImmediately, true);
		_ds.displaySimple(this.recommend_id, true);
		_ds.displaySimple(this.extraData, true);
		_ds.displaySimple(this.commentID, true);
		_ds.displaySimple(this.opObjType, true);
		_ds.displaySimple(this.msgID, true);
		_ds.displaySimple(this.subPosition,true);
		_ds.displaySimple(this.cardId,true);
		_ds.displaySimple(this.status,false);
	}

	public void readFrom(JceInputStream _is)
	{
		// Reads tags 0 to 17 in ascending order, each optional. Primitive reads pass the current
		// field as the fallback value, so on a fresh object actionType stays 0 and opObjType stays
		// -1 when their tags are absent.
		this.scene = _is.readString(0, false);
		this.slot = _is.readString(1, false);
		this.modelType = _is.readString(2, false);
		this.sourceScene = _is.readString(3, false);
		this.sourceType = _is.readString(4, false);
		this.sourceSlot = _is.readString(5, false);
		this.actionType = _is.read(this.actionType, 6, false);
		this.contentID = _is.readString(7, false);
		this.themeID = _is.readString(8, false);
		this.reportImmediately = _is.read(this.reportImmediately, 9, false);
		// cache_recommend_id is a one-byte template telling the decoder that tag 10 holds a byte
		// array.
		this.recommend_id = (byte[]) _is.read(cache_recommend_id, 10, false);
		this.extraData = _is.readString(11,false);
		this.commentID = _is.readString(12,false);
		this.opObjType = _is.read(this.opObjType,13,false);
		this.msgID =  _is.readString(14,false);
		this.subPosition = _is.readString(15,false);
		this.cardId = _is.readString(16,false);
		this.status = _is.readString(17,false);
	}

	public boolean equals(Object o)
	{
		boolean ret = false;
		STLogInfo t = (STLogInfo) o;
		if (o != null) {
			// Compares all 18 fields pairwise with JceUtil.equals; the && chain stops at the first
			// field that differs.
			ret = (JceUtil.equals(this.scene, t.scene)
					&& JceUtil.equals(this.slot, t.slot)
					&& JceUtil.equals(this.modelType , t.modelType) &&
					JceUtil.equals(this.sourceScene, t.sourceScene) &&
					JceUtil.equals(this.sourceType , t.sourceType) &&
					JceUtil.equals(this.sourceSlot , t.sourceSlot) &&
					JceUtil.equals(this.actionType , t.actionType) &&
					JceUtil.equals(this.contentID , t.contentID) &&
					JceUtil.equals(this.themeID , t.themeID) &&
					JceUtil.equals(this.reportImmediately , t.reportImmediately) &&
					JceUtil.equals(this.recommend_id, t.recommend_id) &&
					JceUtil.equals(this.extraData,t.extraData) &&
					JceUtil.equals(this.commentID, t.commentID) &&
					JceUtil.equals(this.opObjType, t.opObjType) && 
					JceUtil.equals(this.msgID, t.msgID) &&
					JceUtil.equals(this.subPosition, t.subPosition) &&
					JceUtil.equals(this.cardId, t.cardId) &&
					JceUtil.equals(this.status,t.status)
					);
		}
		return ret;
	}

	/**
	 * Plain accessors over the public fields follow, one getter and one setter per field, with no
	 * checks or copies.
	 */
	public String getScene()
	{
		return scene;
	}

	public void setScene( String scene)
	{
		this.scene = scene;
	}

	public String getSlot()
	{
		return slot;
	}

	public void setSlot( String slot)
	{
		this.slot = slot;
	}
	public String getModelType()
	{
		return modelType;
	}

	public void setModelType( String modelType)
	{
		this.modelType= modelType;
	}
	public String getSourceScene()
	{
		return sourceScene;
	}

	public void setSourceScene( String sourceScene)
	{
		this.sourceScene= sourceScene;
	}
	public String getSourceType()
	{
		return sourceType;
	}

	public void setSourceType( String sourceType)
	{
		this.sourceType= sourceType;
	}
	public String getSourceSlot()
	{
		return sourceSlot;
	}

	public void setSourceSlot( String sourceSlot)
	{
		this.sourceSlot= sourceSlot;
	}
	public int getActionType()
	{
		return actionType;
	}

	public void setActionType(int actionType)
	{
		this.actionType = actionType;
	}
	public String getContentID()
	{
		return contentID;
	}

	public void setContentID( String contentID)
	{
		this.contentID= contentID;
	}
	public String getThemeID()
	{
		return themeID;
	}

	public void setThemeID( String themeID)
	{
		this.themeID= themeID;
	}
	public boolean getReportImmediately()
	{
		return reportImmediately;
	}

	public void setReportImmediately( boolean reportImmediately)
	{
		this.reportImmediately= reportImmediately;
	}
	public byte[] getRecommend_id()
	{
		return recommend_id;
	}

	/**
	 * Stores the caller's array itself, so later edits to that array change what writeTo sends.
	 */
	public void setRecommend_id( byte[] recommend_id)  {
		this.recommend_id= recommend_id;
	}
	
	public String getExtraData() {
		return extraData;
	}
	
	public void setExtraData( String extraData) {
		this.extraData = extraData;
	}
	
	public String getCommentID() {
		return commentID;
	}
	
	public void setCommentID( String commentID) {
		this.commentID= commentID;
	}
	
	public int getOpObjType()
	{
		return opObjType;
	}

	public void setOpObjType(int opObjType)
	{
		this.opObjType = opObjType;
	}
	
	public String getMsgID( )
	{
		return msgID;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}
	
	
	public String getSubPosition(){
		return subPosition;
	}
	
	public void setSubPosition(String subPosition){
		this.subPosition=subPosition;
	}

	public String getCardId(){
		return cardId;
	}
	
	public void setCardId(String cardId){
		this.cardId=cardId;
	}
	
	public String getStatus(){
		return  status;
	}

	public void setStatus( String status){
		this.status=status;
	}


	
	public int hashCode()
	{
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * These initial values apply only to objects from the no-arg constructor: slot, subPosition
	 * and status start as "*", cardId as "-1", opObjType as -1, recommend_id as null, and the
	 * other strings as empty. Because all the strings start non-null, writeTo emits every string
	 * tag for such an object.
	 */
	public String scene = "";
	public String slot = "*";
	public String modelType = "";
	public String sourceScene = "";
	public String sourceType = "";
	public String sourceSlot = "";
	public int actionType = 0;
	public String contentID = "";
	public String themeID = "";
	public boolean reportImmediately = false;
	public byte recommend_id[] = null;
	public String extraData = "";
	public String commentID = "";
	public int opObjType = -1;
	public String msgID = "";
	public String subPosition = "*";
	public String cardId = "-1";
	public String status = "*";


	static byte cache_recommend_id[];
	/**
	 * Built once when the class loads and shared by every readFrom call.
	 */
	static
	{
		cache_recommend_id = new byte[1];
		cache_recommend_id[0] = 0;
	}
}
