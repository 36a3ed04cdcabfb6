/*
 * Dialog for editing a theme's filters: rows of keyword inputs, up to five, plus titled on/off
 * switches, with values kept per position key. onCreate inflates the layout and wires the title
 * bar and the first keyword row. Most public methods use views found there, so the dialog must be
 * created before they are called. Callers add switches with addFilterItem, prefill them with
 * setKeywords and setSwitchChecked, pick the position with setKeywordLayoutVisible, and read
 * results back through getKeywords and getSwitchValues as maps keyed by position.
 */
package com.tencent.litchi.createtheme;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.edittextview.ThemeFilterCustomEdit;
import com.tencent.nuclearcore.common.utils.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ThemeFilterDialog extends Dialog {
    private CommonTitleBar titleBar;
    private LinearLayout keywordLayout;
    private ThemeFilterCustomEdit keywordEdit;
    private LinearLayout contentLayout;
    private TextView addButton;
    /**
     * Keyword rows in display order. Index 0 is the row from the layout, and the last entry is the
     * row addKeywordEdit checks before adding another.
     */
    private ArrayList<ThemeFilterCustomEdit> keywordEdits = new ArrayList();
    /**
     * Set by setKeywordLayoutVisible; getKeywords stores its joined text under this key.
     */
    private int position;
    /**
     * Each getKeywords call rewrites only the entry for the current position; other positions keep
     * their last values.
     */
    private HashMap<Integer, String> keywordValues = new HashMap();
    /**
     * Holds "1" for on and "0" for off, seeded when each switch is added and updated by its change
     * listener.
     */
    private HashMap<Integer, String> switchValues = new HashMap();
    /**
     * Lets setSwitchChecked find a switch by the position given to addFilterItem; a later item
     * with the same position replaces the earlier one here.
     */
    private HashMap<Integer, FilterItem> filterItems = new HashMap();

    private class FilterItem {
        RelativeLayout layout;
        TextView titleView;
        TextView descView;
        Switch toggle;

        private FilterItem() {
        }
    }

    public ThemeFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Compares each row's trimmed text with keyword and skips the row whose list index equals
     * currentPosition, so keyword must already be trimmed to match.
     */
    private boolean hasDuplicate(String keyword, int currentPosition) {
        Iterator it = this.keywordEdits.iterator();
        while (it.hasNext()) {
            ThemeFilterCustomEdit keywordEdit = (ThemeFilterCustomEdit) it.next();
            if (keywordEdit.getText().trim().equals(keyword) && this.keywordEdits.indexOf(keywordEdit) != currentPosition) {
                return true;
            }
        }
        return false;
    }

    private void bindViews() {
        this.titleBar = (CommonTitleBar) findViewById(R.id.theme_filter_titlebar);
        this.keywordLayout = (LinearLayout) findViewById(R.id.theme_filter_keyword_layout);
        this.keywordEdit = (ThemeFilterCustomEdit) findViewById(R.id.theme_filter_keyword_edit);
        this.addButton = (TextView) findViewById(R.id.theme_filter_keyword_add);
        this.contentLayout = (LinearLayout) findViewById(R.id.theme_filter_content_layout);
    }

    private void bindListeners() {
        this.titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeFilterDialog.this.hideKeyboard();
                ThemeFilterDialog.this.dismiss();
            }
        });
        // The layout's own row is registered first, which makes it index 0 in keywordEdits.
        this.keywordEdits.add(this.keywordEdit);
        this.keywordEdit.setClearListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With more than four children in keywordLayout the row is removed from both the
                // layout and keywordEdits; otherwise only its text is emptied.
                if (ThemeFilterDialog.this.keywordLayout.getChildCount() > 4) {
                    ThemeFilterDialog.this.keywordLayout.removeView(ThemeFilterDialog.this.keywordEdit);
                    ThemeFilterDialog.this.keywordEdits.remove(ThemeFilterDialog.this.keywordEdit);
                    return;
                }
                ThemeFilterDialog.this.keywordEdit.getEditText().setText("");
            }
        });
        this.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThemeFilterDialog.this.addKeywordEdit();
            }
        });
    }

    /**
     * Adds a row only when the last row has non-blank text, fewer than five rows exist and that
     * text repeats no other row. Otherwise it shows a warning for the limit or the duplicate, or
     * does nothing when the last row is blank, and returns null. For example, rows "a" and "a"
     * trip the duplicate check, and nothing is added.
     */
    private ThemeFilterCustomEdit addKeywordEdit() {
        ThemeFilterCustomEdit newKeywordEdit = null;
        if (!TextUtils.isEmpty(this.keywordEdits.get(this.keywordEdits.size() - 1).getText().trim())) {
            if (this.keywordEdits.size() >= 5) {
                DialogUtil.showWarning("添加的关键词数量已到达上限（5个）");
            } else if (hasDuplicate(this.keywordEdits.get(this.keywordEdits.size() - 1).getText().trim(), this.keywordEdits.size() - 1)) {
                DialogUtil.showWarning("添加的关键词不能重复");
            } else {
                newKeywordEdit = new ThemeFilterCustomEdit(getContext());
                // The final copy lets the clear listener refer to this particular new row.
                final ThemeFilterCustomEdit themeFilterCustomEdit = newKeywordEdit;
                newKeywordEdit.setClearListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ThemeFilterDialog.this.keywordLayout.getChildCount() > 4) {
                            ThemeFilterDialog.this.keywordLayout.removeView(themeFilterCustomEdit);
                            ThemeFilterDialog.this.keywordEdits.remove(themeFilterCustomEdit);
                            return;
                        }
                        themeFilterCustomEdit.getEditText().setText("");
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                lp.topMargin = DensityUtil.dpToPx(getContext(), 18.0f);
                // Inserted two positions before the end, so the last two children of keywordLayout
                // stay below all keyword rows.
                this.keywordLayout.addView(newKeywordEdit, this.keywordLayout.getChildCount() - 2, lp);
                this.keywordEdits.add(newKeywordEdit);
                newKeywordEdit.requestFocus();
                newKeywordEdit.requestFocusFromTouch();
            }
        }
        return newKeywordEdit;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each link is checked, so a dialog without a window or decor view just skips hiding the
        // keyboard.
        if (imm != null && getWindow() != null && getWindow().getDecorView() != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Joins non-blank rows with ';' in row order. Only the blank test trims, so text is appended
     * as typed. For example, rows "a", " ", "b" give "a;b", and no rows with text store an empty
     * string. The returned map is the dialog's own map, not a copy.
     */
    public HashMap<Integer, String> getKeywords() {
        StringBuilder keywords = new StringBuilder();
        for (ThemeFilterCustomEdit edit : this.keywordEdits) {
            if (!TextUtils.isEmpty(edit.getText().trim())) {
                keywords.append(edit.getText()).append(";");
            }
        }
        if (keywords.length() > 0) {
            // Drops the final ';' appended after the last keyword.
            this.keywordValues.put(Integer.valueOf(this.position), keywords.substring(0, keywords.length() - 1));
        } else {
            this.keywordValues.put(Integer.valueOf(this.position), keywords.toString());
        }
        return this.keywordValues;
    }

    public void setKeywordLayoutVisible(int position, boolean visible) {
        // Recorded here so later getKeywords calls store under this position.
        this.position = position;
        if (visible) {
            this.keywordLayout.setVisibility(View.VISIBLE);
        } else {
            this.keywordLayout.setVisibility(View.GONE);
        }
    }

    public void setRightIconListener(View.OnClickListener listener) {
        this.titleBar.setRightIconListener(listener);
    }

    public void setKeywords(String keywordsText) {
        // Fills the rows in order: the first keyword goes into the layout row, and each later one
        // into the row the previous addKeywordEdit created. Because addKeywordEdit runs again
        // after each fill, an empty row is left at the end below the limit, and with five keywords
        // the last call shows the limit warning. When an add returns null, the matching keyword is
        // not shown.
        String[] keywords = keywordsText.split(";");
        this.keywordEdit.setText(keywords[0]);
        ThemeFilterCustomEdit addedKeywordEdit = addKeywordEdit();
        for (int index = 1; index < keywords.length; index++) {
            if (addedKeywordEdit != null) {
                addedKeywordEdit.setText(keywords[index]);
            }
            addedKeywordEdit = addKeywordEdit();
        }
    }

    public void setSwitchChecked(String isChecked, int position) {
        // "1" turns the switch on and anything else turns it off. The position must already have
        // been added by addFilterItem. A change in state fires the listener, which updates
        // switchValues.
        this.filterItems.get(Integer.valueOf(position)).toggle.setChecked("1".equals(isChecked));
    }

    public void addFilterItem(String title, String desc, final int position) {
        // A blank title adds nothing. Without desc the item uses the plain title layout; with desc
        // it uses the layout that also shows the description. Either way the switch starts off and
        // switchValues is seeded with "0" for the position.
        if (!TextUtils.isEmpty(title)) {
            FilterItem filterItem = new FilterItem();
            if (TextUtils.isEmpty(desc)) {
                filterItem.layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.theme_filter_text_sb_item, null);
                filterItem.titleView = (TextView) filterItem.layout.findViewById(R.id.theme_filter_origin_tv);
                filterItem.titleView.setText(title);
                filterItem.toggle = (Switch) filterItem.layout.findViewById(R.id.theme_filter_origin_sb);
                filterItem.toggle.setChecked(false);
                this.switchValues.put(Integer.valueOf(position), filterItem.toggle.isChecked() ? "1" : "0");
                filterItem.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ThemeFilterDialog.this.switchValues.put(Integer.valueOf(position), isChecked ? "1" : "0");
                    }
                });
            } else {
                filterItem.layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.theme_filter_text_desc_sb_item, null);
                filterItem.titleView = (TextView) filterItem.layout.findViewById(R.id.theme_filter_recommend_tv);
                filterItem.titleView.setText(title);
                filterItem.descView = (TextView) filterItem.layout.findViewById(R.id.theme_filter_recommend_desc_tv);
                filterItem.descView.setText(desc);
                filterItem.toggle = (Switch) filterItem.layout.findViewById(R.id.theme_filter_recommend_sb);
                filterItem.toggle.setChecked(false);
                this.switchValues.put(Integer.valueOf(position), filterItem.toggle.isChecked() ? "1" : "0");
                filterItem.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ThemeFilterDialog.this.switchValues.put(Integer.valueOf(position), isChecked ? "1" : "0");
                    }
                });
            }
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(-1, DensityUtil.dpToPx(getContext(), 48.0f));
            // Top margin is 12dp while contentLayout has at most one child, 16dp when
            // keywordLayout is visible, and 0 otherwise.
            if (this.contentLayout.getChildCount() <= 1) {
                itemLp.topMargin = DensityUtil.dpToPx(getContext(), 12.0f);
            } else if (this.keywordLayout.getVisibility() == 0) {
                itemLp.topMargin = DensityUtil.dpToPx(getContext(), 16.0f);
            } else {
                itemLp.topMargin = DensityUtil.dpToPx(getContext(), 0.0f);
            }
            // Inserted before the last child, so that child stays at the bottom of contentLayout.
            this.contentLayout.addView(filterItem.layout, this.contentLayout.getChildCount() - 1, itemLp);
            this.filterItems.put(Integer.valueOf(position), filterItem);
        }
    }

    public HashMap<Integer, String> getSwitchValues() {
        return this.switchValues;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before bindViews looks up views, and bindViews must run
        // before bindListeners uses them.
        setContentView(R.layout.theme_filter_layout);
        bindViews();
        bindListeners();
    }
}
