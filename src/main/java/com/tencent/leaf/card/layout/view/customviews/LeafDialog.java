/*
 * A Dialog built from leaf_dialog_view with cancel and save buttons; callers attach the buttons'
 * click listeners through setCancelListener and setSaveListener.
 */
package com.tencent.leaf.card.layout.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.leaf.ResourceIds;

public class LeafDialog extends Dialog {

    private TextView cancelButton;
    private TextView saveButton;

    public LeafDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The buttons are looked up only in onCreate, which Dialog runs on show or create, so both
     * setters need that step first; a null listener is ignored.
     */
    public void setCancelListener(android.view.View.OnClickListener onClickListener){
        if(onClickListener != null){
            cancelButton.setOnClickListener(onClickListener);
        }
    }

    public void setSaveListener(android.view.View.OnClickListener onClickListener){
        if(onClickListener != null){
            saveButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.leaf_dialog_view);
        cancelButton = findViewById(ResourceIds.ViewIds.leaf_dialog_cancel_button);
        saveButton = findViewById(ResourceIds.ViewIds.leaf_dialog_save_button);
    }
}
