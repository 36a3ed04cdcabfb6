/*
 * Routes card click URIs by host name to static handlers that open activities, flip like,
 * subscribe, follow and reminder states, pop up small anchored dialogs, or dispatch numbered
 * messages through CoreRouter. Most handlers read the clicked card's CardData.attributes map. The
 * toggles write the new status string back into that same map, and later clicks read it from
 * there. Stat events go through StatLogHelper, usually tagged with the previous page id taken from
 * a LitchiBaseActivity context. routeUri is the entry point: its boolean result is fixed per host,
 * and it turns every exception into false.
 */
package com.tencent.litchi.router;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tencent.leaf.card.layout.model.BaseCardModel;
import com.tencent.leaf.card.layout.model.DialogButtonModel;
import com.tencent.leaf.card.model.CardData;
import com.tencent.litchi.HomeActivity;
import com.tencent.litchi.R;
import com.tencent.litchi.clustercontent.GetClusterActivity;
import com.tencent.litchi.commentdetail.CommentDetailActivity;
import com.tencent.litchi.commentdetail.LikeCommentTask;
import com.tencent.litchi.commentdetail.VariousCommentsActivity;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.webview.BrowserActivity;
import com.tencent.litchi.components.webview.ContentDetailActivity;
import com.tencent.litchi.createtheme.CreateThemeFilterActivity;
import com.tencent.litchi.createtheme.CreateThemeSearchActivity;
import com.tencent.litchi.found.RemindManager;
import com.tencent.litchi.found.SetRemindEngine;
import com.tencent.litchi.found.SubscribeEngine;
import com.tencent.litchi.found.subject.SpecialSubjectActivity;
import com.tencent.litchi.home.TopicLikeEngine;
import com.tencent.litchi.login.ShareInfo;
import com.tencent.litchi.me.FollowEngine;
import com.tencent.litchi.me.meconcern.MeConcernActivity;
import com.tencent.litchi.me.medetail.MeDetailActvity;
import com.tencent.litchi.me.mycreatetheme.DeleteThemeEngine;
import com.tencent.litchi.me.mycreatetheme.MyCreateThemeActivity;
import com.tencent.litchi.me.mynotification.LikePeopleActivity;
import com.tencent.litchi.me.mysubtheme.MySubThemeActivity;
import com.tencent.litchi.search.SearchActivity;
import com.tencent.litchi.search.SearchMoreActivity;
import com.tencent.litchi.themedetail.ThemeDetailActivity;
import com.tencent.litchi.timelinethemedetail.ChannelThemeDetailActivity;
import com.tencent.litchi.timelinethemedetail.TimeLineThemeDetailActivity;
import com.tencent.litchi.util.LoginDialogHelper;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.CommonStorage;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("NewApi")
public class SchemeRouter {
    /**
     * Query fragments that set IntentExtraKeys.selfLink or IntentExtraKeys.sdcardLink to 1. By URL
     * syntax, the '&' forms extend a URI that already has a query string, and the '?' forms start
     * one.
     */
    public static final String andParamE = ("&" + IntentExtraKeys.selfLink) + "=1";
    public static final String queryParamE = ("?" + IntentExtraKeys.selfLink) + "=1";
    public static final String andParamF = ("&" + IntentExtraKeys.sdcardLink) + "=1";
    public static final String queryParamF = ("?" + IntentExtraKeys.sdcardLink) + "=1";

    protected static Uri buildUri(String scheme, String host, HashMap<String, String> args) {
        StringBuffer sb = new StringBuffer();
        sb.append(scheme);
        sb.append("://");
        sb.append(host);
        if (args != null && args.size() > 0) {
            sb.append("?");
            Iterator iter = args.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                sb.append(entry.getKey());
                sb.append("=");
                sb.append(URLEncoder.encode((String) entry.getValue()));
                sb.append("&");
            }
        }
        // Removes the '&' left after the last pair. With null or empty args there is no '?' and
        // nothing to trim, unless the host string itself ends in '&', which this check would also
        // strip.
        if (sb.toString().endsWith("&")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return Uri.parse(sb.toString());
    }

    /**
     * Returns false for every input without looking at the URI.
     */
    protected static boolean tryRouteUri(Context context, Uri uri, Bundle extras) {
        return false;
    }

    /**
     * Routes with no card model or data. Handlers that dereference data or model then throw, and
     * the catch in the five-argument routeUri turns that into false. openContentDetail's
     * bundle-only path and the message-only handlers still work here.
     */
    protected static boolean routeUri(Context context, Uri uri, Bundle extras) {
        return routeUri(context, uri, extras, null, null);
    }

    /**
     * Delegates to the three-argument routeUri, so it also passes null model and data.
     */
    protected static boolean routeUriFallback(Context context, Uri uri, Bundle extras) {
        return routeUri(context, uri, extras);
    }

