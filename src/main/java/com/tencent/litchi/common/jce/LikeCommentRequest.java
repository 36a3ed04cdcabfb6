/*
 * Request body naming a comment by its ID plus an operation code op, serialised with JCE under
 * tags 0 and 1. No op values or meanings are defined in this class, so any int is carried as is.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LikeCommentRequest extends JceStruct implements Cloneable {

	//评论ID
	public String comment_id = "";

	//操作类型
	public int op = 0;

	public LikeCommentRequest() {
	}

	/**
	 * Assigns both arguments as given; nothing checks the ID or the range of op.
	 */
	public LikeCommentRequest(String comment_id, int op) {
		this.comment_id = comment_id;
		this.op = op;
	}

	public String className() {
		return "jce.LikeCommentRequest";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.comment_id, "comment_id");
		_ds.display(this.op, "op");
	}

	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer _ds = new JceDisplayer(sb, level);
		// The ID passes true and op false, so one separator sits between the two values.
		_ds.displaySimple(this.comment_id, true);
		_ds.displaySimple(this.op, false);
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		LikeCommentRequest t = (LikeCommentRequest) o;
		return (
				JceUtil.equals(this.comment_id, t.comment_id) && JceUtil.equals(this.op, t.op)
		);
	}

	public String fullClassName() {
		return "com.tencent.litchi.common.jce.LikeCommentRequest";
	}

	public String getComment_id() {
		return this.comment_id;
	}

	public int getOp() {
		return this.op;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void readFrom(JceInputStream _is) {
		// Both tags are required, so decoding fails when either the comment ID or op is missing
		// from the stream.
		this.comment_id = _is.readString(0, true);
		this.op = _is.read(this.op, 1, true);
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setOp(int op) {
		this.op = op;
	}

	public void writeTo(JceOutputStream _os) {
		// Written in tag order 0 then 1, mirroring readFrom, which expects the string under tag 0
		// and the int under tag 1.
		_os.write(this.comment_id, 0);
		_os.write(this.op, 1);
	}
}
