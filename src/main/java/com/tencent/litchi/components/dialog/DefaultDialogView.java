/*
 * Holds the body of the centred confirm dialog: a title, a message and a negative and a positive
 * text button, inflated from one layout. The constructor inflates at once and records in
 * initialized whether that worked. After a failed inflate the view fields stay null, so callers
 * such as DialogUtil.showDefaultDialog check isInitialized before touching them. The setters then
 * fill in text, visibility, listeners and button colours before the view is added to a Dialog.
 */
package com.tencent.litchi.components.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.litchi.R;

public class DefaultDialogView extends RelativeLayout
{
    private TextView negativeBtn;
    public boolean initialized;
    public LayoutInflater inflater;
    private TextView titleText;
    private TextView msgText;
    private TextView positiveBtn;

    public DefaultDialogView(Context context)
    {
        this(context, null);
    }

    public DefaultDialogView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        // The constructor sets initialized to true, but initViews sets it again and is the step
        // that can clear it.
        initialized = true;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void removeFromParent(View view)
    {
        if (view != null)
        {
            ViewParent viewParent = view.getParent();
            // Only a ViewGroup parent can remove a child, so any other kind of ViewParent is left
            // alone.
            if (viewParent != null && (viewParent instanceof ViewGroup))
            {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public void setTitleAndMessage(String title, String msg)
    {
        // Empty or null strings leave whatever text the layout already shows.
        if (!TextUtils.isEmpty(title))
        {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(msg))
        {
            msgText.setText(msg);
        }
    }

    public void setButtons(String negativeBtnTxt, String positiveBtnTxt, OnClickListener negativeClickListener, OnClickListener positiveClickListener)
    {
        // An empty label hides the button with GONE so it takes no space. Nothing here makes it
        // visible again, so a later call with text on the same view leaves it hidden.
        if (!TextUtils.isEmpty(negativeBtnTxt))
        {
            negativeBtn.setText(negativeBtnTxt);
        } else
        {
            negativeBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(positiveBtnTxt))
        {
            positiveBtn.setText(positiveBtnTxt);
        } else
        {
            positiveBtn.setVisibility(View.GONE);
        }

        // A null listener keeps any listener that is already set.
        if (negativeClickListener != null)
        {
            negativeBtn.setOnClickListener(negativeClickListener);
        }

        if (positiveClickListener != null)
        {
            positiveBtn.setOnClickListener(positiveClickListener);
        }
    }

    /**
     * colorRes is a colour resource id resolved through getResources, and resId is a background
     * resource. isNegative picks which of the two buttons is restyled.
     */
    public void setButtonStyle(boolean isNegative, int colorRes, int resId)
    {
        Resources resources = getResources();
        if (isNegative)
        {
            negativeBtn.setTextColor(resources.getColor(colorRes));
            negativeBtn.setBackgroundResource(resId);
        } else
        {
            positiveBtn.setTextColor(resources.getColor(colorRes));
            positiveBtn.setBackgroundResource(resId);
        }
    }

    public boolean isInitialized()
    {
        return initialized;
    }

    public void initViews()
    {
        initialized = true;
        try
        {
            // Any throwable from inflation or from the view lookups sets initialized to false
            // instead of escaping the constructor.
            inflater.inflate(R.layout.dialog_defalut, this);
            titleText = (TextView) findViewById(R.id.title);
            msgText = (TextView) findViewById(R.id.tv_msg);
            positiveBtn = (TextView) findViewById(R.id.positive_btn);
            negativeBtn = (TextView) findViewById(R.id.negative_btn);
        } catch (Throwable throwable)
        {
            initialized = false;
        }
    }

    public void setHasTitle(boolean b)
    {
        // false takes the title out of the layout with GONE, and true restores it.
        if (!b)
        {
            titleText.setVisibility(View.GONE);
        } else
        {
            titleText.setVisibility(View.VISIBLE);
        }
    }
}