    /**
     * Picks a handler by uri.getHost(). Hosts that keep hasHandled true return true, and hosts
     * that clear it return false. A null host makes the String switch throw a
     * NullPointerException, which is caught like any handler exception and returned as false. A
     * handler that throws midway may already have changed attributes, sent requests or dispatched
     * messages before false comes back.
     */
    protected static boolean routeUri(final Context context, Uri uri, Bundle extras, BaseCardModel model, CardData data) {
        try {
            boolean hasHandled = true;
            switch (uri.getHost()) {
                case "TopicLikeEvent":
                    toggleTopicLike(context, model, data);
                    break;
                case "ExpandMore":
                    expandMore(context, model, data);
                    hasHandled = false;
                    break;
                case "CommentEvent":
                    openCommentDetail(context, extras, model, data);
                    break;
                case "ThemeDetailPage":
                    openThemeDetail(context, extras, model, data);
                    hasHandled = false;
                    break;
                case "TimeLineEvent":
                    openTimeLine(context, model, data);
                    hasHandled = false;
                    break;
                case "JumpUGCTopicPage":
                    openCreateThemeFilter(context, extras, model, data);
                    break;
                // Both subscription hosts run the same toggle, so they behave the same and both
                // return true.
                case "LZ_SubscriptionEvent":
                case "SubscribeEvent":
                    toggleSubscribe(context, extras, model, data);
                    break;
                case "MultiContentPage":
                    openGetCluster(context, model, data);
                    hasHandled = false;
                    break;
                case "TimeLineThemeDetailPage":
                    // TimeLineThemeDetailPage and MoreBriefEvent open the same activity and differ
                    // only in the isBriefing flag, false here and true there. JumpChannelThemePage
                    // passes true with ChannelThemeDetailActivity.
                    openDetailPage(context, extras, model, data, false, TimeLineThemeDetailActivity.class);
                    hasHandled = false;
                    break;
                case "LocalPushSwitchEvent":
                    toggleSubscribeSwitch(context, model, data);
                    break;
                case "FollowEvent":
                    toggleFollow(context, model, data);
                    break;
                case "SpecialSubjectPage":
                    openSpecialSubject(context, extras, model, data);
                    break;
                case "SearchThemeMoreEvent":
                    openSearchMore(context, extras, data);
                    break;
                case "MoreBriefEvent":
                    openDetailPage(context, extras, model, data, true, TimeLineThemeDetailActivity.class);
                    hasHandled = false;
                    break;
                case "JumpConcernPage":
                    openMeConcern(context, model, data);
                    hasHandled = false;
                    break;
                case "JumpFoundTab":
                    sendFoundTabRefresh();
                    hasHandled = false;
                    break;
                case "GuestPage":
                    openGuestPage(context, model, data);
                    break;
                case "JumpCreatePage":
                    openMyCreateTheme(context, model, data);
                    hasHandled = false;
                    break;
                case "JumpChannelThemePage":
                    openDetailPage(context, extras, model, data, true, ChannelThemeDetailActivity.class);
                    hasHandled = false;
                    break;
                case "LocalExchangeEvent":
                    markAndReport(context, model, data);
                    break;
                case "VariousCommentsPage":
                    openVariousComments(context, model, data);
                    hasHandled = false;
                    break;
                case "MoreDialogEvent":
                    showMoreDialog(context, model, data);
                    break;
                case "CommentDetailPage":
                    openCommentPage(context, extras, model, data);
                    break;
                case "CommentLikeEvent":
                    toggleCommentLike(model, data);
                    break;
                case "JumpSubscribePage":
                    openMySubTheme(context, model, data);
                    hasHandled = false;
                    break;
                case "CommentReplyClickEvent":
                    replyToComment(model, data);
                    break;
                case "JumpConcernedPage":
                    openMeFollowers(context, model, data);
                    hasHandled = false;
                    break;
                case "ContentDetailPage":
                    openContentDetail(context, extras, model, data);
                    hasHandled = false;
                    break;
                case "ShareEvent":
                    shareContent(context, model, data);
                    break;
                case "DatePickEvent":
                    onDatePick(context, model, data);
                    hasHandled = false;
                    break;
                // Unknown hosts do nothing, and because hasHandled is still true they return true.
                default:
                    break;
            }
            return hasHandled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens SearchMoreActivity for the keyword in data.name. Caller extras are merged first, so
     * keywords and the prescene id set afterwards override extras with the same names. It is the
     * only launcher in this class that adds FLAG_ACTIVITY_NEW_TASK. That flag lets it start from a
     * non-activity context.
     */
    private static void openSearchMore(Context context, Bundle bundle, CardData data) {

        if (context == null || data == null) {
            return;
        }
        Intent intent = new Intent(context, SearchMoreActivity.class);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("keywords", data.name);
        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, "10081");

        String prePageId = "";

        if (context instanceof LitchiBaseActivity) {
            prePageId = ((LitchiBaseActivity) context).getPrePageId();
        }

        // The search type depends on the calling activity. It is 1 from SearchActivity, which also
        // reports a stat. It is 2 from CreateThemeSearchActivity, which also passes the card's
        // more_platform attribute. Any other context sets no type extra, and no stat is reported.
        if (context instanceof SearchActivity) {
            intent.putExtra("com.tencent.litchi.search.SearchRequestEngine.TYPE", 1);
            StatLogHelper.reportStat(prePageId, "10081", "02_001");
        } else if (context instanceof CreateThemeSearchActivity) {
            intent.putExtra("com.tencent.litchi.search.SearchRequestEngine.TYPE", 2);
            intent.putExtra("com.tencent.litchi.search.SearchRequestEngine.EXTRA", data.attributes.get("more_platform"));
        }
        context.startActivity(intent);
    }

    /**
     * Reports a fixed stat and dispatches message 1081 with no payload. Context, model and data
     * are not read, so null card data is fine here.
     */
    public static void onDatePick(Context context, BaseCardModel model, CardData data) {

        StatLogHelper.reportStat("", "1001", "13");
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1081;
        CoreRouter.getInstance().dispatchMessage(message);
    }

    /**
     * Reports action 700 for the card, then sets model.payload to true. The report comes first, so
     * with a null model the report is attempted and the assignment then throws.
     */
    public static void markAndReport(Context context, BaseCardModel model, CardData data) {
        String prePageId = "";
        if (context instanceof LitchiBaseActivity) {
            prePageId = ((LitchiBaseActivity) context).getPrePageId();
        }
        StatLogHelper.reportCardEvent(prePageId, model, data, 700);
        model.payload = true;
    }

    /**
     * Launches ThemeDetailActivity for the card's theme_id. A card whose create_status is "1"
     * shows a notice dialog instead and returns before any stat is reported. The point_text
     * clearing and message 1070 happen before that check, so they take place even when no page
     * opens.
     */
    public static void openThemeDetail(Context context, Bundle bundle, BaseCardModel model, CardData data) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ThemeDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (data != null) {
            // Blanking point_text rather than removing the key keeps containsKey true. A later
            // click on the same card therefore clears it again and dispatches another 1070 with
            // the same msgId.
            if (data.attributes.containsKey("point_text")) {
                data.attributes.put("point_text", "");
                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1070;
                Bundle extra = new Bundle();
                extra.putString("msgId", data.attributes.get("msgId"));
                message.setData(extra);
                CoreRouter.getInstance().dispatchMessage(message);
            }

            if ("1".equals(data.attributes.get("create_status"))) {
                showCreatingThemeDialog();
                return;
            }

            // Without theme_id, no themeId extra is set here. The activity then sees only a
            // themeId that the caller's extras supplied.
            if (data.attributes.get("theme_id") != null) {
                intent.putExtra("themeId", data.attributes.get("theme_id"));
            }
        }
        // model.logInfo is dereferenced unchecked, so a non-null model must carry logInfo. The
        // same precondition holds in every opener below that reads model.logInfo.scene.
        if (model != null) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
        }
        String preId = "";
        if (context instanceof LitchiBaseActivity) {
            preId = ((LitchiBaseActivity) context).getPrePageId();
        }
        StatLogHelper.reportCardEvent(preId, model, data, 200);
        context.startActivity(intent);
    }

    /**
     * All three callbacks are empty, so closing the notice has no side effect in this class. No
     * Context is passed, and showDefaultDialog receives only the params object.
     */
    private static void showCreatingThemeDialog() {
        DialogUtil.DefaultDialogParams dialogParams = new DialogUtil.DefaultDialogParams() {

            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onCancel() {
            }
        };
        dialogParams.negativeText = "";
        dialogParams.positiveText = "我知道了";
        dialogParams.hasTitle = true;
        dialogParams.title = "主题创建中";
        dialogParams.message = "你的看单正在创建中，大约需要15分钟，请稍后再试";
        DialogUtil.showDefaultDialog(dialogParams);
    }

    /**
     * Merge order differs from openThemeDetail. The stat is reported before any extras are set,
     * and caller extras are merged after the prescene id, so a PARAMS_PRESCENE_ID in bundle
     * overrides the model's scene. subjectId is written last, so when the card has attributes it
     * overrides any subjectId in the caller's extras.
     */
    public static void openSpecialSubject(Context mContext, Bundle bundle, BaseCardModel model, CardData data) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, SpecialSubjectActivity.class);
        if (model != null) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
        }

        String preId = "";
        if (mContext instanceof LitchiBaseActivity) {
            preId = ((LitchiBaseActivity) mContext).getPrePageId();
        }

        StatLogHelper.reportCardEvent(preId, model, data, 200);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (data != null && data.attributes != null) {
            intent.putExtra("subjectId", data.attributes.get("ssubject_id"));
        }
        mContext.startActivity(intent);
    }

    /**
     * Shared launcher for the theme detail hosts: clazz picks the activity and isBrief fills
     * isBriefing. themeId and subscribeStatus are copied from theme_id and subscribe_status and
     * become null extras when those keys are missing. Without FLAG_ACTIVITY_NEW_TASK, context must
     * be an activity for startActivity to succeed.
     */
    private static void openDetailPage(Context context, Bundle bundle, BaseCardModel model, CardData data, boolean isBrief, Class clazz) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (data != null && data.attributes != null) {
            intent.putExtra("themeId", data.attributes.get("theme_id"));
            intent.putExtra("subscribeStatus", data.attributes.get("subscribe_status"));
        }
        if (model != null) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
        }

        String preId = "";
        if (context instanceof LitchiBaseActivity) {
            preId = ((LitchiBaseActivity) context).getPrePageId();
        }

        // isBriefing is written after the caller's extras are merged, so it always overrides an
        // isBriefing in bundle.
        intent.putExtra("isBriefing", isBrief);
        StatLogHelper.reportCardEvent(preId, model, data, 200);
        context.startActivity(intent);
    }

    /**
     * Dispatches message 1077 in every case. It carries category_name only when data has
     * attributes. Only in that case does it set the style sub-position to "*" and report. The
     * sub-position is not reset afterwards, so later reports from this model still carry "*".
     * model is touched only inside that branch, so null data with a null model dispatches an empty
     * message without failing.
     */
    public static void expandMore(Context context, BaseCardModel model, CardData data) {
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1077;

        if (data != null && data.attributes != null) {
            String name = data.attributes.get("category_name");
            Bundle bundle = new Bundle();
            bundle.putString("category_name", name);
            message.setData(bundle);
            String prePageId = "";
            if (context instanceof LitchiBaseActivity) {
                prePageId = ((LitchiBaseActivity) context).getPrePageId();
            }
            model.styleBean.setSubPosition("*");
            StatLogHelper.reportCardEvent(prePageId, model, data, 200);
        }
        CoreRouter.getInstance().dispatchMessage(message);
    }

    /**
     * Starts no activity itself. It copies up to five optional ids into the message bundle under
     * the LitchiBaseActivity keys, reports, and dispatches message 1057. A key that is present
     * with a null value is copied as null, and absent keys are skipped. data and data.attributes
     * must be non-null.
     */
    public static void openTimeLine(final Context context, BaseCardModel model, CardData data) {
        Message msg = CoreRouter.getInstance().obtainMessage();
        msg.what = 1057;
        Bundle bundle = new Bundle();
        if (data.attributes.containsKey("theme_id")) {
            bundle.putString(LitchiBaseActivity.PARAMS_THEME_ID, data.attributes.get("theme_id"));
        }

        if (data.attributes.containsKey("timeline_id")) {
            bundle.putString(LitchiBaseActivity.PARAMS_TIMELINE_ID, data.attributes.get("timeline_id"));
        }

        if (data.attributes.containsKey("content_id")) {
            bundle.putString(LitchiBaseActivity.PARAMS_CONTENT_ID, data.attributes.get("content_id"));
        }

        if (data.attributes.containsKey("channel_id")) {
            bundle.putString(LitchiBaseActivity.PARAMS_CHANNEL_ID, data.attributes.get("channel_id"));
        }

        if (data.attributes.containsKey("timeline_type")) {
            bundle.putString(LitchiBaseActivity.PARAMS_TIMELINE_TYPE, data.attributes.get("timeline_type"));
        }

        msg.setData(bundle);
        String prePId = "";

        if (context instanceof LitchiBaseActivity) {
            prePId = ((LitchiBaseActivity) context).getPrePageId();
        }

        StatLogHelper.reportCardEvent(prePId, model, data, 200);

        CoreRouter.getInstance().dispatchMessage(msg);
    }

    /**
     * Passes content, theme and timeline ids plus the four share_ attributes under their own
     * names. It reports no stat and checks nothing for null, so context, data and attributes must
     * all be present.
     */
    private static void openGetCluster(Context context, BaseCardModel model, CardData data) {
        Intent intent = new Intent(context, GetClusterActivity.class);
        HashMap<String, String> attrs = data.attributes;
        intent.putExtra("contentId", data.attributes.get("content_id"));
        intent.putExtra("themeId", data.attributes.get("theme_id"));
        intent.putExtra(LitchiBaseActivity.PARAMS_TIMELINE_ID, data.attributes.get("timeline_id"));


        intent.putExtra("share_thumbImageUrl", attrs.get("share_thumbImageUrl"));
        intent.putExtra("share_shareUrl", attrs.get("share_shareUrl"));
        intent.putExtra("share_mainTitle", attrs.get("share_mainTitle"));
        intent.putExtra("share_descriptions", attrs.get("share_descriptions"));

        context.startActivity(intent);

    }

    /**
     * Takes one of three paths. From CreateThemeFilterActivity with attributes, a web page opens
     * without caller extras. Otherwise a card with at least one attribute opens
     * ContentDetailActivity with a stat. Failing that, caller extras carrying themeId and
     * contentId open it directly. With neither attributes nor extras, nothing happens and routeUri
     * still returns false.
     */
    private static void openContentDetail(Context context, Bundle bundle, BaseCardModel model, CardData data) {
        if (context == null) {
            return;
        }

        if (context instanceof CreateThemeFilterActivity && data != null && data.attributes != null) {

            HashMap<String, String> attrs = data.attributes;
            Intent intent = new Intent(context, ContentDetailActivity.class);
            // setClass replaces the component given to the constructor, so BrowserActivity is what
            // starts. Its URL is div_weburl, or div_action when div_weburl is null.
            intent.setClass(context, BrowserActivity.class);
            intent.putExtra(BrowserActivity.PARAMS_URL, attrs.get("div_weburl") == null ? attrs.get("div_action") : attrs.get("div_weburl"));

            if (model != null && model.logInfo != null) {
                // actionType is written onto the model's shared logInfo before reporting and stays
                // 200 afterwards.
                model.logInfo.actionType = 200;
                StatLogHelper.reportInfo(model.logInfo);
            }
            context.startActivity(intent);
        } else {

            if (data != null && data.attributes != null && data.attributes.size() > 0) {

                if (data.attributes.containsKey("point_text")) {

                    data.attributes.put("point_text", "");
                    Message message = CoreRouter.getInstance().obtainMessage();
                    message.what = 1070;
                    Bundle extra = new Bundle();
                    extra.putString("msgId", data.attributes.get("msgId"));
                    message.setData(extra);
                    CoreRouter.getInstance().dispatchMessage(message);
                }

                // topicId falls back to data.type when content_id is absent. For example,
                // attributes {theme_id=t1} with type "c9" give theme id t1 and topic id "c9". An
                // absent timeline_id is passed on as null.
                String themeId = data.attributes.get("theme_id");
                String topicId = null;
                if (data.attributes.get("content_id") != null) {
                    topicId = data.attributes.get("content_id");
                } else {
                    topicId = data.type;
                }
                String timelineId = data.attributes.get("timeline_id");

                String prePageId = "";
                if (context instanceof LitchiBaseActivity) {
                    prePageId = ((LitchiBaseActivity) context).getPrePageId();
                }

                StatLogHelper.reportCardEvent(prePageId,model, data, 200);
                HashMap<String, String> attrs = data.attributes;
                Intent intent = new Intent(context, ContentDetailActivity.class);
                if (attrs.get("div_weburl") != null) {
                    intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.URL", attrs.get("div_weburl"));
                } else {
                    intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.URL", attrs.get("div_action"));
                }
                // hide_share becomes a boolean extra only for the exact string "1". Any other
                // value, including "true", leaves the extra unset.
                if (data.attributes.get("hide_share") != null
                        && data.attributes.get("hide_share").equals("1")) {
                    intent.putExtra("hide_share", true);
                }
                // This path dereferences model and model.logInfo without a check, so the card
                // branch needs both.
                intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
                intent.putExtra(LitchiBaseActivity.PARAMS_THEME_ID, themeId);
                intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.TOPIC_ID", topicId);
                intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.TIMELINE_ID", timelineId);
                context.startActivity(intent);
            } else if (bundle != null) {


                String themeId = bundle.getString("themeId");
                String contentId = bundle.getString("contentId");
                CardData newData = new CardData();
                newData.attributes = new HashMap<String, String>();
                newData.attributes.put("theme_id", themeId);
                newData.attributes.put("content_id", contentId);

                Intent intent = new Intent(context, ContentDetailActivity.class);
                intent.putExtra(LitchiBaseActivity.PARAMS_THEME_ID, themeId);
                intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.TOPIC_ID", contentId);
                intent.putExtra("com.tencent.litchi.components.webview.ContentDetailActivity.TIMELINE_ID", "");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Returns silently if data, its attributes or context is null. The six card attributes are put
     * after the caller's extras. Card values therefore override same-named extras, even when they
     * are null.
     */
    private static void openCreateThemeFilter(Context context, Bundle bundle, BaseCardModel model, CardData data) {

        if (data == null || data.attributes == null || context == null) {
            return;
        }

        Intent intent = new Intent(context, CreateThemeFilterActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(CreateThemeFilterActivity.KEY_CSTYPE, data.attributes.get("platform"));
        intent.putExtra(CreateThemeFilterActivity.KEY_CSID, data.attributes.get("csid"));
        intent.putExtra(CreateThemeFilterActivity.KEY_CSTITLE, data.attributes.get("title_text"));
        intent.putExtra(CreateThemeFilterActivity.KEY_CSCONTENT, data.attributes.get("content_text"));
        intent.putExtra(CreateThemeFilterActivity.KEY_CSICON_URL, data.attributes.get("cornerURL"));
        intent.putExtra(CreateThemeFilterActivity.KEY_CSPIC_URL, data.attributes.get("Picture_url"));

        if (model != null) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
        }

        String prePId = "";
        if (context instanceof LitchiBaseActivity) {
            prePId = ((LitchiBaseActivity) context).getPrePageId();
        }
        StatLogHelper.reportCardEvent(prePId, model, data, 200);
        context.startActivity(intent);
    }

    /**
     * Dispatches bare message 1076. It needs no context or card data.
     */
    public static void sendFoundTabRefresh() {
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1076;
        CoreRouter.getInstance().dispatchMessage(message);
    }

    /**
     * Flips the "<style name>_status" attribute, where a missing status counts as 0. "0" or
     * missing becomes "1", and any other number, such as "2", becomes "0". A non-numeric status
     * throws NumberFormatException before anything changes. The request op is the inverse of the
     * new state: subscribing (sub 1) sends op 0 and unsubscribing sends op 1. The new status is
     * then broadcast.
     */
    private static void toggleSubscribe(Context context, Bundle bundle, BaseCardModel model, CardData data) {
        if (context == null) {
            return;
        }
        String status = data.attributes.get(model.styleBean.getName() + "_status");
        int sub = status == null ? 0 : Integer.valueOf(status);

        sub = sub == 0 ? 1 : 0;
        data.attributes.put(model.styleBean.getName() + "_status", String.valueOf(sub));

        String themeId = data.attributes.get("theme_id");
        // An empty or missing theme_id falls back to data.type, the same fallback
        // openContentDetail uses for the topic id.
        if (TextUtils.isEmpty(themeId)) {
            themeId = data.type;
        }

        SubscribeEngine engine = new SubscribeEngine();
        int op = sub == 0 ? 1 : 0;
        engine.sendSubscribe(themeId, op);
        engine.notifySubscribeStatus(themeId, String.valueOf(sub));

        int pushSwitch = RemindManager.getInstance().getDefaultPushSetting();
        // The stored KEY_SUBSCRIBE_TIMES counter rises by one on every call, whether the click
        // subscribes or unsubscribes.
        int subscribeTimes = CommonStorage.getInt("", HomeActivity.KEY_SUBSCRIBE_TIMES, 0);
        subscribeTimes += 1;
        CommonStorage.put("", HomeActivity.KEY_SUBSCRIBE_TIMES, subscribeTimes);

        String prePId = "";
        if (context instanceof LitchiBaseActivity) {
            prePId = ((LitchiBaseActivity) context).getPrePageId();
        }

        // Action 400 with status 01 marks a new subscription, and 450 with 02 marks a removal.
        // Both are reported after the new state is stored, so the report reflects the new state.
        if (sub == 1) {
            StatLogHelper.reportCardEvent(prePId,model, data, 400, "101", "01");
        } else {
            StatLogHelper.reportCardEvent(prePId,model, data, 450, "101", "02");
        }

        // Reminder handling runs only on subscribe, and never from the two theme detail
        // activities. pushSwitch 1 applies remind byte 0 and pushSwitch 2 applies byte 1. Any
        // other value counts prompts while the stored click count is below 11. An openStreak or
        // closeStreak of 3 or more applies byte 0 or 1, stores switch 1 or 2, resets that streak,
        // saves 11 and shows a dialog. Otherwise it asks for confirmation.
        if (!(context instanceof ThemeDetailActivity) && !(context instanceof TimeLineThemeDetailActivity)) {
            if (sub == 1) {
                if (pushSwitch == 1) {
                    RemindManager.getInstance().updateRemind(themeId, (byte) 0);
                } else if (pushSwitch == 2) {
                    RemindManager.getInstance().updateRemind(themeId, (byte) 1);
                } else {
                    // remindShownCount is reloaded from storage on each call, so the stored value
                    // decides the branch, not the field. Example: a stored 10 passes the check, is
                    // incremented to 11 and saved. If 11 reads back on the next call, that call
                    // goes straight to showRemindConfirm.
                    RemindManager.getInstance().remindShownCount = RemindManager.getInstance().getSubscriptionClickCount();
                    if (RemindManager.getInstance().remindShownCount < 11) {
                        RemindManager.getInstance().remindShownCount++;
                        RemindManager.getInstance().saveSubscriptionClickCount(RemindManager.getInstance().remindShownCount);
                        if (RemindManager.getInstance().openStreak >= 3) {
                            RemindManager.getInstance().updateRemind(themeId, (byte) 0);
                            RemindManager.getInstance().setUpdateSwitch(1);
                            RemindManager.getInstance().openStreak = 0;
                            RemindManager.getInstance().saveSubscriptionClickCount(11);
                            RemindManager.getInstance().showRemindDialog(context, (byte) 0);
                        } else if (RemindManager.getInstance().closeStreak >= 3) {
                            RemindManager.getInstance().updateRemind(themeId, (byte) 1);
                            RemindManager.getInstance().setUpdateSwitch(2);
                            RemindManager.getInstance().closeStreak = 0;
                            RemindManager.getInstance().saveSubscriptionClickCount(11);
                            RemindManager.getInstance().showRemindDialog(context, (byte) 1);
                        } else {
                            RemindManager.getInstance().showRemindConfirm(context, themeId);
                        }
                    } else {
                        RemindManager.getInstance().showRemindConfirm(context, themeId);
                    }
                }
            }
        }
    }

    /**
     * Fills a ShareInfo from the card's share_ attributes and the model's logInfo, shows the share
     * dialog, then reports action 200. A null context or null attributes does nothing. model must
     * be non-null because logInfo is read unchecked.
     */
    private static void shareContent(Context context, BaseCardModel model, CardData data) {

        if (context != null) {
            ShareInfo shareInfo = new ShareInfo();
            // data must be non-null here. share_mainTitle fills title and share_descriptions
            // fills summary, matching openCommentDetail, which sends the same keys as SHARE_TITLE
            // and SHARE_SUMMARY.
            if (data.attributes != null) {

                HashMap<String, String> attributes = data.attributes;

                shareInfo.imageUrl = attributes.get("share_thumbImageUrl");
                shareInfo.targetUrl = attributes.get("share_shareUrl");
                shareInfo.title = attributes.get("share_mainTitle");
                shareInfo.summary = attributes.get("share_descriptions");
                shareInfo.logInfo = model.logInfo;
                LoginDialogHelper.showShareDialog(context, shareInfo);

                String prePageId = "";
                if (context instanceof LitchiBaseActivity) {
                    prePageId = ((LitchiBaseActivity) context).getPrePageId();
                }
                StatLogHelper.reportCardEvent(prePageId, model, data, 200);
            }
        }
    }

    /**
     * Opens CommentDetailActivity scrolled to the comments, passing the ids and share fields under
     * the SHARE_ keys. If AppContext.getCurrentBaseActivity() is already a CommentDetailActivity,
     * it dispatches message 1041 instead of starting another one. The stat is reported on both
     * paths. When data is non-null, its attributes must be too.
     */
    private static void openCommentDetail(Context context, Bundle bundle, BaseCardModel model, CardData data) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CommentDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (data != null) {
           if(data.attributes.containsKey("point_text")){
                data.attributes.put("point_text", "");
                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1070;
                Bundle extra = new Bundle();
                extra.putString("msgId", data.attributes.get("msgId"));
                message.setData(extra);
                CoreRouter.getInstance().dispatchMessage(message);
            }

            intent.putExtra("themeId", data.attributes.get("theme_id"));
            intent.putExtra("contentId", data.attributes.get("content_id"));
            intent.putExtra("channelId", data.attributes.get("channel_id"));

            intent.putExtra("scrollComment", true);

            intent.putExtra("com.tencent.litchi.SHARE_ICON", data.attributes.get("share_thumbImageUrl"));
            intent.putExtra("com.tencent.litchi.SHARE_URL", data.attributes.get("share_shareUrl"));
            intent.putExtra("com.tencent.litchi.SHARE_TITLE", data.attributes.get("share_mainTitle"));
            intent.putExtra("com.tencent.litchi.SHARE_SUMMARY", data.attributes.get("share_descriptions"));
        }
        if (model != null) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
        }

        String prePageId = "";
        if (context instanceof LitchiBaseActivity) {
            prePageId = ((LitchiBaseActivity) context).getPrePageId();
        }

        if (AppContext.getCurrentBaseActivity() instanceof CommentDetailActivity) {
            Message message = CoreRouter.getInstance().obtainMessage();
            message.what = 1041;
            StatLogHelper.reportCardEvent(prePageId, model, data, 200);
            CoreRouter.getInstance().dispatchMessage(message);
        } else {
            StatLogHelper.reportCardEvent(prePageId, model, data, 200);
            context.startActivity(intent);
        }
    }

    /**
     * Works like openCommentDetail but without scrollComment. Its in-place path also needs
     * non-null data, so a null data always starts a new activity. On that path, message 1041 is
     * dispatched before the report, the reverse of openCommentDetail.
     */
    private static void openCommentPage(Context context, Bundle bundle, BaseCardModel model, CardData data) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, CommentDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (data != null) {
           if(data.attributes.containsKey("point_text")){
                data.attributes.put("point_text", "");
                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1070;
                Bundle extra = new Bundle();
                extra.putString("msgId", data.attributes.get("msgId"));
                message.setData(extra);
                CoreRouter.getInstance().dispatchMessage(message);
            }
            intent.putExtra("themeId", data.attributes.get("theme_id"));
            intent.putExtra("contentId", data.attributes.get("content_id"));
            intent.putExtra("channelId", data.attributes.get("channel_id"));

            intent.putExtra("com.tencent.litchi.SHARE_ICON", data.attributes.get("share_thumbImageUrl"));
            intent.putExtra("com.tencent.litchi.SHARE_URL", data.attributes.get("share_shareUrl"));
            intent.putExtra("com.tencent.litchi.SHARE_TITLE", data.attributes.get("share_mainTitle"));
            intent.putExtra("com.tencent.litchi.SHARE_SUMMARY", data.attributes.get("share_descriptions"));
        }
        if (model != null) {
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, model.logInfo.scene);
        }

        String prePageId = "";
        if (context instanceof LitchiBaseActivity) {
            prePageId = ((LitchiBaseActivity) context).getPrePageId();
        }

        if (AppContext.getCurrentBaseActivity() instanceof CommentDetailActivity && data != null) {
            Message message = CoreRouter.getInstance().obtainMessage();
            message.what = 1041;
            CoreRouter.getInstance().dispatchMessage(message);
            StatLogHelper.reportCardEvent(prePageId, model, data, 200);
        } else {
            StatLogHelper.reportCardEvent(prePageId, model, data, 200);
            context.startActivity(intent);
        }
    }

    /**
     * Reports against the current state before flipping it. A status of 0 or missing reports
     * 300/01 and becomes "1". Any other number reports 350/02 and becomes "0". The like request,
     * keyed by data.type, sends the inverse of the new state, so liking sends 0. That is the same
     * convention as toggleSubscribe's op. A non-numeric status throws before anything is reported.
     */
    private static void toggleTopicLike(Context context, BaseCardModel model, CardData data) {

        String likeStatus = data.attributes.get(model.styleBean.getName() + "_status");

        int like_status = likeStatus != null ? Integer.valueOf(likeStatus) : 0;

        String prePId = "";

        if (context instanceof LitchiBaseActivity) {
            prePId = ((LitchiBaseActivity) context).getPrePageId();
        }
        if (like_status == 0) {
            StatLogHelper.reportCardEvent(prePId, model, data, 300, "01");
        } else {
            StatLogHelper.reportCardEvent(prePId, model, data, 350, "02");
        }
        like_status = like_status == 0 ? 1 : 0;
        data.attributes.put(model.styleBean.getName() + "_status", String.valueOf(like_status));

        TopicLikeEngine.getInstance().sendLike(data.type, like_status == 1 ? 0 : 1);
    }

    /**
     * Unlike toggleTopicLike, an empty, missing or non-numeric status becomes -1 and ends the call
     * with no request. Example: "0" flips to 1, sends 0 to LikeCommentTask and reports 300/01. The
     * attribute map itself is left unchanged.
     */
    private static void toggleCommentLike(BaseCardModel model, CardData data) {

        if (data == null || data.attributes == null || model == null || model.styleBean == null) {
            return;
        }
        String likeStatus = data.attributes.get(model.styleBean.getName() + "_status");

        int like_status = -1;
        if (!TextUtils.isEmpty(likeStatus)) {
            try {
                like_status = Integer.parseInt(likeStatus);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                like_status = -1;
            }
        }

        if (like_status == -1) {
            return;
        }
        like_status = like_status == 0 ? 1 : 0;

        LikeCommentTask.getInstance().like(data.type,
                like_status == 1 ? 0 : 1);

        // The report is made by writing into the model's shared logInfo (sub-position 904, action,
        // status and, if present, comment_id). Those fields stay set for later reports from the
        // same model.
        if (model.logInfo != null) {
            model.logInfo.subPosition = "904";
            model.logInfo.actionType = like_status == 1 ? 300 : 350;
            model.logInfo.status = like_status == 1 ? "01" : "02";
            if (data.attributes.containsKey("comment_id")) {
                model.logInfo.extraData = data.attributes.get("comment_id");
            }

            StatLogHelper.reportInfo(model.logInfo);
        }
    }

    /**
     * Picks a popup from the style variables. The entry under the style name holds a String[]
     * under "dialogType". The attribute "<name>_<keys[0]>" supplies the value, and keys[1], if
     * present, is the fallback. Example: name "more" and keys {"type","1"} with no more_type
     * attribute give "1", so the remind dialog opens. A non-empty user_id, or any value other than
     * 0, 1 or 2, shows nothing. model must be a DialogButtonModel or the cast throws.
     */
    public static void showMoreDialog(final Context context, BaseCardModel model, CardData data) {

        DialogButtonModel btnModel = (DialogButtonModel) model;

        HashMap strings = btnModel.styleBean.getVariables();
        HashMap<String, String> attrs = data.attributes;
        if (attrs != null) {
            String dialog = null;
            if (strings.get(btnModel.styleBean.getName()) != null) {
                String[] keys = (String[]) ((HashMap) strings.get(btnModel.styleBean.getName())).get("dialogType");
                if (keys != null) {
                    dialog = attrs.get(btnModel.styleBean.getName() + "_" + keys[0]);
                    if (dialog == null && keys.length > 1) {
                        dialog = keys[1];
                    }
                }
            }
            String uid = attrs.containsKey("user_id") ? attrs.get("user_id") : "";
            if (dialog != null && TextUtils.isEmpty(uid)) {
                if (dialog.equals("1")) {
                    showRemindDialog(context, model, data);
                } else if (dialog.equals("0")) {
                    showDeleteThemeDialog(context, model, data);
                } else if (dialog.equals("2")) {
                    showPushFrequencyDialog(context, model, data);
                }
            }
        }
    }

    /**
     * switch_on must hold an integer; a missing value makes Integer.valueOf throw. A value of 0
     * applies remind byte 0, stores "1" and reports 500/01. Any other value applies byte 1, stores
     * "0" and reports 550/02. The stored value is then dispatched with theme_id in message 1064.
     */
    public static void toggleSubscribeSwitch(Context context, BaseCardModel model, CardData data) {

        if (data == null || data.attributes == null) {
            return;
        }
        int switchStatus = Integer.valueOf(data.attributes.get("switch_on"));
        String prePageId = "";
        if (context instanceof LitchiBaseActivity) {
            prePageId = ((LitchiBaseActivity) context).getPrePageId();
        }

        if (switchStatus == 0) {
            RemindManager.getInstance().updateRemind(data.attributes.get("theme_id"), (byte) 0);
            data.attributes.put("switch_on", "1");
            StatLogHelper.reportCardEvent(prePageId, model, data, 500, "01");
        } else {
            RemindManager.getInstance().updateRemind(data.attributes.get("theme_id"), (byte) 1);
            data.attributes.put("switch_on", "0");
            StatLogHelper.reportCardEvent(prePageId, model, data, 550, "02");
        }

        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1064;
        Bundle b = new Bundle();
        b.putString("theme_id", data.attributes.get("theme_id"));
        b.putString("switch_on", data.attributes.get("switch_on"));
        message.setData(b);
        CoreRouter.getInstance().dispatchMessage(message);
    }

    /**
     * Reports a fixed sub-position and action on the model's logInfo, then clears point_text the
     * same way the detail openers do. A card with user_info_count opens a user list. Otherwise it
     * opens one user's detail page. data and attributes must be non-null.
     */
    public static void openGuestPage(Context context, BaseCardModel model, CardData data) {

        if (model != null && model.logInfo != null) {
            model.logInfo.subPosition = "101";
            model.logInfo.actionType = 200;
            StatLogHelper.reportInfo(model.logInfo);
        }

        if(data.attributes.containsKey("point_text")){
            data.attributes.put("point_text", "");
            Message message = CoreRouter.getInstance().obtainMessage();
            message.what = 1070;
            Bundle extra = new Bundle();
            extra.putString("msgId", data.attributes.get("msgId"));
            message.setData(extra);
            CoreRouter.getInstance().dispatchMessage(message);
        }

        String number = data.attributes.get("user_info_count");

        if (number != null) {
            // count must be numeric; a non-numeric value throws here. The loop reads the
            // author_text_, author_id_, author_icon_ and author_time_ keys with suffixes 0 to
            // count-1 into four parallel lists. A count of 3 reads suffixes 0, 1 and 2. A missing
            // entry becomes null at the same index, and a count of 0 or less gives empty lists.
            // The list title depends on div_id.
            int count = Integer.valueOf(number);
            String title = "";

            // 9003 关注列表 9002点赞列表
            if ("9002".equals(data.attributes.get("div_id"))) {
                title = "点赞列表";

            } else if ("9003".equals(data.attributes.get("div_id"))) {
                title = "关注列表";
            } else {
                title = "用户列表";
            }
            Intent intent = new Intent(context, LikePeopleActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> icons = new ArrayList<String>();
            ArrayList<String> uids = new ArrayList<String>();
            ArrayList<String> times = new ArrayList<String>();
            for (int i = 0; i < count; i++) {
                String name = data.attributes.get("author_text_" + i);
                String uid = data.attributes.get("author_id_" + i);
                String icon = data.attributes.get("author_icon_" + i);
                String time = data.attributes.get("author_time_" + i);
                names.add(name);
                icons.add(icon);
                uids.add(uid);
                times.add(time);
            }
            bundle.putStringArrayList("name", names);
            bundle.putStringArrayList("id", uids);
            bundle.putStringArrayList("time", times);
            bundle.putStringArrayList("icon", icons);
            bundle.putString("title", title);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {

            Intent intent = new Intent(context, MeDetailActvity.class);
            Bundle bundle = new Bundle();

            // Either user-id key selects the comment or reply fields; without them, user_id and
            // author_text are used. The style name then chooses between them: any style except
            // replyPerson takes the commentPeron_ fields and commentIcon_src. This branch needs a
            // non-null model with a styleBean.
            if (data.attributes.containsKey("commentPeron_userId") || data.attributes.containsKey("replyPerson_userId")) {
                if (!"replyPerson".equals(model.styleBean.getName())) {
                    bundle.putString(MeDetailActvity.UID, data.attributes.get("commentPeron_userId"));
                    bundle.putString(MeDetailActvity.ICONURL, data.attributes.get("commentIcon_src"));
                    bundle.putString(MeDetailActvity.NICKNAME, data.attributes.get("commentPeron_text"));
                } else {
                    bundle.putString(MeDetailActvity.UID, data.attributes.get("replyPerson_userId"));
                    bundle.putString(MeDetailActvity.ICONURL, data.attributes.get("userIcon_url"));
                    bundle.putString(MeDetailActvity.NICKNAME, data.attributes.get("replyPerson_text"));

                }
            } else {
                bundle.putString(MeDetailActvity.UID, data.attributes.get("user_id"));
                bundle.putString(MeDetailActvity.ICONURL, data.attributes.get("userIcon_url"));
                bundle.putString(MeDetailActvity.NICKNAME, data.attributes.get("author_text"));
            }

            String prId = "";
            if (context instanceof LitchiBaseActivity) {
                prId = ((LitchiBaseActivity) context).getPrePageId();
                // The prescene id here is the current page id, not the card's logInfo scene used
                // by the other openers.
                intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, ((LitchiBaseActivity) context).getPageId());
            }

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Opens MySubThemeActivity for the card's user. From a LitchiBaseActivity, it reports with the
     * previous and current page ids and passes the current page id as prescene. data.attributes
     * must be non-null.
     */
    public static void openMySubTheme(Context context, BaseCardModel model, CardData data) {

        Intent intent = new Intent(context, MySubThemeActivity.class);

        // A missing user_id becomes "". The same rule and layout apply in the three openers below,
        // which differ only in the stat code (02, 03, 04, 05) and, for MeConcernActivity, type
        // TYPE_FOLLOWING or TYPE_FOLLOWERS.
        String uid = data.attributes.containsKey("user_id") ? data.attributes.get("user_id") : "";

        if (context instanceof LitchiBaseActivity) {
            StatLogHelper.reportStat(((LitchiBaseActivity) context).getPrePageId(), ((LitchiBaseActivity) context).getPageId(), "02_001");
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, ((LitchiBaseActivity) context).getPageId());
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void openMyCreateTheme(Context context, BaseCardModel model, CardData data) {

        Intent intent = new Intent(context, MyCreateThemeActivity.class);

        String uid = data.attributes.containsKey("user_id") ? data.attributes.get("user_id") : "";

        if (context instanceof LitchiBaseActivity) {
            StatLogHelper.reportStat(((LitchiBaseActivity) context).getPrePageId(), ((LitchiBaseActivity) context).getPageId(), "03_001");
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, ((LitchiBaseActivity) context).getPageId());
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void openMeConcern(Context context, BaseCardModel model, CardData data) {

        Intent intent = new Intent(context, MeConcernActivity.class);

        String uid = data.attributes.containsKey("user_id") ? data.attributes.get("user_id") : "";

        if (context instanceof LitchiBaseActivity) {
            StatLogHelper.reportStat(((LitchiBaseActivity) context).getPrePageId(), ((LitchiBaseActivity) context).getPageId(), "04_001");
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, ((LitchiBaseActivity) context).getPageId());
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("type", MeConcernActivity.TYPE_FOLLOWING);

        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    public static void openMeFollowers(Context context, BaseCardModel model, CardData data) {

        Intent intent = new Intent(context, MeConcernActivity.class);

        String uid = data.attributes.containsKey("user_id") ? data.attributes.get("user_id") : "";

        if (context instanceof LitchiBaseActivity) {
            StatLogHelper.reportStat(((LitchiBaseActivity) context).getPrePageId(), ((LitchiBaseActivity) context).getPageId(), "05_001");
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, ((LitchiBaseActivity) context).getPageId());
        }

        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putInt("type", MeConcernActivity.TYPE_FOLLOWERS);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    /**
     * Builds a two-button popup at the click point, sized by the model's dialog height and width.
     * The first button flips the theme's reminder. The second unsubscribes. Both dismiss the
     * dialog before their work finishes.
     */
    private static void showRemindDialog(final Context context, final BaseCardModel model, final CardData data) {

        final HashMap<String, String> attrs = data.attributes;
        DialogButtonModel btnModel = (DialogButtonModel) model;
        final float dialogHeight = btnModel.getDialogHeight();
        float dialogWidth = btnModel.getDialogWidth();
        float dx = btnModel.getDistanceX();
        float dy = btnModel.getDistanceY();
        // Only the dp offsets pass through dpToPx. The click point is added unchanged, so it must
        // already be in pixels.
        float x = btnModel.getClickPointX() + DensityUtil.dpToPx(context, dx);
        float y = btnModel.getClickPointY() + DensityUtil.dpToPx(context, dy);

        LinearLayout.LayoutParams llParams;

        final Dialog dialog = new Dialog(context, R.style.more_dialog);
        LinearLayout linearLayout = new LinearLayout(context);
        llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, DensityUtil.dpToPx(context, 6), 0, 0);

        // remind_status must be numeric; a missing or non-numeric value makes parseInt throw
        // before any dialog exists. The value lives in a one-element array so the click listener
        // can change it. The first label depends on whether the status is 0.
        final int[] remindStatus = new int[1];
        remindStatus[0] = Integer.parseInt(attrs.get("remind_status"));
        final String themeId = data.attributes.get("theme_id");

        Button btn = new Button(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        btn.setLayoutParams(params);
        btn.setTextSize(14);
        btn.setTextColor(0xFF282828);
        btn.setBackgroundColor(0x00000000);

        if (remindStatus[0] == 0) {
            btn.setText("关闭提醒");
        } else {
            btn.setText("开启提醒");
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String prePageId = "";
                if (context instanceof LitchiBaseActivity) {
                    prePageId = ((LitchiBaseActivity) context).getPrePageId();
                }
                // Sub-position 101 is set only for this report and reset to "" afterwards, so it
                // does not reach later reports from the model.
                model.styleBean.setSubPosition("101");
                // 0 flips to 1 and reports 550/02, and 1 flips to 0 and reports 500/01. Any other
                // value stays as it is, is reported under nothing, and is still sent to
                // updateRemind and written back.
                if (remindStatus[0] == 0) {
                    remindStatus[0] = 1;
                    StatLogHelper.reportCardEvent(prePageId, model, data, 550, "02");
                } else if (remindStatus[0] == 1) {
                    remindStatus[0] = 0;
                    StatLogHelper.reportCardEvent(prePageId, model, data, 500, "01");
                }

                model.styleBean.setSubPosition("");

                RemindManager.getInstance().updateRemind(themeId, (byte) remindStatus[0]);

                // The attribute is updated before dismissal and message 1049, so whatever handles
                // 1049 sees the new remind_status.
                attrs.put("remind_status", "" + remindStatus[0]);
                dialog.dismiss();

                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1049;
                CoreRouter.getInstance().dispatchMessage(message);
            }
        });

        linearLayout.addView(btn);

        btn = new Button(context);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        btn.setLayoutParams(params);
        btn.setTextSize(14);
        btn.setTextColor(0xFF282828);
        btn.setBackgroundColor(0x00000000);
        btn.setText("取消订阅");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unsubscribes directly with op 1 and broadcasts status "0". It changes no
                // attribute, neither subscribe_status nor the style status key. Sub-position 201
                // is set only for its report.
                String prePageId = context instanceof LitchiBaseActivity ? ((LitchiBaseActivity) context).getPrePageId() : "";
                dialog.dismiss();
                model.styleBean.setSubPosition("201");
                StatLogHelper.reportCardEvent(prePageId, model, data, 450, "02");
                model.styleBean.setSubPosition("");
                SubscribeEngine subscribeEngine = new SubscribeEngine();
                subscribeEngine.sendSubscribe(themeId, 1);
                subscribeEngine.notifySubscribeStatus(themeId, "0");

            }
        });
        linearLayout.addView(btn);

        dialog.setContentView(linearLayout);
        // With Gravity.LEFT | Gravity.TOP, lp.x and lp.y are offsets from the top-left corner, so
        // the popup's corner lands on the computed point. A failure while converting the size
        // keeps the default size. A NullPointerException anywhere in positioning is swallowed, and
        // the dialog is still shown unpositioned.
        Window dailogWindow = dialog.getWindow();
        if (null != dailogWindow) {
            try {
                WindowManager.LayoutParams lp = dailogWindow.getAttributes();
                dailogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
                lp.x = (int) x;
                lp.y = (int) y;
                try {
                    lp.height = DensityUtil.dpToPx(dialog.getContext(), dialogHeight);
                    lp.width = DensityUtil.dpToPx(dialog.getContext(), dialogWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dailogWindow.setAttributes(lp);
            } catch (NullPointerException ex) {
            }
        }
        // Touching outside cancels the dialog. No cancel listener is set, so that changes no
        // state.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Single-button popup at the click point. Its height is fixed at 52 dp instead of the model's
     * dialog height. subscribe_status must be numeric, since parseInt throws otherwise before the
     * dialog is built.
     */
    private static void showDeleteThemeDialog(final Context context, final BaseCardModel model, final CardData data) {
        final HashMap<String, String> attrs = data.attributes;
        DialogButtonModel btnModel = (DialogButtonModel) model;
        float dialogWidth = btnModel.getDialogWidth();
        float dx = btnModel.getDistanceX();
        float dy = btnModel.getDistanceY();
        float x = btnModel.getClickPointX() + DensityUtil.dpToPx(context, dx);
        float y = btnModel.getClickPointY() + DensityUtil.dpToPx(context, dy);

        LinearLayout.LayoutParams llParams;

        final Dialog dialog = new Dialog(context, R.style.more_dialog);
        LinearLayout linearLayout = new LinearLayout(context);
        llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, DensityUtil.dpToPx(context, 6), 0, 0);

        final int[] deleteStatus = new int[1];
        String status = attrs.get("subscribe_status");
        deleteStatus[0] = Integer.parseInt(status);
        final String themeId = data.attributes.get("theme_id");

        Button btn = new Button(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        btn.setLayoutParams(params);
        btn.setTextSize(14);
        btn.setTextColor(0xFF282828);
        btn.setBackgroundColor(0x00000000);
        btn.setText("删除主题");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses, reports 550/02 under sub-position 101, then calls DeleteThemeEngine.
                // No attribute changes and no refresh message is dispatched.
                String prePageId = context instanceof LitchiBaseActivity ? ((LitchiBaseActivity) context).getPrePageId() : "";
                dialog.dismiss();
                model.styleBean.setSubPosition("101");
                StatLogHelper.reportCardEvent(prePageId, model, data, 550, "02");
                model.styleBean.setSubPosition("");
                DeleteThemeEngine engine = new DeleteThemeEngine();
                engine.deleteTheme(themeId);
            }
        });
        linearLayout.addView(btn);

        dialog.setContentView(linearLayout);
        Window dailogWindow = dialog.getWindow();
        if (null != dailogWindow) {
            try {
                WindowManager.LayoutParams lp = dailogWindow.getAttributes();
                dailogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
                lp.x = (int) x;
                lp.y = (int) y;
                try {
                    lp.height = DensityUtil.dpToPx(dialog.getContext(), 52);
                    lp.width = DensityUtil.dpToPx(dialog.getContext(), dialogWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dailogWindow.setAttributes(lp);
            } catch (NullPointerException ex) {
            }
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Two-option popup for the reminder frequency. frequency_status must be numeric or parseInt
     * throws. Opening it, choosing an option and cancelling each dispatch message 1079, so
     * more_status moves 1 to 0 around every visit.
     */
    private static void showPushFrequencyDialog(Context context, BaseCardModel model, CardData data) {
        final HashMap<String, String> attrs = data.attributes;
        DialogButtonModel btnModel = (DialogButtonModel) model;
        final float dialogHeight = btnModel.getDialogHeight();
        float dialogWidth = btnModel.getDialogWidth();
        float dx = btnModel.getDistanceX();
        float dy = btnModel.getDistanceY();
        float x = btnModel.getClickPointX() + DensityUtil.dpToPx(context, dx);
        float y = btnModel.getClickPointY() + DensityUtil.dpToPx(context, dy);

        LinearLayout.LayoutParams llParams;

        final Dialog dialog = new Dialog(context, R.style.more_dialog);
        LinearLayout linearLayout = new LinearLayout(context);
        llParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(0, DensityUtil.dpToPx(context, 6), 0, 0);

        final int[] frequencyStatus = new int[1];
        String status = attrs.get("frequency_status");
        frequencyStatus[0] = Integer.parseInt(status);
        final String themeId = data.attributes.get("theme_id");

        Button btn = new Button(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        btn.setLayoutParams(params);
        btn.setTextSize(14);
        btn.setTextColor(0xFF282828);
        btn.setBackgroundColor(0x00000000);
        btn.setGravity(Gravity.LEFT);
        btn.setText("每日早09:00、晚18:00");
        btn.setPadding(DensityUtil.dpToPx(context, 16), DensityUtil.dpToPx(context, 11), 0, 0);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes status 0, this option's label into frequency_text and more_status "0". It
                // then dismisses, applies byte 0 and dispatches 1079. dismiss() does not fire the
                // cancel listener, so a choice produces one 1079 from here and none from onCancel.
                frequencyStatus[0] = 0;
                attrs.put("frequency_status", "" + frequencyStatus[0]);
                attrs.put("frequency_text", "每日早09:00、晚18:00");
                attrs.put("more_status", "0");

                dialog.dismiss();
                SetRemindEngine.getInstance().setRemind(themeId, (byte) 0);
                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1079;
                CoreRouter.getInstance().dispatchMessage(message);
            }
        });

        linearLayout.addView(btn);
        btn = new Button(context);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 40));
        btn.setLayoutParams(params);
        btn.setTextSize(14);
        btn.setTextColor(0xFF282828);
        btn.setBackgroundColor(0x00000000);
        btn.setText("实时推送");
        btn.setGravity(Gravity.LEFT);
        btn.setPadding(DensityUtil.dpToPx(context, 16), DensityUtil.dpToPx(context, 11), 0, 0);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the first option with status 1, its own label and byte 1.
                frequencyStatus[0] = 1;
                attrs.put("frequency_status", "" + frequencyStatus[0]);
                attrs.put("frequency_text", "实时推送");
                attrs.put("more_status", "0");
                dialog.dismiss();
                SetRemindEngine.getInstance().setRemind(themeId, (byte) 1);
                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1079;
                CoreRouter.getInstance().dispatchMessage(message);
            }
        });
        linearLayout.addView(btn);

        dialog.setContentView(linearLayout);
        Window dailogWindow = dialog.getWindow();
        if (null != dailogWindow) {
            try {
                WindowManager.LayoutParams lp = dailogWindow.getAttributes();
                dailogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
                lp.x = (int) x;
                lp.y = (int) y;
                try {
                    lp.height = DensityUtil.dpToPx(dialog.getContext(), dialogHeight);
                    lp.width = DensityUtil.dpToPx(dialog.getContext(), dialogWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dailogWindow.setAttributes(lp);
            } catch (NullPointerException ex) {
            }
        }
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        // Only a cancel, such as a tap outside or the back key, resets more_status without
        // touching frequency_status.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                attrs.put("more_status", "0");
                Message message = CoreRouter.getInstance().obtainMessage();
                message.what = 1079;
                CoreRouter.getInstance().dispatchMessage(message);
            }
        });
        // more_status becomes "1" after the dialog is shown and both listeners are in place. The
        // 1079 below then announces the open state.
        attrs.put("more_status", "1");

        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1079;
        CoreRouter.getInstance().dispatchMessage(message);
    }

    /**
     * Flips "<style name>_status" like toggleSubscribe: missing counts as 0, and any nonzero value
     * becomes 0. Message 1069 with user_id and the new status is dispatched before the request.
     * The follow request gets the new status itself, not its inverse. No stat is reported.
     */
    private static void toggleFollow(Context context, BaseCardModel model, CardData data) {
        String status = data.attributes.get(model.styleBean.getName() + "_status");
        int userStatus = status == null ? 0 : Integer.valueOf(status);
        int newStatus = (userStatus == 0) ? 1 : 0;
        data.attributes.put(model.styleBean.getName() + "_status", String.valueOf(newStatus));

        String userId = data.attributes.get("user_id");

        Message message = CoreRouter.getInstance().obtainMessage();
        Bundle b = new Bundle();
        b.putString("user_id", userId);
        b.putInt("status", newStatus);
        message.setData(b);
        message.what = 1069;
        CoreRouter.getInstance().dispatchMessage(message);

        FollowEngine engine = new FollowEngine();
        engine.sendFollowRequest(userId, newStatus);
    }

    /**
     * action_type is 1 whenever theme_id is non-empty, otherwise 0, whatever content_id holds.
     * Example: both ids present gives 1, and content_id alone gives 0. With no attributes, the
     * activity opens with no extras.
     */
    private static void openVariousComments(Context context, BaseCardModel model, CardData data) {
        Intent intent = new Intent(context, VariousCommentsActivity.class);

        if (data != null && data.attributes != null && data.attributes.size() > 0) {
            int action = 0;
            String contentId = data.attributes.get("content_id");
            if (!TextUtils.isEmpty(contentId)) {
                action = 0;
            }
            String themeId = data.attributes.get("theme_id");
            if (!TextUtils.isEmpty(themeId)) {
                action = 1;
            }
            intent.putExtra("content_id", contentId);
            intent.putExtra("theme_id", themeId);
            intent.putExtra("action_type", action);
        }
        context.startActivity(intent);
    }

    /**
     * Reports action 200 with sub-position 201 on the model's shared logInfo, and those fields
     * stay set. It then dispatches message 1036 with the comment fields and data.type as data_id.
     * Even though model is checked, data and its attributes must be non-null.
     */
    private static void replyToComment(BaseCardModel model, CardData data) {

        if (model != null && model.logInfo != null) {
            model.logInfo.actionType = 200;
            model.logInfo.subPosition = "201";
            StatLogHelper.reportInfo(model.logInfo);
        }
        Message message = CoreRouter.getInstance().obtainMessage();
        message.what = 1036;
        Bundle bundle = new Bundle();

        bundle.putString("data_id", data.type);
        bundle.putString("commentContent_text", data.attributes.get("commentContent_text"));
        bundle.putString("commentPeron_text", data.attributes.get("commentPeron_text"));

        bundle.putString("isSelfComment", data.attributes.get("isSelfComment"));
        bundle.putString("reply_type", data.attributes.get("reply_type"));
        bundle.putString("origin_comment_id", data.attributes.get("origin_comment_id"));

        message.setData(bundle);

        CoreRouter.getInstance().dispatchMessage(message);
    }

    /**
     * Returns true for any input without reading its arguments.
     */
    public static boolean acceptUri(Context context, Uri uri, Bundle extras) {
        return true;
    }

    protected static boolean openWebView(Context context, Uri uri, Bundle extras) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("url", uri.toString());

        uri = buildUri("tmast", "webview", hashMap);
        return acceptUri(context, uri, extras);
    }
}
