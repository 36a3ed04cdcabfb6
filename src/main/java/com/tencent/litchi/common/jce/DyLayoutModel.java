/*
 * Describes a whole layout: a model type, shared common attributes, a list of DyView entries, a
 * format version, the device screen resolution string and a parser version. writeTo encodes it and
 * readFrom decodes it using JCE tags 0 to 5; model_type and common_attr are required and the rest
 * are optional. Static prototypes tell the reader which types to build for the struct and list
 * tags. display, displaySimple and equals cover the six fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 布局实体
 */
public final class DyLayoutModel extends JceStruct implements Cloneable
{
	/**
	 * Prototypes shared by all instances: the DyCommonAttr marks tag 1 as that struct, and the
	 * one-element list marks tag 2 as a list of DyView.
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
	 * 模型类型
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
	/**
	 * 数据格式版本
	 */
	public int version = 0;
	/**
	 * 手机终端屏幕分辨率
	 */
	public String screen_resolution = "";
	/**
	 * 组件解析器版本号
	 */
	public int parser_version = 0;
	
	public DyLayoutModel()
	{
	}
	
	public DyLayoutModel(int model_type, 
			DyCommonAttr common_attr, 
			ArrayList<DyView> view_list,
			int version, 
			String screen_resolution, 
			int parser_version)
	{
		this.model_type = model_type;
		this.common_attr = common_attr;
		this.view_list = view_list;
		this.version = version;
		this.screen_resolution = screen_resolution;
		this.parser_version = parser_version;
	}

	public String className()
	{
		return "jce.DyLayoutModel";
	}
	
	/**
	 * Returns the superclass copy; with assertions off, null comes back if cloning is refused.
	 */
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
		_ds.display(version, "version");
		_ds.display(screen_resolution, "screen_resolution");
		_ds.display(parser_version, "parser_version");
	}
	
	/**
	 * The separator flag is true for all but parser_version, the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(model_type, true);
		_ds.displaySimple(common_attr, true);
		_ds.displaySimple(view_list, true);
		_ds.displaySimple(version, true);
		_ds.displaySimple(screen_resolution, true);
		_ds.displaySimple(parser_version, false);
	}
	
	public boolean equals(Object o)
	{
		if (o == null){
			return false;
		}
		DyLayoutModel other = (DyLayoutModel) o;
		return (JceUtil.equals(this.model_type, other.model_type))
				&& (JceUtil.equals(this.common_attr, other.common_attr))
				&& (JceUtil.equals(this.view_list, other.view_list))
				&& (JceUtil.equals(this.version, other.version))
				&& (JceUtil.equals(this.screen_resolution, other.screen_resolution))
				&& (JceUtil.equals(this.parser_version, other.parser_version));
	}
	
	public String fullClassName()
	{
		return "com.tencent.litchi.common.jce.DyLayoutModel";
	}
	
	public DyCommonAttr getCommon_attr()
	{
		return this.common_attr;
	}
	
	public int getModel_type()
	{
		return this.model_type;
	}
	
	public int getParser_version()
	{
		return this.parser_version;
	}
	
	public String getScreen_resolution()
	{
		return this.screen_resolution;
	}
	
	public int getVersion()
	{
		return this.version;
	}
	
	public ArrayList<DyView> getView_list()
	{
		return this.view_list;
	}
	
	/**
	 * Always logs a stack trace and returns 0.
	 */
	public int hashCode()
	{
		try{
			throw new Exception("Need define key first!");
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}
	
	public void readFrom(JceInputStream _is)
	{
		// Tags 0 and 1 are required, so a stream missing either stops decoding with an error
		// instead of giving a partial model.
		this.model_type = _is.read(this.model_type, 0, true);
		this.common_attr = ((DyCommonAttr) _is.read(cache_common_attr, 1, true));
		this.view_list = ((ArrayList<DyView>) _is.read(cache_view_list, 2, false));
		// version and parser_version pass their current value as the fallback, so an absent tag
		// keeps 0 or whatever was set before.
		this.version = _is.read(this.version, 3, false);
		this.screen_resolution = _is.readString(4, false);
		this.parser_version = _is.read(this.parser_version, 5, false);
	}
	
	public void setCommon_attr(DyCommonAttr common_attr)
	{
		this.common_attr = common_attr;
	}
	
	public void setModel_type(int model_type)
	{
		this.model_type = model_type;
	}
	
	public void setParser_version(int parser_version)
	{
		this.parser_version = parser_version;
	}
	
	public void setScreen_resolution(String screen_resolution)
	{
		this.screen_resolution = screen_resolution;
	}
	
	public void setVersion(int version)
	{
		this.version = version;
	}
	
	public void setView_list(ArrayList<DyView> view_list)
	{
		this.view_list = view_list;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		// model_type and common_attr are written without checks, since the reader demands tags 0
		// and 1.
		_os.write(this.model_type, 0);
		_os.write(this.common_attr, 1);
		// A null view_list is left out, which readFrom accepts because tag 2 is optional; an empty
		// list is still written.
		if (this.view_list != null) {
			_os.write(this.view_list, 2);
		}
		_os.write(this.version, 3);
		if (this.screen_resolution!= null) {
			_os.write(this.screen_resolution, 4);
		}
		_os.write(this.parser_version, 5);
	}
}
