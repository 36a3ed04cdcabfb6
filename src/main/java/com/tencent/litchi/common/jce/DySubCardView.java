/*
 * Describes one sub-card as a model type, shared common attributes and a list of DyView entries.
 * writeTo encodes it and readFrom decodes it under JCE tags 0, 1 and 2, the same three tags, types
 * and requirement flags that open DyLayoutModel.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 子卡片协议
 */
public final class DySubCardView extends JceStruct implements Cloneable
{
	/**
	 * Static prototypes that tell the reader to build tag 1 as a DyCommonAttr and each tag 2
	 * element as a DyView.
	 */
	static DyCommonAttr cache_common_attr;
	static ArrayList<DyView> cache_view_list;
	static
	{
		cache_common_attr = new DyCommonAttr();
		cache_view_list = new ArrayList<DyView>();
		DyView view;
		view = new DyView();
		cache_view_list.add(view);
	}
	
	/**
	 * 子卡片对应的模式
	 */
	public int model_type = 0;
	/**
	 * 公共属性
	 */
	public DyCommonAttr common_attr = null;
	/**
	 * 视图列表
	 */
	public ArrayList<DyView> view_list = null;
	
	public DySubCardView()
	{
	}
	
	/**
	 * Keeps the given list reference rather than copying it, so later changes to that list show
	 * through this object.
	 */
	public DySubCardView(int model_type, DyCommonAttr common_attr, ArrayList<DyView> view_list)
	{
		this.model_type = model_type;
		this.common_attr = common_attr;
		this.view_list = view_list;
	}

	public String className()
	{
		return "jce.DySubCardView";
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
		_ds.display(model_type, "model_type");
		_ds.display(common_attr, "common_attr");
		_ds.display(view_list, "view_list");
	}
	
	/**
	 * Only the last field passes false, so no separator trails view_list.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(model_type, true);
		_ds.displaySimple(common_attr, true);
		_ds.displaySimple(view_list, false);
	}
	
	public boolean equals(Object o)
	{
		if (o == null){
			return false;
		}
		DySubCardView other = (DySubCardView) o;
		return (JceUtil.equals(this.model_type, other.model_type))
				&& (JceUtil.equals(this.common_attr, other.common_attr))
				&& (JceUtil.equals(this.view_list, other.view_list));
	}
	
	public String fullClassName()
	{
		return "com.tencent.litchi.common.jce.DySubCardView";
	}
	
	public DyCommonAttr getCommon_attr()
	{
		return this.common_attr;
	}
	
	public int getModel_type()
	{
		return this.model_type;
	}
	
	public ArrayList<DyView> getView_list()
	{
		return this.view_list;
	}
	
	/**
	 * Prints a stack trace and returns 0 on every call.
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
		// model_type and common_attr are required; only view_list may be absent from the stream.
		this.model_type = _is.read(this.model_type, 0, true);
		this.common_attr = ((DyCommonAttr) _is.read(cache_common_attr, 1, true));
		this.view_list = ((ArrayList<DyView>) _is.read(cache_view_list, 2, false));
	}
	
	public void setCommon_attr(DyCommonAttr common_attr)
	{
		this.common_attr = common_attr;
	}
	
	public void setModel_type(int model_type)
	{
		this.model_type = model_type;
	}
	
	public void setView_list(ArrayList<DyView> view_list)
	{
		this.view_list = view_list;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		// The two required fields are written unconditionally, while a null view_list drops tag 2.
		_os.write(this.model_type, 0);
		_os.write(this.common_attr, 1);
		if (this.view_list != null) {
			_os.write(this.view_list, 2);
		}
	}
}
