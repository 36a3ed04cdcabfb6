/*
 * Carries one text label: shared common attributes, font size, colour and name, line count, text,
 * line spacing, alignment and an HTML flag. writeTo and readFrom pair each field with a JCE tag;
 * tags 0 to 3 and 5 to 9 are used, and both methods skip tag 4, so text sits at tag 5. Only
 * common_attr is required on decode, the ints are always written, and null strings are omitted.
 * equals, display and displaySimple cover the same nine fields.
 */
package com.tencent.litchi.common.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 标签
 */
public final class DyLabel extends JceStruct implements Cloneable
{
	/**
	 * Shared prototype that tells the stream reader to decode tag 0 as a DyCommonAttr.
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
	 * 字体大小
	 */
	public int font_size = 0;
	/**
	 * 字体颜色
	 */
	public String font_color = "";
	/**
	 * 行数
	 */
	public int lines = 0;
	/**
	 * 文字信息
	 */
	public String text = "";
	/**
	 * 字体名称
	 */
	public String font_name = "";
	/**
	 * 行间距
	 */
	public int line_spacing = 0;
	/**
	 * 对齐方式
	 */
	public String text_alignment = "";
	/**
	 * 是否需要解析html标签
	 */
	public String htmlflag = "";
	
	public DyLabel()
	{
	}
	
	/**
	 * Parameters follow tag order (0 to 3, then 5 to 9), which makes the constructor easy to match
	 * against writeTo.
	 */
	public DyLabel(DyCommonAttr common_attr, 
			int font_size, 
			String font_color,
			int lines, 
			String text, 
			String font_name, 
			int line_spacing,
			String text_alignment, 
			String htmlflag)
	{
		this.common_attr = common_attr;
		this.font_size = font_size;
		this.font_color = font_color;
		this.lines = lines;
		this.text = text;
		this.font_name = font_name;
		this.line_spacing = line_spacing;
		this.text_alignment = text_alignment;
		this.htmlflag = htmlflag;
	}

	public String className()
	{
		return "jce.DyLabel";
	}
	public Object clone()
	{
		Object o = null;
		try{
			o = super.clone();
		}
		catch (CloneNotSupportedException e){
			assert false;
		}
		return o;
	}

	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(common_attr, "common_attr");
		_ds.display(font_size, "font_size");
		_ds.display(font_color, "font_color");
		_ds.display(lines, "lines");
		_ds.display(text, "text");
		_ds.display(font_name, "font_name");
		_ds.display(line_spacing, "line_spacing");
		_ds.display(text_alignment, "text_alignment");
		_ds.display(htmlflag, "htmlflag");
	}
	
	/**
	 * true follows each field except htmlflag, so separators fall only between values.
	 */
	public void displaySimple(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(common_attr, true);
		_ds.displaySimple(font_size, true);
		_ds.displaySimple(font_color, true);
		_ds.displaySimple(lines, true);
		_ds.displaySimple(text, true);
		_ds.displaySimple(font_name, true);
		_ds.displaySimple(line_spacing, true);
		_ds.displaySimple(text_alignment, true);
		_ds.displaySimple(htmlflag, false);
	}
	
	public boolean equals(Object o)
	{
		if (o == null){
			return false;
		}
		DyLabel other = (DyLabel) o;
		return (JceUtil.equals(this.common_attr, other.common_attr))
				&& (JceUtil.equals(this.font_size, other.font_size))
				&& (JceUtil.equals(this.font_color, other.font_color))
				&& (JceUtil.equals(this.lines, other.lines))
				&& (JceUtil.equals(this.text, other.text))
				&& (JceUtil.equals(this.font_name, other.font_name))
				&& (JceUtil.equals(this.line_spacing, other.line_spacing))
				&& (JceUtil.equals(this.text_alignment, other.text_alignment))
				&& (JceUtil.equals(this.htmlflag, other.htmlflag));
	}
	
	public String fullClassName()
	{
		return "com.tencent.litchi.common.jce.DyLabel";
	}
	public DyCommonAttr getCommon_attr()
	{
		return this.common_attr;
	}
	
	public String getFont_color()
	{
		return this.font_color;
	}
	
	public String getFont_name()
	{
		return this.font_name;
	}
	
	public int getFont_size()
	{
		return this.font_size;
	}
	
	public String getHtmlflag()
	{
		return this.htmlflag;
	}
	
	public int getLine_spacing()
	{
		return this.line_spacing;
	}
	
	public int getLines()
	{
		return this.lines;
	}
	
	public String getText()
	{
		return this.text;
	}
	
	public String getText_alignment()
	{
		return this.text_alignment;
	}
	
	/**
	 * Prints a stack trace on every call and returns the constant 0.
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
		// Required read: decoding a stream without tag 0 fails.
		this.common_attr = ((DyCommonAttr) _is.read(cache_common_attr, 0, true));
		// Each int read passes the field's current value as the fallback, so a missing tag 1, 3 or
		// 7 leaves the constructor or setter value in place.
		this.font_size = _is.read(this.font_size, 1, false);
		this.font_color = _is.readString(2, false);
		this.lines = _is.read(this.lines, 3, false);
		// Text is read from tag 5, not 4; writeTo uses the same number, and changing one without
		// the other would lose the text on a round trip.
		this.text = _is.readString(5, false);
		this.font_name = _is.readString(6, false);
		this.line_spacing = _is.read(this.line_spacing, 7, false);
		this.text_alignment = _is.readString(8, false);
		this.htmlflag = _is.readString(9, false);
	}
	
	public void setCommon_attr(DyCommonAttr common_attr)
	{
		this.common_attr = common_attr;
	}
	
	public void setFont_color(String font_color)
	{
		this.font_color = font_color;
	}
	
	public void setFont_name(String font_name)
	{
		this.font_name = font_name;
	}
	
	public void setFont_size(int font_size)
	{
		this.font_size = font_size;
	}
	
	public void setHtmlflag(String htmlflag)
	{
		this.htmlflag = htmlflag;
	}
	
	public void setLine_spacing(int line_spacing)
	{
		this.line_spacing = line_spacing;
	}
	
	public void setLines(int lines)
	{
		this.lines = lines;
	}
	
	public void setText(String text)
	{
		this.text = text;
	}
	
	public void setText_alignment(String text_alignment)
	{
		this.text_alignment = text_alignment;
	}
	
	public void writeTo(JceOutputStream _os)
	{
		// No null check, matching the required tag 0 on the read side.
		_os.write(this.common_attr, 0);
		// Primitive ints are written unconditionally, so a zero font_size, lines or line_spacing
		// still appears in the stream.
		_os.write(this.font_size, 1);
		if (this.font_color != null) {
			_os.write(this.font_color, 2);
		}
		_os.write(this.lines, 3);
		// A null text omits tag 5 entirely, while an empty string is still written.
		if (this.text != null) {
			_os.write(this.text, 5);
		}
		if (this.font_name != null) {
			_os.write(this.font_name, 6);
		}
		_os.write(this.line_spacing, 7);
		if (this.text_alignment != null) {
			_os.write(this.text_alignment, 8);
		}
		if (this.htmlflag != null) {
			_os.write(this.htmlflag, 9);
		}
	}
}
