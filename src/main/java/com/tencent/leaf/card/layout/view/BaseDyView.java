/*
 * Builds one native Android view from a card model's layout node and wires it to the card runtime.
 * buildView creates the view through ViewFactory, then applies layout params chosen by the
 * parent's type, size, padding, visibility and a shape, color or state-keyed background. It binds
 * click, long-click and switch listeners that forward to the action consumer, and applyConfig
 * turns the node's animations, sub-layouts, lifecycle actions and key-values into animator sets,
 * action lists and MessageDispatcher registrations. As a Handler on the main looper, the object
 * also takes numbered messages that show, hide, click, animate or pass a parameter to the view.
 * buildView must run before bindData and before the message codes that touch the view, and it
 * replaces any action consumer set earlier.
 */
package com.tencent.leaf.card.layout.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.tencent.leaf.R;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.StateAnimatorListener;
import com.tencent.leaf.card.layout.bean.AnimationParam;
import com.tencent.leaf.card.layout.bean.DyAction;
import com.tencent.leaf.card.layout.bean.DyGroup;
import com.tencent.leaf.card.layout.bean.DyKeyValue;
import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.bean.DyParam;
import com.tencent.leaf.card.layout.bean.DyTemplate;
import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.ShapeModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.runtime.ActionHandler;
import com.tencent.leaf.runtime.DefaultLeafActionHandler;
import com.tencent.leaf.runtime.MessageDispatcher;
import com.tencent.leaf.runtime.TimestampDiff;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.log.model.STLogInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述: ui层级构建层类
 * <p>
 * ui构建层只负责
 * 1)数据和背景设置
 * 2)事件绑定
 */
public abstract class BaseDyView<T extends View, S extends BaseCardModel, V extends CardData>  extends Handler implements DyAbstractView {

    /**
     * The native view created by buildView; it stays null until buildView succeeds, and the
     * listener, message and dispatch code all read it.
     */
    public View view;


    /**
     * Link that getRootContainer follows upward; it must be set before buildView for a
     * non-standalone view whose node has key-values, because applyConfig calls getRootContainer.
     */
    public ContainerViewBuilder parent;

    public Context context;

    public String cardName = "";

    /**
     * Set from the node's isRootLayout in buildView before the layout params are created; it
     * decides whether params follow the view's own type or its parent's, and it marks where
     * getRootContainer stops.
     */
    public boolean standalone = false;   //是否是独立元素


    /**
     * Taken from cardModel.styleBean in buildView; each listener reads its actionType, action,
     * name and variables when it fires, not when it is bound.
     */
    public DyLayoutNode layoutParam;    //本view的样式布局信息

    public boolean enabled = true;


    private Activity activity;

    /**
     * Receives every click, long-click and switch event; buildView overwrites it near its end.
     */
    private DefaultLeafActionHandler actionConsumer;  //数据,事件回调

    protected BaseCardModel cardModel;      //绑定了element内容的数据,内部可以访问本view的样式



    /**
     * Filled by applyConfig, keyed by DyAction.type; the list under key 0 is dispatched when the
     * view is shown and the list under key 1 when it is hidden.
     */
    public HashMap<Integer, ArrayList<DyAction>> actionsById = new HashMap<>();      //生命周期事件,事件及对应的动作

    /**
     * Maps each key-value's value to its key parsed as an Integer, so a non-numeric key makes
     * applyConfig throw NumberFormatException.
     */
    public HashMap<String, Integer>keyToId = new HashMap<>(); //用来存储key对应srcName的id

    /**
     * Read only through the root container in buildView, where it turns a background key into a
     * drawable resource id.
     */
    protected LinkedHashMap<String, Integer> stateIdMap;      //状态及id映射表

    /**
     * Keyed by AnimationParam.name or by template.templateId; both kinds share this map, so an
     * equal name replaces the earlier set.
     */
    public HashMap<String,AnimatorSet> animatorSets = new HashMap<>();        //动画集合

    private TimestampDiff timeFormatter = null;

    /**
     * Set by bindData; the event listeners do not read it and build a fresh CardData for each
     * event instead.
     */
    public CardData actionContext; //本次view layout的context

    public int viewIndex;
    public STLogInfo logInfo = null;

    /**
     * Binding the Handler to the main looper makes handleMessage and the 100 ms delayed show
     * retries run on the UI thread, where view changes are allowed.
     */
    public BaseDyView (Context context) {
        super(context.getMainLooper());
        this.context = context;
    }

    /**
     * Passed to ViewFactory.createView in buildView to pick the concrete view class.
     */
    public abstract DYVIEW_TYPE getViewType();

