/*
 * Builds a title bar from common_titlebar_layout with left and right slots (an icon or a text,
 * plus a second icon each) and two title views, one centred and one left-aligned. init reads the
 * standard text attributes and the CommonTitleBar styleable, fills the slots, styles both titles
 * identically, and then shows only one of them according to ctb_title_gravity. Setters act on the
 * child views afterwards. The title setter updates both titles, so changing visibility never
 * reveals stale text.
 */
package com.tencent.litchi.component.commontitlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.log.LogUtil;

/*
 * 自定义通用标题栏类
 */
public class CommonTitleBar extends RelativeLayout {
	private ImageView leftIcon;
	private ImageView leftSecondIcon;
    private ImageView rightIcon;
    private ImageView rightSecondIcon;
    private TextView centerTitle;//居中标题
    private TextView leftTitle;//左侧标题
    
    private TextView leftText;//左tv文字
    private TextView rightText;//右侧文字

    private int leftIconRes = -1;
    private int rightIconRes = -1;
    private int titleTextSize = 16;//sp
    private int titleTextColor = 0xFF282828;
    private int titleTypeface = Typeface.BOLD;
    private int titleGravity = 0;

    private static final int[] TEXT_ATTRS = new int[] {
            android.R.attr.text, // 0
            android.R.attr.textSize, // 1
            android.R.attr.textStyle, // 2
            android.R.attr.textColor // 3
    }; 
    
	public CommonTitleBar(Context context) {
		this(context, null);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        init(attrs);
	}

	private void init(AttributeSet attrs){
		LayoutInflater.from(getContext()).inflate(R.layout.common_titlebar_layout, this);
        leftText = (TextView) findViewById(R.id.common_titlebar_left_tv);
        leftIcon = (ImageView) findViewById(R.id.common_titlebar_left_icon);
        leftSecondIcon = (ImageView) findViewById(R.id.common_titlebar_left_sec_icon);
        rightText = (TextView) findViewById(R.id.common_titlebar_right_tv);
        rightIcon = (ImageView) findViewById(R.id.common_titlebar_right_icon);
        rightSecondIcon = (ImageView) findViewById(R.id.common_titlebar_right_sec_icon);
        centerTitle = (TextView) findViewById(R.id.common_titlebar_text);
        leftTitle = (TextView) findViewById(R.id.common_titlebar_left_title);

        // 特殊属性
        TypedArray attraw = getContext().obtainStyledAttributes(attrs, TEXT_ATTRS);
        int titleRes = attraw.getResourceId(0, -1);
        String title = attraw.getNonResourceString(0);
        // When textSize is given, getDimensionPixelSize converts it to pixels, so it must be
        // applied as PX; when it is absent, the default 16 stays a plain number and is applied as
        // sp. Example: 18sp at density 2 gives 36, applied as 36 px, while no attribute gives 16
        // sp.
        int titleSizeUnit = attraw.hasValue(1) ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP;
        titleTextSize = attraw.getDimensionPixelSize(1, titleTextSize);
        titleTypeface = attraw.getInt(2, titleTypeface);
        titleTextColor = attraw.getColor(3, titleTextColor);
        attraw.recycle();

	    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);

	    leftIconRes = a.getResourceId(R.styleable.CommonTitleBar_ctb_left_icon, leftIconRes);
        int leftTextRes = a.getResourceId(R.styleable.CommonTitleBar_ctb_left_text, -1);
        String leftText = a.getNonResourceString(R.styleable.CommonTitleBar_ctb_left_text);
        // getDimension returns pixels for a given size, and the default 16 is also applied as
        // pixels below, not sp.
        int leftTextSize = (int)a.getDimension(R.styleable.CommonTitleBar_ctb_left_textSize, 16);
        int leftTextColor = a.getColor(R.styleable.CommonTitleBar_ctb_left_textColor, 0xFF2292A7);

        rightIconRes = a.getResourceId(R.styleable.CommonTitleBar_ctb_right_icon, rightIconRes);
        int rightTextRes = a.getResourceId(R.styleable.CommonTitleBar_ctb_right_text, -1);
        String rightText = a.getNonResourceString(R.styleable.CommonTitleBar_ctb_right_text);
        int rightTextSize = (int)a.getDimension(R.styleable.CommonTitleBar_ctb_right_textSize, 16);
        int rightTextColor = a.getColor(R.styleable.CommonTitleBar_ctb_right_textColor, 0xFF2292A7);

        titleGravity = a.getInt(R.styleable.CommonTitleBar_ctb_title_gravity, titleGravity);

        int leftSecIcon = a.getResourceId(R.styleable.CommonTitleBar_ctb_left_sec_icon, -1);
		int rightSecIcon = a.getResourceId(R.styleable.CommonTitleBar_ctb_right_sec_icon, -1);

	    a.recycle();

