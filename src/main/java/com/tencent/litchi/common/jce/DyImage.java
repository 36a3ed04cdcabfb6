/*
 * Carries the data for one image element: shared common attributes, its final and source
 * addresses, corner radius, the server-given width and height strings, and a corner badge's
 * source, size and position. writeTo and readFrom map each field to a fixed JCE tag from 0 to 9,
 * and both must keep the same tag-to-field mapping for a round trip to preserve values. Only
 * common_attr is required when decoding; the rest are optional, and writeTo skips null strings.
 * display, displaySimple and equals walk the same ten fields in tag order.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 图片
 */
public final class DyImage extends JceStruct implements Cloneable
{
	/**
	 * Static prototype passed to the stream reader so it decodes tag 0 as a DyCommonAttr; it is
	 * shared by all instances and not reassigned outside the static block.
	 */
	static DyCommonAttr cache_common_attr;
	static
	{
		cache_common_attr = new DyCommonAttr();
	}
	
	/**
	 * 公共属性
	 */
	public DyCommonAttr common_attr = null;
	/**
	 * 图片的最终地址
	 */
	public String url = "";
	/**
	 * 原始的图片地址
	 */
	public String origin_src = "";
	/**
	 * 圆角半径
	 */
	public float corner_radius = 0.0F;
	/**
	 * 配置的宽度，如：200@3x
	 */
	public String width_fromserver = "";
	/**
	 * 配置的高度，如：200@3x
	 */
	public String height_fromserver = "";
	/**
	 * 角标标识
	 */
	public String corner_src = "";
	/**
	 * 角标宽度
	 */
	public String corner_width = "";
	/**
	 * 角标高度
	 */
	public String corner_height = "";
	/**
	 * 角标位置
	 */
	public String corner_pos = "";
	
	public DyImage()
	{

	}
	
	/**
	 * Assigns every argument as given; a string passed as null stays null and writeTo then omits
	 * its tag.
	 */
	public DyImage(DyCommonAttr common_attr, 
			String url, 
			String origin_src, 
			float corner_radius, 
			String width_fromserver,
			String height_fromserver,
			String corner_src,
			String corner_width, 
			String corner_height, 
			String corner_pos)
	{
		this.common_attr = common_attr;
		this.url = url;
		this.origin_src = origin_src;
		this.corner_radius = corner_radius;
		this.width_fromserver = width_fromserver;
		this.height_fromserver = height_fromserver;
		this.corner_src = corner_src;
		this.corner_width = corner_width;
		this.corner_height = corner_height;
		this.corner_pos = corner_pos;
	}