    /**
     * Exposed through getActivity.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds one animator on this.view from an AnimationParam. The start and end strings are
     * parsed as float or int by valueType and passed through DensityUtil.dpToPx, so both kinds
     * become whole pixel ints. A valueType other than "floatType" or "intType" leaves a bare
     * ObjectAnimator with no target or values, which still gets the timing settings below.
     */
    private ObjectAnimator createAnimator(AnimationParam p) {
        ObjectAnimator oa = new ObjectAnimator();
        switch (p.valueType) {
            case "floatType":

                // The float end value is converted to an int pixel count, then handed to ofFloat,
                // so an animated float property moves only in whole pixels.
                int end = DensityUtil.dpToPx(context, Float.valueOf(p.endValue));

                // With an empty startValue the animator gets a single value, and ObjectAnimator
                // then reads the property's current value as the start when the animation begins.
                if (p.startValue.equals("")) {
                    oa = ObjectAnimator.ofFloat(view, p.propertyName, end);
                } else {
                    int start = DensityUtil.dpToPx(context, Float.valueOf(p.startValue));
                    oa = ObjectAnimator.ofFloat(view, p.propertyName, start, end);
                }
                break;
            case "intType":

                // The int branch parses with Integer.valueOf, so a value such as "10.5" throws
                // NumberFormatException here.
                end = DensityUtil.dpToPx(context, Integer.valueOf(p.endValue));
                if (p.startValue.equals("")) {
                    oa = ObjectAnimator.ofInt(view, p.propertyName, end);
                } else {
                    int start = DensityUtil.dpToPx(context, Integer.valueOf(p.startValue));
                    oa = ObjectAnimator.ofInt(view, p.propertyName, start, end);
                }
                break;
        }

        // A repeatMode other than "reverse" or "restart" keeps ValueAnimator's default mode.
        switch (p.repeatMode) {
            case "reverse":
                oa.setRepeatMode(ValueAnimator.REVERSE);
                break;
            case "restart":
                oa.setRepeatMode(ValueAnimator.RESTART);
                break;
        }

        if (!TextUtils.isEmpty(p.interpolatorName))
            setInterpolator(p.interpolatorName, oa);
        // Duration and start delay are in milliseconds; repeatCount goes straight to
        // ValueAnimator, whose INFINITE is -1.
        oa.setDuration(p.duration); // Millisecond
        oa.setRepeatCount(p.repeatCount);
        oa.setStartDelay(p.startDelay);
        //设置动画监听
        if (p.listeners != null && p.listeners.size() > 0) {
            // The listener reports a state code for each animation callback; every DyGroup whose
            // order equals that code has all its actions dispatched to the root container. Several
            // groups may share an order and then all fire.
            StateAnimatorListener listener = new StateAnimatorListener() {
                @Override
                public void onAnimationState(Animator animation, int code) {
                    for (DyGroup group : p.listeners) {
                        if (group != null && group.order == code && group.actions != null) {
                            for (DyAction action : group.actions) {
                                MessageDispatcher.getInstance().dispatchMessage(action,getRootContainer());
                            }
                        }
                    }
                }
            };
            oa.addListener(listener);
        }
        return oa;
    }

    /**
     * The name must equal one of the interpolator class names exactly; any other name leaves the
     * animator's interpolator unchanged. It accepts an Animator so that applyConfig can also use
     * it on an AnimatorSet.
     */
    private void setInterpolator(String name, Animator oa) {
        if (!TextUtils.isEmpty(name) && (oa != null)) {
            switch (name) {
                case "AccelerateDecelerateInterpolator":
                    oa.setInterpolator(new AccelerateDecelerateInterpolator());
                    break;
                case "AccelerateInterpolator":
                    oa.setInterpolator(new AccelerateInterpolator());
                    break;
                case "AnticipateInterpolator":
                    oa.setInterpolator(new AnticipateInterpolator());
                    break;
                case "AnticipateOvershootInterpolator":
                    oa.setInterpolator(new AnticipateOvershootInterpolator());
                    break;
                case "BounceInterpolator":
                    oa.setInterpolator(new BounceInterpolator());
                    break;
                case "DecelerateInterpolator":
                    oa.setInterpolator(new DecelerateInterpolator());
                    break;
                case "LinearInterpolator":
                    oa.setInterpolator(new LinearInterpolator());
                    break;
                case "OvershootInterpolator":
                    oa.setInterpolator(new OvershootInterpolator());
                    break;
            }
        }
    }

