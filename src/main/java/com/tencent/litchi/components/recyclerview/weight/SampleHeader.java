/*
 * Fills itself with the sample_header layout when built through either constructor and adds no
 * other behaviour.
 */
package com.tencent.litchi.components.recyclerview.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;

public class SampleHeader extends RelativeLayout {

    public SampleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SampleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // Passing this as the root attaches the layout's views as children of this view.
        inflate(context,R.layout.sample_header,this);
    }

}
