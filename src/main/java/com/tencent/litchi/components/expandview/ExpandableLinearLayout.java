/*
 * Vertical list of card item views that shows the first collapsedCount items and folds the rest
 * into a hidden inner container, with a bottom toggle view that opens it. addItem places each item
 * either directly in this layout or in the container. The first time the count is exceeded, it
 * also adds the container and the toggle view; onMeasure applies the same toggle check to children
 * added in other ways. Clicking the toggle runs toggle(), which measures the container, animates
 * it open through ExpandHelper, flips the expanded flag, notifies a StateChangeListener and
 * reports a click stat. bindItems binds card data to the stored items by index and builds stat log
 * info for each item.
 */
package com.tencent.litchi.components.expandview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.model.GroupCard;
import com.tencent.litchi.R;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.util.ArrayList;
import java.util.Iterator;

public class ExpandableLinearLayout extends LinearLayout implements View.OnClickListener {
    // The helper to open and close expandable components.
    private ExpandHelper expandHelper = null;

    // The Container of Hiding Items, only be added when the count of children is more than 'collapsedLines'.
    private LinearLayout container = null;
    /**
     * Flipped after each toggle, so it holds the state just reached, not the one being left.
     */
    private boolean expanded = false;

    private View bottomView;
    private ImageView arrowView;

    // Whether the items beyond the collapsed count are folded away.
    private boolean collapsible;
    /**
     * Defaults to 2 when the attribute is absent.
     */
    private int collapsedCount;
    private String expandText;
    private String collapseText;
    private float arrowSize;
    private int arrowColor;
    private int arrowRes;

    /**
     * Makes sure the toggle view is added, and the first collapse runs, only once.
     */
    private boolean bottomAdded;

    /**
     * Set by bindItems, then reused and overwritten by the click reporting in onClick.
     */
    private STLogInfo logInfo = null;

    /**
     * Kept in insertion order so bindItems can pair each item with the card at the same index.
     */
    private ArrayList<BaseDyView> items = new ArrayList<>();

    private StateChangeListener stateChangeListener;