	public String className()
	{
		return "jce.DyImage";
	}
	/**
	 * Delegates to the superclass copy; if cloning were refused, the assert fires only with
	 * assertions enabled, and otherwise null is returned.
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
		_ds.display(common_attr, "common_attr");
		_ds.display(url, "url");
		_ds.display(origin_src, "origin_src");
		_ds.display(corner_radius, "corner_radius");
		_ds.display(width_fromserver, "width_fromserver");
		_ds.display(height_fromserver, "height_fromserver");
		_ds.display(corner_src, "corner_src");
		_ds.display(corner_width, "corner_width");
		_ds.display(corner_height, "corner_height");
		_ds.display(corner_pos, "corner_pos");
	}
	
	/**
	 * Every field but the last passes true, so a separator goes between values and none after
	 * corner_pos.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common_attr, true);
		_ds.displaySimple(url, true);
		_ds.displaySimple(origin_src, true);
		_ds.displaySimple(corner_radius, true);
		_ds.displaySimple(width_fromserver, true);
		_ds.displaySimple(height_fromserver, true);
		_ds.displaySimple(corner_src, true);
		_ds.displaySimple(corner_width, true);
		_ds.displaySimple(corner_height, true);
		_ds.displaySimple(corner_pos, false);
	}
	
	public boolean equals(Object o)
	{
		if (o == null){
			return false;
		}
		DyImage other = (DyImage) o;
		return (JceUtil.equals(this.common_attr, other.common_attr))
				&& (JceUtil.equals(this.url, other.url))
				&& (JceUtil.equals(this.origin_src, other.origin_src))
				&& (JceUtil.equals(this.corner_radius, other.corner_radius))
				&& (JceUtil.equals(this.width_fromserver, other.width_fromserver))
				&& (JceUtil.equals(this.height_fromserver, other.height_fromserver))
				&& (JceUtil.equals(this.corner_src, other.corner_src))
				&& (JceUtil.equals(this.corner_width, other.corner_width))
				&& (JceUtil.equals(this.corner_height, other.corner_height))
				&& (JceUtil.equals(this.corner_pos, other.corner_pos));
	}
	
	public String fullClassName()
	{
		return "com.tencent.litchi.common.jce.DyImage";
	}
	
	public DyCommonAttr getCommon_attr()
	{
		return this.common_attr;
	}
	
	public String getCorner_height()
	{
		return this.corner_height;
	}
	
	public String getCorner_pos()
	{
		return this.corner_pos;
	}
	
	public float getCorner_radius()
	{
		return this.corner_radius;
	}
	
	public String getCorner_src()
	{
		return this.corner_src;
	}
	
	public String getCorner_width()
	{
		return this.corner_width;
	}
	
	public String getHeight_fromserver()
	{
		return this.height_fromserver;
	}
	
	public String getOrigin_src()
	{
		return this.origin_src;
	}
	
	public String getUrl()
	{
		return this.url;
	}
	
	public String getWidth_fromserver()
	{
		return this.width_fromserver;
	}
	
	/**
	 * Throws and at once catches an exception just to print its trace, then returns 0, so every
	 * instance hashes alike.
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
		// Tag 0 is read as required, so a stream lacking common_attr makes decoding fail instead
		// of leaving the field null.
		this.common_attr = ((DyCommonAttr) _is.read(cache_common_attr, 0, true));
		this.url = _is.readString(1, false);
		this.origin_src = _is.readString(2, false);
		// The current value is passed as the fallback, so corner_radius keeps 0.0F, or whatever
		// was set, when tag 3 is absent.
		this.corner_radius = _is.read(this.corner_radius, 3, false);
		this.width_fromserver = _is.readString(4, false);
		this.height_fromserver = _is.readString(5, false);
		this.corner_src = _is.readString(6, false);
		this.corner_width = _is.readString(7, false);
		this.corner_height = _is.readString(8, false);
		this.corner_pos = _is.readString(9, false);
	}
	
	public void setCommon_attr(DyCommonAttr common_attr)
	{
		this.common_attr = common_attr;
	}
	
	public void setCorner_height(String corner_height)
	{
		this.corner_height = corner_height;
	}
	
	public void setCorner_pos(String corner_pos)
	{
		this.corner_pos = corner_pos;
	}
	
	public void setCorner_radius(float corner_radius)
	{
		this.corner_radius = corner_radius;
	}
	
	public void setCorner_src(String corner_src)
	{
		this.corner_src = corner_src;
	}
	
	public void setCorner_width(String corner_width)
	{
		this.corner_width = corner_width;
	}
	
	public void setHeight_fromserver(String height_fromserver)
	{
		this.height_fromserver = height_fromserver;
	}
	
	public void setOrigin_src(String origin_src)
	{
		this.origin_src = origin_src;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public void setWidth_fromserver(String width_fromserver)
	{
		this.width_fromserver = width_fromserver;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		// common_attr is written with no null check, matching readFrom, which treats tag 0 as
		// required.
		_os.write(this.common_attr, 0);
		// A null string is left out entirely rather than written empty; readFrom reads each of
		// tags 1 to 9 as optional, so the gap is accepted.
		if (this.url != null) {
			_os.write(this.url, 1);
		}
		if (this.origin_src != null) {
			_os.write(this.origin_src, 2);
		}
		// A float cannot be null, so tag 3 is always emitted, even when it is 0.0F.
		_os.write(this.corner_radius, 3);
		if (this.width_fromserver != null) {
			_os.write(this.width_fromserver, 4);
		}
		if (this.height_fromserver != null) {
			_os.write(this.height_fromserver, 5);
		}
		if (this.corner_src != null) {
			_os.write(this.corner_src, 6);
		}
		if (this.corner_width != null) {
			_os.write(this.corner_width, 7);
		}
		if (this.corner_height != null) {
			_os.write(this.corner_height, 8);
		}
		if (this.corner_pos != null) {
			_os.write(this.corner_pos, 9);
		}
	}
}