    /**
     * 1 shows the view and dispatches show actions, 0 makes it invisible and dispatches hide
     * actions, and -1 makes it GONE with no dispatch. Any other value changes nothing and
     * dispatches nothing.
     */
    public void setVisibilityState(View view,int visibility) {
        switch (visibility) {
            case 1:
                view.setVisibility(View.VISIBLE);
                dispatchShowActions();
                break;
            case 0:
                view.setVisibility(View.INVISIBLE);
                dispatchHideActions();
                break;
            case -1:
                view.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Does nothing before buildView has assigned this.view.
     */
    public void updateLayoutParams(RelativeLayout.LayoutParams params) {
        if (view != null)
            view.setLayoutParams(params);
    }

    /**
     * The card model is stored before the null checks, so a failed build still leaves cardModel
     * and layoutParam set. The steps run in order: create the view, set the id, set standalone,
     * build layout params, size, padding, visibility, background, assign this.view, bind
     * listeners, then applyConfig. standalone must be set before createLayoutParams, which reads
     * it, and this.view must be assigned before the bind methods, which dereference it.
     */
    public View buildView(ViewGroup parentView, BaseCardModel cardModel) {
        this.cardModel = cardModel;
        this.layoutParam = cardModel.styleBean;

        if (this.context == null || layoutParam == null)
            return null;

        // If the factory cannot create a view, the build ends here: this.view and the listeners
        // stay unset.
        View v = ViewFactory.createView(this.context, getViewType(), cardModel);
        if (null == v )
        return null;
        
        
        //1.设置点击事件
        if (layoutParam.isClickable()) {
            v.setClickable(true);

        }

        //2.id
        if (!TextUtils.isEmpty(layoutParam.getName()))
            this.cardName = layoutParam.getName();
        // A positive configured id is used as is; any other value gets a fresh id from
        // DyUtils.nextRequestId so that sibling rules and lookups have a distinct id.
        if (layoutParam.getViewId() > 0) {
            v.setId(layoutParam.getViewId());
        } else {
            //配置文件没有设置view的id，则动态分配一个
            v.setId(DyUtils.nextRequestId());
        }

        // Must come before createLayoutParams, which picks the view-typed or parent-typed branch
        // from this flag.
        this.standalone = layoutParam.isRootLayout();

        //3.布局参数
        ViewGroup.LayoutParams lp = createLayoutParams(v, parentView, layoutParam);
        // Null comes back when the chosen type is not a RelativeLayout, LinearLayout or
        // AbsListView, for example a FrameLayout parent; the fallback fills both dimensions until
        // width and height are applied below.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Width 0 means WRAP_CONTENT, -1 means MATCH_PARENT and a positive value is in dp; for
        // example 100 becomes dpToPx(100). Another negative value leaves the width the params
        // already had.
        float width = layoutParam.getWidth();
        if (width == 0)
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        else if (width == -1)
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        else if (width > 0) {
            lp.width = DensityUtil.dpToPx(this.context, layoutParam.getWidth());
        }
        // Height 0 means WRAP_CONTENT and -1 means MATCH_PARENT; every other value, negatives
        // included, goes through dpToPx, unlike the width rules above.
        float height = layoutParam.getHeight();
        if (height == -1)
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        else if (height == 0)
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        else
            lp.height = DensityUtil.dpToPx(this.context, layoutParam.getHeight());
        v.setLayoutParams(lp);

        // Minimum sizes are applied only when positive and are converted from dp.
        if (layoutParam.getMinHeight() > 0) {
            v.setMinimumHeight(DensityUtil.dpToPx(this.context, layoutParam.getMinHeight()));
        }

        if (layoutParam.getMinWidth() > 0) {
            v.setMinimumWidth(DensityUtil.dpToPx(this.context, layoutParam.getMinWidth()));
        }

        // Four dp values in View.setPadding order: left, top, right, bottom. A list with fewer
        // than four entries is ignored.
        ArrayList<Float> padding = layoutParam.getPadding();
        if (padding != null && padding.size() > 3) {
            v.setPadding(DensityUtil.dpToPx(this.context, padding.get(0)), DensityUtil.dpToPx(this.context, padding.get(1)),
                    DensityUtil.dpToPx(this.context, padding.get(2)), DensityUtil.dpToPx(this.context, padding.get(3)));
        }
        /**
         * 可见性
         */
        setVisibilityState(v,layoutParam.getVisibility());


        // 4.view属性
        ShapeModel[] layoutShapes = layoutParam.getDyShapes();
        // Only the first shape is used. When it is present it sets the background, and the plain
        // background color below is skipped.
        if (layoutShapes != null && layoutShapes[0] !=null) {
            //控件形状
            float[] cornerRadii = new float[8];
            // GradientDrawable.setCornerRadii takes four x/y pairs clockwise from top-left; each
            // pair repeats one radius, so every corner is circular.
            cornerRadii[0] = DensityUtil.dpToPx(context, layoutShapes[0].getTopLeftRadius());
            cornerRadii[1] = cornerRadii[0];
            cornerRadii[2] = DensityUtil.dpToPx(context, layoutShapes[0].getTopRightRadius());
            cornerRadii[3] = cornerRadii[2];
            cornerRadii[4] = DensityUtil.dpToPx(context, layoutShapes[0].getBottomRightRadius());
            cornerRadii[5] = cornerRadii[4];
            cornerRadii[6] = DensityUtil.dpToPx(context, layoutShapes[0].getBottomLeftRadius());
            cornerRadii[7] = cornerRadii[6];
            // 5、创建shape
            GradientDrawable mGradientDrawable = new GradientDrawable();
            // A positive uniform radius takes precedence over the four per-corner radii computed
            // above.
            if(layoutShapes[0].getCornersRadius()>0) {
                mGradientDrawable.setCornerRadius(DensityUtil.dpToPx(context, layoutShapes[0].getCornersRadius()));
            }else{
                mGradientDrawable.setCornerRadii(cornerRadii);
            }
            //Fill color
            if (layoutShapes[0].getSolidColor().length() > 0) {
                // Color.parseColor throws IllegalArgumentException on an unparseable string, and
                // nothing here catches it, so buildView fails, unlike the background-color branch
                // below.
                mGradientDrawable.setColor(Color.parseColor(layoutShapes[0].getSolidColor()));
            }
            // Stroke color
            if (layoutShapes[0].getStrokeWidth() > 0) {
                // The stroke width is cast to int pixels without the dp conversion used for the
                // other sizes.
                mGradientDrawable.setStroke( (int)layoutShapes[0].getStrokeWidth(),Color.parseColor(layoutShapes[0].getStrokeColor()));
            }
            // gradient
            if(layoutShapes[0].getStartColor().length() > 0&&layoutShapes[0].getEndColor().length() > 0) {
                // Both gradient colors must be non-empty; setColors then replaces any solid fill
                // set above. Type 0 is linear, 1 radial and 2 sweep, and other values keep
                // GradientDrawable's default linear gradient.
                final int[] mColors = new int[2];

                mColors[0] = Color.parseColor(layoutShapes[0].getStartColor());
                mColors[1] = Color.parseColor(layoutShapes[0].getEndColor());
                mGradientDrawable.setColors(mColors);
                switch (layoutShapes[0].getGradientType()) {
                    case 0:
                        mGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                        break;
                    case 1:
                        mGradientDrawable.setGradientType (GradientDrawable.RADIAL_GRADIENT);
                        break;
                    case 2:
                        mGradientDrawable.setGradientType (GradientDrawable.SWEEP_GRADIENT);
                        break;
                }
            }
            //padding
            if(layoutShapes[0].getPadding() != null && layoutShapes[0].getPadding().size()>3) {
                // GradientDrawable has no public padding setter, so the Rect is written into its
                // private mPadding field by reflection; getDeclaredField looks only at the runtime
                // class. A missing or inaccessible field only prints a stack trace, and the
                // drawable is kept without padding.
                ArrayList<Float> mPadding = layoutShapes[0].getPadding();
                Rect rect = new Rect();
                rect.set(DensityUtil.dpToPx(context, mPadding.get(0)), DensityUtil.dpToPx(context, mPadding.get(1)),
                        DensityUtil.dpToPx(context, mPadding.get(2)), DensityUtil.dpToPx(context, mPadding.get(3)));
                Class c = mGradientDrawable.getClass();
                try {
                    Field field = c.getDeclaredField("mPadding");
                    field.setAccessible(true); //设置些属性是可以访问的
                    field.set(mGradientDrawable, rect);//设置此属性的值
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            // setBackground exists from API 16 (JELLY_BEAN); older versions use
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                v.setBackground(mGradientDrawable);
            } else {
                v.setBackgroundDrawable(mGradientDrawable);
            }
        }else if (!TextUtils.isEmpty(layoutParam.getBackgroundColor()) && layoutParam.getBackgroundColor().length() > 4) {
            // Strings of four characters or fewer are skipped, so "#FFF" is ignored while
            // "#FFFFFF" is parsed. "local" has five characters and passes; with click status it
            // selects the shared state selector. A parse failure here is caught and leaves the
            // background unset.
            if (layoutParam.getBackgroundColor().equalsIgnoreCase("local") && layoutParam.hasClickStatus()) {
                v.setBackgroundResource(R.drawable.state_bg_common_selector);
            } else {
                try {
                    v.setBackgroundColor(Color.parseColor(layoutParam.getBackgroundColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The background key is looked up in the root container's state map. Because this runs
        // after the shape and color steps, it replaces them. A missing key falls back to
        // R.drawable.close_b, and with no root or no map the background is left alone.
        if (!TextUtils.isEmpty(layoutParam.getBackGround())) {
            String variableKey = layoutParam.getBackGround();        //拿到需要解析的key
            BaseDyView baseDyView = getRootContainer();
            if (baseDyView != null && baseDyView.getStateIdMap() != null) {
                Object idValue = baseDyView.getStateIdMap().get(variableKey);
                v.setBackgroundResource(idValue != null ? (Integer) idValue : R.drawable.close_b);    //背景
            }
        }
        // Assigned only now; the bind methods and applyConfig's animators rely on this.view being
        // the built view.
        this.view = v;

        if (layoutParam.isClickable()) {
            bindClickActions();    //view绑定点击事件,可以用在button等地方
        }
        // 绑定switch事件
        if (this.view instanceof Switch) {
            // Switches get a checked-change binding in addition to any click binding above.
            bindSwitchActions();
        }
        if (layoutParam.isLongClickable()) {
            bindLongClickActions();
        }

        layoutParam.getStatus();
        //2.解析调度模型
        applyConfig(cardModel.styleBean);
        /**
         * 若有需求，设在定制化的actionConsume
         */
        this.actionConsumer = new ActionHandler() {
            @Override
            public String transform(String param) {
                    return "You Have 2 Implement ActionConsumer 4 Yourself !!";
            }
        };

        return this.view;
    }
    /**
     * 创建view的根据view的父结点不同创建不同的布局参数,
     */
    private  ViewGroup.LayoutParams createLayoutParams(View view,ViewGroup parentView, DyLayoutNode node) {
        // Standalone views and views with no parent take params matching their own type; otherwise
        // the params match the parent's class. The defaults of MATCH_PARENT width and WRAP_CONTENT
        // height are later overwritten by buildView's size rules. Margins are four dp values in
        // left, top, right, bottom order.
        ViewGroup.LayoutParams lp = null;
        if (this.standalone||parentView == null) {
            return createLayoutParams(view,node);
        }
        if (parentView instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            ArrayList<Float> margins = node.getMargin();
            if (margins != null && margins.size() > 0) {
                rlp.setMargins(DensityUtil.dpToPx(this.context, margins.get(0)), DensityUtil.dpToPx(this.context, margins.get(1)),
                        DensityUtil.dpToPx(this.context, margins.get(2)), DensityUtil.dpToPx(this.context, margins.get(3)));
            }
            ArrayList<String> gravityRules = node.getLayoutGravity();
            if (gravityRules != null) {
                // Rules are matched without regard to case and accumulate, so ["center_vertical",
                // "align_parent_right"] adds both rules; unknown strings are skipped.
                for (String r : gravityRules) {
                    switch (r.toUpperCase()) {
                        case "CENTER_IN_PARENT":
                            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            break;
                        case "CENTER_VERTICAL":
                            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                            break;
                        case "CENTER_HORIZONTAL":
                            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            break;
                        case "ALIGN_PARENT_LEFT":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            break;
                        case "ALIGN_PARENT_RIGHT":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            break;
                        case "ALIGN_PARENT_TOP":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            break;
                        case "ALIGN_PARENT_BOTTOM":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            break;
                    }
                }
            }
        } else if (parentView instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;

            // The weight is parsed with Float.parseFloat, so a non-numeric string throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(node.getLayoutWeight())) {
                llp.weight = Float.parseFloat(node.getLayoutWeight());
            }

            ArrayList<Float> margins = node.getMargin();
            if (margins != null && margins.size() > 0) {
                llp.setMargins(DensityUtil.dpToPx(this.context, margins.get(0)), DensityUtil.dpToPx(this.context, margins.get(1)),
                        DensityUtil.dpToPx(this.context, margins.get(2)), DensityUtil.dpToPx(this.context, margins.get(3)));
            }
            ArrayList<String> gravities = node.getLayoutGravity();
            if (gravities != null && gravities.size() > 0) {
                // Each recognised string overwrites gravity instead of combining with it, so
                // ["top", "center_horizontal"] ends as CENTER_HORIZONTAL alone.
                for (String gr : node.getLayoutGravity()) {
                    switch (gr.toUpperCase()) {
                        case "TOP":
                            llp.gravity = Gravity.TOP;
                            break;
                        case "BOTTOM":
                            llp.gravity = Gravity.BOTTOM;
                            break;
                        case "LEFT":
                            llp.gravity = Gravity.LEFT;
                            break;
                        case "RIGHT":
                            llp.gravity = Gravity.RIGHT;
                            break;
                        case "START":
                            llp.gravity = Gravity.START;
                            break;
                        case "END":
                            llp.gravity = Gravity.END;
                            break;
                        case "CENTER_VERTICAL":
                            llp.gravity = Gravity.CENTER_VERTICAL;
                            break;
                        case "FILL_VERTICAL":
                            llp.gravity = Gravity.FILL_VERTICAL;
                            break;
                        case "CENTER_HORIZONTAL":
                            llp.gravity = Gravity.CENTER_HORIZONTAL;
                            break;
                        case "FILL_HORIZONTAL":
                            llp.gravity = Gravity.FILL_HORIZONTAL;
                            break;
                        case "CENTER":
                            llp.gravity = Gravity.CENTER;
                            break;
                        case "FILL":
                            llp.gravity = Gravity.FILL;
                            break;
                    }
                }
            }

        } else if (parentView instanceof AbsListView) {
            // List items take only their size from here; margins and gravity are not applied.
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        return lp;

    }
    /**
     * 创建独立的rootLayout时,设置 相对布局 或者 线性布局 的LayoutParams
     */
    private  ViewGroup.LayoutParams createLayoutParams(View view,DyLayoutNode node) {
        ViewGroup.LayoutParams lp = null;


        if (view instanceof RelativeLayout) {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) lp;
            ArrayList<Float> margins = node.getMargin();
            if (margins != null && margins.size() > 0) {
                rlp.setMargins(DensityUtil.dpToPx(this.context, margins.get(0)), DensityUtil.dpToPx(this.context, margins.get(1)),
                        DensityUtil.dpToPx(this.context, margins.get(2)), DensityUtil.dpToPx(this.context, margins.get(3)));
            }
            ArrayList<String> gravityRules = node.getLayoutGravity();
            if (gravityRules != null) {
                for (String r : gravityRules) {
                    switch (r.toUpperCase()) {
                        case "CENTER_IN_PARENT":
                            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                            break;
                        case "CENTER_VERTICAL":
                            rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                            break;
                        case "CENTER_HORIZONTAL":
                            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            break;
                        case "ALIGN_PARENT_LEFT":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            break;
                        case "ALIGN_PARENT_RIGHT":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            break;
                        case "ALIGN_PARENT_TOP":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            break;
                        case "ALIGN_PARENT_BOTTOM":
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            break;
                    }
                }
            }
        } else if (view instanceof LinearLayout) {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) lp;

            if (!TextUtils.isEmpty(node.getLayoutWeight())) {
                llp.weight = Float.parseFloat(node.getLayoutWeight());
            }

            ArrayList<Float> margins = node.getMargin();
            if (margins != null && margins.size() > 0) {
                llp.setMargins(DensityUtil.dpToPx(this.context, margins.get(0)), DensityUtil.dpToPx(this.context, margins.get(1)),
                        DensityUtil.dpToPx(this.context, margins.get(2)), DensityUtil.dpToPx(this.context, margins.get(3)));
            }
            ArrayList<String> gravities = node.getLayoutGravity();
            if (gravities != null && gravities.size() > 0) {
                for (String gr : node.getLayoutGravity()) {
                    switch (gr.toUpperCase()) {
                        case "TOP":
                            llp.gravity = Gravity.TOP;
                            break;
                        case "BOTTOM":
                            llp.gravity = Gravity.BOTTOM;
                            break;
                        case "LEFT":
                            llp.gravity = Gravity.LEFT;
                            break;
                        case "RIGHT":
                            llp.gravity = Gravity.RIGHT;
                            break;
                        case "START":
                            llp.gravity = Gravity.START;
                            break;
                        case "END":
                            llp.gravity = Gravity.END;
                            break;
                        case "CENTER_VERTICAL":
                            llp.gravity = Gravity.CENTER_VERTICAL;
                            break;
                        case "FILL_VERTICAL":
                            llp.gravity = Gravity.FILL_VERTICAL;
                            break;
                        case "CENTER_HORIZONTAL":
                            llp.gravity = Gravity.CENTER_HORIZONTAL;
                            break;
                        case "FILL_HORIZONTAL":
                            llp.gravity = Gravity.FILL_HORIZONTAL;
                            break;
                        case "CENTER":
                            llp.gravity = Gravity.CENTER;
                            break;
                        case "FILL":
                            llp.gravity = Gravity.FILL;
                            break;
                    }
                }
            }

        } else if (view instanceof AbsListView) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        return lp;

    }

    /**
     * Only the copy on the root container is read, through getRootContainer in buildView, so the
     * map should be set on the standalone view before its children are built.
     */
    public void setStateIdMap(LinkedHashMap<String, Integer> stateIdMap) {
        this.stateIdMap = stateIdMap;
    }

    public LinkedHashMap<String, Integer> getStateIdMap() {
        return stateIdMap;
    }

    /**
     * Returns whatever buildView or setActionConsumer set last; it is null before either has run.
     */
    public DefaultLeafActionHandler getActionConsumer() {
        return actionConsumer;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActionConsumer(DefaultLeafActionHandler actionConsumer) {
        this.actionConsumer = actionConsumer;
    }

    public TimestampDiff getTimeFormatter() {
        // A standalone view owns its time formatter; any other view delegates to its root container,
        // which needs a parent chain reaching a standalone view.
        if (this.standalone)
            return this.timeFormatter;
        else
            return this.getRootContainer().getTimeFormatter();
    }

    /**
     * Only a standalone view's formatter is returned; other views delegate upward through
     * getTimeFormatter.
     */
    public void setTimeFormatter(TimestampDiff timeFormatter) {
        this.timeFormatter = timeFormatter;
    }


    public BaseCardModel getCardModel() {
        return cardModel;
    }

    /**
     * The context and log info are stored first, then the card model applies its style with the
     * new data. Before buildView, cardModel is null and only the fields are stored.
     */
    public void bindData(CardData context, STLogInfo logInfo) {
        this.logInfo = logInfo;
        this.actionContext = context;
        if (cardModel != null)
            cardModel.applyStyle(this, context);

    }

    /**
     * Hook that does nothing here; message code 4 calls it with the bundle's DyParam, which may be
     * null.
     */
    public void handleParam(DyParam param) {
    }

    /**
     * Switch的事件绑定
     */
    public void bindSwitchActions() {
        // The actionType and action branches each call setOnCheckedChangeListener, which keeps
        // only the last listener; with both set, for example actionType "a" and action "b", only
        // "b" is handled. Each change builds a fresh CardData with at most one attribute copied
        // from the variables map.
        if (this.view instanceof Switch) {
            final String actionType = layoutParam.getActionType();
            if (actionType != null && !actionType.isEmpty())
                ((Switch) view).setOnCheckedChangeListener (new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CardData actionContext = new CardData();
                        actionContext.attributes = new HashMap<>();
                        // The map is looked up by view name and then by "actionType"; the pair
                        // found supplies the attribute's key and value.
                        HashMap<String, String[]> actionNameValue = layoutParam.getVariables().get(layoutParam.getName());
                        if (actionNameValue != null){
                            String actionTypeKV[] = actionNameValue.get("actionType");
                            actionContext.attributes.put(actionTypeKV[0], actionTypeKV[1]);
                        }
                        actionConsumer.handle(actionType, cardModel, actionContext);
                    }
                });



            String action = layoutParam.getAction();
            if (action != null && !action.isEmpty()) {
                ((Switch) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener () {
                     @Override
                     public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                         CardData actionContext = new CardData();
                         actionContext.attributes = new HashMap<>();
                         // The variables map is keyed first by view name, then by "action". A
                         // "${...}" action's key and value become the single attribute of the
                         // action context; a plain action has no entry and adds none.
                         HashMap<String, String[]> actionNameValue = layoutParam.getVariables().get(layoutParam.getName());
                         String actionKV[] = actionNameValue == null ? null : actionNameValue.get("action");
                         if (actionKV != null) {
                             actionContext.attributes.put(actionKV[0], actionKV[1]);
                         }
                         actionConsumer.handle(action, cardModel, actionContext);
                     }
                });
              }

        }
    }

    /**
     * view的点击事件
     */
    public void bindClickActions() {
        // Adapter views are left out because AdapterView rejects setOnClickListener with a
        // RuntimeException. The two branches below follow the same replace-and-copy pattern as the
        // switch binding, so an action listener overrides an actionType listener.
        if (this.view instanceof GridView || this.view instanceof ListView || this.view instanceof AdapterView)
            return;
        view.setClickable(true);
        final String actionType = layoutParam.getActionType();
        // The actionType value is captured now; the variables map and card model are read when the
        // click happens.
        if (actionType != null && !actionType.isEmpty())
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardData actionContext = new CardData();
                    actionContext.attributes = new HashMap<>();
                    HashMap<String, String[]> actionNameValue = layoutParam.getVariables().get(layoutParam.getName());
                    if (actionNameValue != null) {
                        String actionTypeKV[] = actionNameValue.get("actionType");
                        actionContext.attributes.put(actionTypeKV[0], actionTypeKV[1]);
                    }
                    actionConsumer.handle(actionType, cardModel, actionContext);
                }
            });

        String action = layoutParam.getAction();
        if (action != null && !action.isEmpty()) {
            // Bound after the actionType listener, so when both are configured this one replaces
            // it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CardData actionContext = new CardData();
                    actionContext.attributes = new HashMap<>();
                    HashMap<String, String[]> actionNameValue = layoutParam.getVariables().get(layoutParam.getName());
                    String actionKV[] = actionNameValue == null ? null : actionNameValue.get("action");
                    if (actionKV != null) {
                        actionContext.attributes.put(actionKV[0], actionKV[1]);
                    }
                    actionConsumer.handle(action, cardModel, actionContext);
                }
            });

        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bundle bundle = msg.getData();