    public interface StateChangeListener{
        void onStateChanged(boolean expanded);
    }


    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLinearLayout);
        collapsedCount = ta.getInt(R.styleable.ExpandableLinearLayout_ell_collapsedCount, 2);
        expandText = ta.getString(R.styleable.ExpandableLinearLayout_ell_expandText);
        collapseText = ta.getString(R.styleable.ExpandableLinearLayout_ell_collapseText);
        // The default arrow size goes through dpToPx, e.g. 14 at scaledDensity 3.0 gives 42
        // pixels.
        arrowSize = ta.getDimension(R.styleable.ExpandableLinearLayout_ell_arrowSize, ExpandHelper.dpToPx(context, 14));
        arrowColor = ta.getColor(R.styleable.ExpandableLinearLayout_ell_arrowColor, Color.parseColor("#666666"));
        arrowRes = ta.getResourceId(R.styleable.ExpandableLinearLayout_ell_arrowIcon, R.drawable.icon_particular_more);
        collapsible = ta.getBoolean(R.styleable.ExpandableLinearLayout_ell_collapsible, true);

        ta.recycle();

        // Orientation should be Vertical.
        setOrientation(VERTICAL);

        initViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(getResources().getDrawable(R.drawable.global_bg_color));
        }
    }

    /**
     * Adding bottomView itself raises the child count, so the bottomAdded flag is what prevents a
     * second insertion on later calls or measures.
     */
    private void addToggleIfNeeded(int count) {
        if (count > collapsedCount && collapsible && !bottomAdded) {
            addView(bottomView);
            collapse();
            bottomAdded = true;
        }
    }

    /**
     * Copies the known attribute keys into the log info and takes recommend_id from the first
     * entry the resources map yields when iterated. Missing keys leave their fields untouched.
     */
    public static void fillLogInfo(STLogInfo logInfo, CardData cardData) {
        if (null == logInfo || null == cardData || null == cardData.attributes) {
            return;
        }
        if (cardData.attributes.containsKey("comment_id")) {
            logInfo.commentID = cardData.attributes.get("comment_id");
        }
        if (cardData.attributes.containsKey("content_id")) {
            logInfo.contentID = cardData.attributes.get("content_id");
        }
        if (cardData.attributes.containsKey("theme_id")) {
            logInfo.themeID = cardData.attributes.get("theme_id");
        }
        if (cardData.attributes.containsKey("div_id")) {
            logInfo.modelType = cardData.attributes.get("div_id");
        }
        if (null != cardData.resources && cardData.resources.size() > 0) {
            Iterator<String> keys = cardData.resources.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                logInfo.recommend_id = cardData.resources.get(key);
                break;
            }
        }
    }

    private void initViews() {
        // Inflated without a parent, so the container has no LayoutParams until it is added to
        // this layout.
        container = (LinearLayout) inflate(getContext(), R.layout.item_ell_container, null);
        container.setOrientation(VERTICAL);
        bottomView = inflate(getContext(), R.layout.item_ell_bottom, null);
        arrowView = (ImageView) bottomView.findViewById(R.id.iv_arrow);
        arrowView.setImageResource(arrowRes);
        bottomView.setOnClickListener(this);
    }


    private void expand() {
        container.setVisibility(VISIBLE);

        int widthSpec;
        LayoutParams params = (LayoutParams) container.getLayoutParams();
        if (null != params) {
            // Width available to the container:
            widthSpec = getWidth() - params.leftMargin - params.rightMargin;
        } else {
            // The container was never added because there were too few items, so there is nothing
            // to expand.
            return;
        }

        // Measures at the available width with unbounded height, giving the container's full
        // natural height as the animation target.
        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpec, MeasureSpec.AT_MOST);
        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        container.measure(widthMeasureSpec, heightMeasureSpec);
        int targetHeight = container.getMeasuredHeight();

        // The helper and its target height are fixed at the first expand; later expands reuse that
        // height.
        if(null == expandHelper) {
            expandHelper = ExpandHelper.create(getContext(), container, bottomView , targetHeight);
        }

        // Passing false selects the expanding branch; when the animation ends, the helper sets
        // bottomView to GONE.
        expandHelper.toggle(false);
    }


    private void collapse() {
        container.setVisibility(GONE);
    }

    private void refresh() {
        if (expanded) {
        }
    }

    /**
     * Acts on the current state first, then flips it and reports the new state; from collapsed, it
     * expands and the listener receives true.
     */
    public void toggle() {

        if (expanded) {
            collapse();
        } else {
            expand();
        }

        refresh();

        expanded = ! expanded;

        if(stateChangeListener != null) {
            stateChangeListener.onStateChanged(expanded);
        }
    }

    public void addItem(BaseDyView view) {
        items.add(view);

        // Check whether the items is more than 'collapsedLines'
        if(!collapsible) {
            // A non-collapsible layout holds every item directly.
            addView(view.view);
            if(getChildCount() > collapsedCount) {
                collapse();
            }
        }else {
            // count is the child count including this new item. With collapsedCount 2, the first
            // two items go in directly. The third gives count 3: the toggle is added at index 2,
            // the container is inserted before it at index 2, and the item goes into the
            // container. A fourth item gives count 5 and goes straight into the container.
            int count = getChildCount() + 1;
            if(count > collapsedCount) {
                if(count - collapsedCount == 1) {
                    // 添加容器并初始化(包括折叠按钮)
                    addToggleIfNeeded(count);
                    // 添加容器
                    addView(container, getChildCount() - 1);
                }

                container.addView(view.view);
            }else {
                // 不用折叠，直接加在子view里面
                addView(view.view);
            }
        }
    }

    /**
     * Entries in list are matched to items by index, so list needs at least items.size() entries.
     * logInfo must not be null, since its scene is copied.
     */
    public void bindItems(ArrayList<GroupCard> list, STLogInfo logInfo) {
        this.logInfo = logInfo;
        for(int index = 0; index < items.size(); index ++) {
            if(null != items.get(index)) {
                // 创建stlog对象
                STLogInfo item_stlog = new STLogInfo();
                item_stlog.scene = logInfo.scene;
                item_stlog.slot = list.get(index).attributes.get("slotId");
                fillLogInfo(item_stlog, list.get(index));
                // When the card has no slotId, the code generates a slot of "08_" plus the padded
                // index and makes the index the sub-position. A stat with action type 100 is
                // reported whichever branch runs.
                if(null == item_stlog.slot || item_stlog.slot != null && item_stlog.slot.isEmpty()) {
                    item_stlog.slot = "08_" + StatLogHelper.padNumber(index);
                    item_stlog.subPosition = String.valueOf(index);
                    if(index > collapsedCount && container.getVisibility() == ExpandableLinearLayout.VISIBLE) {
                        StatLogHelper.reportStat(item_stlog.sourceScene, item_stlog.scene, item_stlog.slot, 100);
                    }else {
                        StatLogHelper.reportStat(item_stlog.sourceScene, item_stlog.scene, item_stlog.slot, 100);
                    }
                }
                items.get(index).bindData(list.get(index), item_stlog);
            }
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
        if(null != logInfo) {
            // Overwrites the slot and action type on the shared log info before reporting with
            // action type 200.
            logInfo.slot = "08_002";
            logInfo.actionType = 200;
            StatLogHelper.reportStat(logInfo.sourceScene, logInfo.scene, logInfo.slot, logInfo.actionType);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        Log.i("ExpandableLinearLayout", "childCount: " + childCount);
        // Covers children added outside addItem, such as those from XML, before they are measured.
        addToggleIfNeeded(childCount);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnStateChangeListener(StateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public interface OnItemClickListener {
        public abstract void onItemClick(View view, int position);
    }

    /**
     * Only views present at call time get listeners, and each new listener replaces any click
     * listener the item already had.
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {

        // The toggle view gets no listener. Positions count items in display order, including
        // those inside the container.
        int position = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child == bottomView) {
                continue;
            }
            if (child == container) {
                for (int i = 0; i < container.getChildCount(); i++) {
                    setItemClickListener(container.getChildAt(i), position++, listener);
                }
            } else {
                setItemClickListener(child, position++, listener);
            }
        }
    }

    private void setItemClickListener(View view, final int position, final OnItemClickListener listener) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
    }

    @Override
    public void setOrientation(int orientation) {
        // Rejects horizontal orientation; the constructor sets VERTICAL itself.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException(
                    "ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }
}
