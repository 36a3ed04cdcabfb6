/*
 * Builds a fixed bottom bar from common_bottombar_layout: a left icon and title, plus comment and
 * like groups that each hold an icon and a count. The constructors chain into init, which inflates
 * the layout, looks up the child views and applies the XML attributes. The public setters and
 * getters then act directly on those child views, so they work only after construction. The bar
 * consumes every touch that reaches it, while the comment, like, title and icon children take
 * their own click listeners.
 */
package com.tencent.litchi.component.commonbottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.R;

/**
 * 通用底部工具条
 */
public class CommonBottomBar extends RelativeLayout{

	private ImageView leftIcon;
    private TextView title;
    private LinearLayout commentLayout;
    private ImageView commentIcon;
    private TextView commentNum;
    private LinearLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeNum;

    private int leftIconRes = -1;
    private int timeIconRes = R.drawable.icon_details_time;
    private int commentIconRes = R.drawable.comment;
    private int likeIconRes = R.drawable.parise;
    private int titleRes = -1;
    private String titleString = "";
    private int textSize = 12;//sp
    private int textColor = 0xFF282828;
    private int textStyle = Typeface.NORMAL;

    /**
     * Standard text attributes are read by index from the tag, so the numbers used in init must
     * match their position here.
     */
    private static final int[] TEXT_ATTRS = new int[] {
            android.R.attr.text, // 0
            android.R.attr.textSize, // 1
            android.R.attr.textStyle, // 2
            android.R.attr.textColor // 3
    };

	public CommonBottomBar(Context context) {
		this(context, null);
	}

	public CommonBottomBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CommonBottomBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(attrs);
	}

	/**
	 * Inflates into this view before reading attributes, so every view found by id exists before
	 * any attribute is applied to it.
	 */
	private void init(AttributeSet attrs) {
		LayoutInflater.from(getContext()).inflate(R.layout.common_bottombar_layout, this);
        leftIcon = (ImageView) findViewById(R.id.common_bottombar_left_icon);
        title = (TextView) findViewById(R.id.common_bottombar_text);
        commentLayout = (LinearLayout) findViewById(R.id.common_bottombar_comment_layout);
        commentIcon = (ImageView) findViewById(R.id.common_bottombar_comment_icon);
        commentNum = (TextView) findViewById(R.id.common_bottombar_comment_num);
        likeLayout = (LinearLayout) findViewById(R.id.common_bottombar_like_layout);
        likeIcon = (ImageView) findViewById(R.id.common_bottombar_like_icon);
        likeNum = (TextView) findViewById(R.id.common_bottombar_like_num);

        getResources().getDisplayMetrics();

        // 特殊属性
	    TypedArray attraw = getContext().obtainStyledAttributes(attrs, TEXT_ATTRS);
	    // android:text is read twice: as a resource id when it references a string, otherwise as
	    // the literal string; titleRes stays -1 when it is no reference, and titleString is then
	    // shown.
	    titleRes = attraw.getResourceId(0, titleRes);
	    titleString = attraw.getNonResourceString(0);
	    textStyle = attraw.getInt(2, textStyle);
	    textColor = attraw.getColor(3, textColor);
	    attraw.recycle();

	    // styleable属性
	    TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonBottomBar);

        // -1 marks an absent icon attribute, in which case the layout's own image is kept.
        this.leftIconRes = a.getResourceId(R.styleable.CommonBottomBar_cbb_left_icon, -1);
        this.commentIconRes = a.getResourceId(R.styleable.CommonBottomBar_cbb_comment_icon, -1);
        this.likeIconRes = a.getResourceId(R.styleable.CommonBottomBar_cbb_like_icon, -1);
	    a.recycle();

		if (leftIconRes != -1)
			leftIcon.setImageResource(leftIconRes);
		if (likeIconRes != -1)
			likeIcon.setImageResource(likeIconRes);
		if (commentIconRes != -1)
			commentIcon.setImageResource(commentIconRes);
        // Single-argument setTextSize treats 12 as sp.
        title.setTextSize(textSize);
        // Only NORMAL and BOLD change the typeface; any other style keeps the layout's.
        switch(textStyle){
        case Typeface.NORMAL:
            title.setTypeface(Typeface.DEFAULT);
            break;
        case Typeface.BOLD:
            title.setTypeface(Typeface.DEFAULT_BOLD);
            break;
        }
        title.setTextColor(textColor);
        if (titleRes != -1) {
            title.setText(titleRes);
        } else {
            title.setText(titleString);
        }
	}

	public String getCommentNum() {
        return commentNum.getText().toString();
    }

    public String getLikeNum() {
        return likeNum.getText().toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

	public void setCommentIcon(int resId) {
        commentIcon.setImageResource(resId);
    }

    public void setCommentIcon(Bitmap bm) {
        commentIcon.setImageBitmap(bm);
    }

    public void setCommentIcon(Drawable drawable) {
        commentIcon.setImageDrawable(drawable);
    }

    public void setCommentNum(String num) {
		commentNum.setText(num);
    }

    public void setLeftIcon(Drawable icon) {
        leftIcon.setImageDrawable(icon);
    }

    /**
     * Shows or hides the left icon and the title together.
     */
    public void setLeftVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
        title.setVisibility(visibility);
    }

    public void setLikeIcon(int resId) {
    	likeIcon.setImageResource(resId);
    }
    
    public void setLikeIcon(Bitmap bm) {
    	likeIcon.setImageBitmap(bm);
    }

    public void setLikeIcon(Drawable drawable) {
    	likeIcon.setImageDrawable(drawable);
    }

    public void setLikeNum(String num) {
    	likeNum.setText(num);
    }

	public void setOnCommentClickListener(OnClickListener listener) {
        commentLayout.setOnClickListener(listener);
    }

    public void setOnLikeClickListener(OnClickListener listener) {
        likeLayout.setOnClickListener(listener);
    }

	/**
	 * One listener serves both the title and the left icon, so tapping either fires it.
	 */
	public void setOnTimeDetailClickListener(OnClickListener onClickListener) {
        title.setOnClickListener(onClickListener);
        leftIcon.setOnClickListener(onClickListener);
    }

    public void setTitleTv(String title) {
        this.title.setText(title);
    }
}
