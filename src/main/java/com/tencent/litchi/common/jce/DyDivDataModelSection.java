/*
 * Wraps one optional list of DyDivDataModel entries as a JCE struct under tag 0, so writeTo can
 * encode the list and readFrom can decode it. The static prototype list tells the decoder which
 * element type to build. display and displaySimple print the list for debugging, and equals
 * compares only that list.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.leaf.jce.DyDivDataModel;

import java.util.ArrayList;

/**
 * 字段一段表
 */
public final class DyDivDataModelSection extends JceStruct implements Cloneable
{
	/**
	 * Shared prototype holding one DyDivDataModel; the stream read uses it to know the element
	 * type of the list at tag 0, and nothing here changes it after the static block.
	 */
	static ArrayList<DyDivDataModel> cache_result;
	static
	{
		cache_result = new ArrayList<DyDivDataModel>();
		DyDivDataModel  model;
		model= new DyDivDataModel();
		cache_result.add(model);
	}
	
	/**
	 * 数组结果
	 */
	public ArrayList<DyDivDataModel> result = null;
	
	public DyDivDataModelSection()
	{
	}

	public DyDivDataModelSection(ArrayList<DyDivDataModel> result)
	{
		this.result = result;
	}

	public String className()
	{
		return "jce.DyDivDataModelSection";
	}
	public Object clone()
	{
		Object o = null;
		try{
			o = super.clone();
		}catch(CloneNotSupportedException e){
			assert false;
		}
		return o;
	}
	
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(result, "result");
	}
	
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(result, false);
	}
	
	public boolean equals(Object o)
	{
		if (o == null){
			return false;
		}
		DyDivDataModelSection other = (DyDivDataModelSection) o;
		return (JceUtil.equals(result, other.result));
	}
	
	public String fullClassName()
	{
		return "com.tencent.litchi.common.jce.DyDivDataModelSection";
	}
	
	public ArrayList<DyDivDataModel> getResult()
	{
		return this.result;
	}
	
	/**
	 * Prints a stack trace on each call and returns 0, so every instance has the same hash code.
	 */
	public int hashCode()
	{
		try{
			throw new Exception("Need define key first!");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}
	
	public void readFrom(JceInputStream _is)
	{
		// Tag 0 and its optional flag must match writeTo, which leaves the tag out when result is
		// null.
		this.result = ((ArrayList<DyDivDataModel>) _is.read(cache_result, 0, false));
	}
	
	public void setResult(ArrayList<DyDivDataModel> result)
	{
		this.result = result;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		if (this.result != null) {
			_os.write(this.result, 0);
		}
	}
}