		// An icon wins over text in each slot: if ctb_left_icon is set, the left text attributes
		// are ignored. For text, a string reference is preferred to a literal, and an empty
		// literal leaves the text view as inflated.
		if (leftIconRes != -1)
			leftIcon.setImageResource(leftIconRes);
        else {
            if (leftTextRes != -1) {
                this.leftText.setText(leftTextRes);
                this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
                this.leftText.setTextColor(leftTextColor);
            } else if (!TextUtils.isEmpty(leftText)) {
                this.leftText.setText(leftText);
                this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
                this.leftText.setTextColor(leftTextColor);
            }
        }

		// The right slot follows the same precedence: icon first, then a text reference, then a
		// non-empty literal.
		if (rightIconRes != -1)
			rightIcon.setImageResource(rightIconRes);
        else {
            if (rightTextRes != -1) {
                this.rightText.setText(rightTextRes);
                this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                this.rightText.setTextColor(rightTextColor);
            } else if (!TextUtils.isEmpty(rightText)) {
                this.rightText.setText(rightText);
                this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
                this.rightText.setTextColor(rightTextColor);
            }
        }
		if (leftSecIcon != -1)
			leftSecondIcon.setImageResource(leftSecIcon);
		if (rightSecIcon != -1)
			rightSecondIcon.setImageResource(rightSecIcon);

        centerTitle.setTextSize(titleSizeUnit, titleTextSize);
        leftTitle.setTextSize(titleSizeUnit, titleTextSize);
        // Only NORMAL and BOLD change the typeface; other style values leave both titles as
        // inflated.
        switch(titleTypeface){
        case Typeface.NORMAL:
            centerTitle.setTypeface(Typeface.DEFAULT);
            leftTitle.setTypeface(Typeface.DEFAULT);
            break;
        case Typeface.BOLD:
            centerTitle.setTypeface(Typeface.DEFAULT_BOLD);
            leftTitle.setTypeface(Typeface.DEFAULT_BOLD);
            break;
        }
        centerTitle.setTextColor(titleTextColor);
        leftTitle.setTextColor(titleTextColor);
        
        centerTitle.getGravity();
        // 0, the default, shows the left title and 1 shows the centred one; the hidden one is
        // INVISIBLE, so it still takes its space. Other values leave both as inflated.
        switch(titleGravity){
        case 0:
        	centerTitle.setVisibility(View.INVISIBLE);
        	leftTitle.setVisibility(View.VISIBLE);
        	break;
        case 1:
        	centerTitle.setVisibility(View.VISIBLE);
        	leftTitle.setVisibility(View.INVISIBLE);
        	break;
        }
        
        LogUtil.logInfo("CommonTitleBar", "titleId: " + titleRes + ", titleText: " + title);
        // Both titles get the same text; with no text attribute, title is null and both show
        // empty.
        if (titleRes != -1) {
            centerTitle.setText(titleRes);
            leftTitle.setText(titleRes);
        } else {
            centerTitle.setText(title);
            leftTitle.setText(title);
        }
	}

    /**
     * Ids of 0 or below are ignored, so the current image stays.
     */
    public void setLeftIcon(final int resId) {
        if (resId > 0) leftIcon.setImageResource(resId);
    }

    public void setLeftIconListener(OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setLeftSecondIcon(int resId) {
        if (resId > 0) leftSecondIcon.setImageResource(resId);
    }

    public void setLeftSecondIconListener(OnClickListener listener) {
        leftSecondIcon.setOnClickListener(listener);
    }

    public void setLeftSecondIconVisible(boolean visible) {
        leftSecondIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftTextListener(OnClickListener listener) {
        leftText.setOnClickListener(listener);
    }

    public void setRightIcon(final int resId){
        if (resId > 0) rightIcon.setImageResource(resId);
    }
    public void setRightIconListener(OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setRightSecondIcon(int resId) {
        if (resId > 0) rightSecondIcon.setImageResource(resId);
    }

    public void setRightSecondIconListener(OnClickListener listener) {
        rightSecondIcon.setOnClickListener(listener);
    }
    
    public void setRightSecondIconVisible(boolean visible) {
        rightSecondIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting text also forces the right text view to VISIBLE.
     */
    public void setRightText(String text) {
        this.rightText.setText(text);
        this.rightText.setVisibility(View.VISIBLE);
    }

    public void setRightTextColor(int color) {
        this.rightText.setTextColor(color);
    }

    public void setRightTextListener(OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    /**
     * Unlike the XML path, which applies pixels, this takes sp.
     */
    public void setRightTextSize(int sp) {
        this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Affects only the right icon; the right text and the second icon keep their visibility.
     */
    public void setRightVisible(boolean visible) {
        rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets both title views, so the text is correct whichever one titleGravity made visible.
     */
    public void setTitleText(String title) {
        this.centerTitle.setText(title);
        this.leftTitle.setText(title);
    }
}