        DyParam p = null;
        if (null != bundle) {
            ///判断Bundle中是否有数据，如果有就执行此段代码
            p = (DyParam) bundle.getSerializable(String.valueOf(msg.what));///获取数据
        }

        switch (msg.what) {
            case 0:
                //显示
                this.view.setVisibility(View.VISIBLE);
                break;
            case 1:
                //隐藏
                this.view.setVisibility(View.INVISIBLE);
                break;
            case 3:
                //调用view的点击事件，支持Button和div
                view.callOnClick();
                break;
            case 4:
                handleParam(p);
                break;
            case 6:
                if (p != null) {
                    // The set id is the text after the first colon, so "anim:fade" starts the set
                    // stored under "fade"; a value without a colon throws. A set that is already
                    // running is not restarted.
                    String id = p.value.split(":")[1];
                    if (animatorSets.size() > 0) {
                        AnimatorSet set = this.animatorSets.get(id);
                        if(set != null &&!set.isRunning())
                            set.start();

                    }
                }else {
                    // Without a parameter, the first set in the HashMap's iteration order is
                    // started; that order does not follow insertion, so with several sets which
                    // one starts is not fixed by configuration order.
                    if (animatorSets.size() > 0) {
                        Collection<AnimatorSet> values = this.animatorSets.values();
                        AnimatorSet set =values.toArray(new AnimatorSet[0])[0];
                        if(!set.isRunning())
                        set.start();
                    }

                }
                break;
            case 7:
                //view尚未显示时延迟100ms重试,否则分发显示事件
                if(view !=null&&!view.isShown()) {
                    Message message = Message.obtain();
                    message.what = 7;
                    this.sendMessageDelayed(message,100);
                }else {
                    MessageDispatcher.getInstance().dispatchMessages(this.actionsById.get(0), this.getRootContainer());
                }


        }
    }

    /**
     * Same binding pattern as bindClickActions, so the action listener replaces the actionType
     * one. Returning true consumes the long press, so no click follows it.
     */
    public void bindLongClickActions() {
        if (this.view instanceof GridView || this.view instanceof ListView || this.view instanceof AdapterView)
            return;
        view.setClickable(true);
        final String actionType = layoutParam.getActionType();
        if (actionType != null && !actionType.isEmpty())
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    CardData actionContext = new CardData();
                    actionContext.attributes = new HashMap<>();
                    HashMap<String, String[]> actionNameValue = layoutParam.getVariables().get(layoutParam.getName());
                    // Unlike the click and switch paths, a missing "actionType" entry is checked
                    // for here, and then no attribute is added.
                    String actionKV[] = actionNameValue == null ? null : actionNameValue.get("actionType");
                    if (actionKV != null) {
                        actionContext.attributes.put(actionKV[0], actionKV[1]);
                    }
                    actionConsumer.handle(actionType, cardModel, actionContext);
                    return true;
                }
            });

        String action = layoutParam.getAction();
        if (action != null && !action.isEmpty()) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    CardData actionContext = new CardData();
                    actionContext.attributes = new HashMap<>();
                    HashMap<String, String[]> actionNameValue = layoutParam.getVariables().get(layoutParam.getName());
                    String actionKV[] = actionNameValue == null ? null : actionNameValue.get("action");
                    if (actionKV != null) {
                        actionContext.attributes.put(actionKV[0], actionKV[1]);
                    }
                    actionConsumer.handle(action, cardModel, actionContext);
                    return true;
                }
            });

        }
    }

    public void applyConfig(DyLayoutNode node) {
        // A node with any of animations, subLayouts, actions or key-values enters the block below,
        // and each part checks its own input.
        if (node.getAnimations() != null || node.getSubLayouts() != null || node.getActions() != null || node.getKeyValues() != null) {
            if (node.getAnimations() != null && node.getAnimations().size() > 0)
                for (AnimationParam p : node.getAnimations().values()) {
                    // Each AnimationParam becomes a set holding one animator, keyed by its name.
                    AnimatorSet set = new AnimatorSet();
                    ObjectAnimator oa = createAnimator(p);
                    set.play(oa);
                    this.animatorSets.put(p.name, set);
                }


            if (node.getSubLayouts() != null && node.getSubLayouts().size() > 0)
                for (final DyTemplate template : node.getSubLayouts().values()) {
                    // Templates without elements are skipped. A positive timestamp sets the
                    // duration of every child through AnimatorSet.setDuration, overriding each
                    // animator's own duration. The type field becomes the start delay, and md5
                    // names an interpolator for setInterpolator, which AnimatorSet passes to its
                    // children.
                    if (template.elements != null && template.elements.size() > 0) {
                        AnimatorSet set = new AnimatorSet();
                        if (template.timestamp > 0)
                            set.setDuration(template.timestamp);
                        set.setStartDelay(template.type);
                        if (!TextUtils.isEmpty(template.md5))
                            setInterpolator(template.md5, set);

                        // A description beginning with "sequent", as in "sequential", plays the
                        // elements one after another; anything else, or none, plays them together.
                        boolean sequence = !TextUtils.isEmpty(template.description)
                                && template.description.startsWith("sequent");
                        List<Animator> list = new ArrayList<Animator>();
                        for (final AnimationParam p : template.elements) {
                            ObjectAnimator oa = createAnimator(p);
                            list.add(oa);
                            if (p.listeners != null && p.listeners.size() > 0) {
                                StateAnimatorListener listener = new StateAnimatorListener() {
                                    @Override
                                    public void onAnimationState(Animator animation, int code) {
                                        for (DyGroup group : p.listeners) {
                                            if (group != null && group.order == code && group.actions != null) {
                                                for (DyAction action : group.actions) {
                                                    MessageDispatcher.getInstance().dispatchMessage(action,getRootContainer());
                                                }
                                            }
                                        }
                                    }
                                };
                                // createAnimator already attached an equivalent listener, so
                                // removing it first keeps each group's actions from being
                                // dispatched twice.
                                oa.removeAllListeners();
                                oa.addListener(listener);
                            }
                        }
                        if (sequence) {
                            set.playSequentially(list);
                        } else {
                            set.playTogether(list);
                        }
                        // Set-level groups fire on the whole set's state codes, separately from
                        // the per-element listeners above.
                        if (template.groups != null && template.groups.size() > 0) {
                            StateAnimatorListener listener = new StateAnimatorListener() {
                                @Override
                                public void onAnimationState(Animator animation, int code) {
                                    for (DyGroup group : template.groups) {
                                        if (group != null && group.order == code && group.actions != null) {
                                            for (DyAction action : group.actions) {
                                                MessageDispatcher.getInstance().dispatchMessage(action,getRootContainer());
                                            }
                                        }
                                    }
                                }
                            };
                            set.addListener(listener);
                        }
                        // Keyed by templateId in the same map as single animations, so an equal
                        // key replaces the earlier set.
                        this.animatorSets.put(template.templateId, set);
                    }

                }

            if (node.getActions() != null && node.getActions().size() > 0)
                for (DyAction a : node.getActions()) {
                    // Actions are grouped by type in configuration order; for example types 0, 0,
                    // 1 give {0: [first, second], 1: [third]}.
                    ArrayList<DyAction> list = this.actionsById.get(a.type);

                    if (list == null) {
                        list = new ArrayList<DyAction>();
                        list.add(a);
                        this.actionsById.put(a.type, list);
                    } else {
                        list.add(a);
                    }
                }
            if (node.getKeyValues() != null && node.getKeyValues().size() > 0) {
                // Each entry is recorded in keyToId and registered with the shared dispatcher
                // under its value, with this view's cardName and the root container's toString as
                // the page name. A new registration is appended on every call, so building the
                // same node twice leaves two entries.
                for (DyKeyValue v : node.getKeyValues()) {
                    this.keyToId.put(v.value, Integer.valueOf(v.key));
                    MessageDispatcher dispatcher = MessageDispatcher.getInstance();
                    MessageDispatcher.Registration registration = dispatcher.new Registration();
                    registration.viewId =cardName;
                    registration.pageName = getRootContainer().toString();
                    ArrayList<MessageDispatcher.Registration> registrations = MessageDispatcher.getInstance().registry.get(v.value);
                    if ( registrations == null) {
                        registrations = new ArrayList<MessageDispatcher.Registration>();
                    }
                    registrations.add(registration);
                    dispatcher.registry.put(v.value,registrations);
                }
            }
        }
    }


    /**
     * 获取到拥有容器的ConatainerView
     */
    public ContainerViewBuilder getRootContainer() {
        // Walks up the parent chain to the nearest standalone view, which must be a
        // ContainerViewBuilder or the cast throws ClassCastException. Returns null when the chain
        // ends without a standalone ancestor, and callers such as applyConfig and getTimeFormatter
        // then dereference that null.
        return this.standalone ? (ContainerViewBuilder) this : this.parent == null ? null : this.parent.standalone ? this.parent : this.parent.getRootContainer();
    }

    /**
     * When the view exists but is not shown yet, the dispatch is deferred through message code 7;
     * otherwise the type-0 actions go to the dispatcher now, which receives null if there are
     * none.
     */
    public void dispatchShowActions() {
        if(view !=null&&!view.isShown()) {
            Message message = Message.obtain();
            message.what = 7;
            this.sendMessageDelayed(message,100);
        }else {
            MessageDispatcher.getInstance().dispatchMessages(this.actionsById.get(0), this.getRootContainer());
        }
    }

    /**
     * Hide actions, those of type 1, are dispatched at once with no shown check.
     */
    public void dispatchHideActions() {

        MessageDispatcher.getInstance().dispatchMessages(this.actionsById.get(1), this.getRootContainer());
    }

}
