/*
 * Parses per-image attributes from card layout JSON and binds up to imageCount image views inside
 * a DyPhotoViewContainer. parseJson must run first: it fills the url, originSrc, size and float
 * collections, which are keyed by imageAttrs_N and resolution, and it sets imageCount, which
 * bounds every bind loop. applyStyle then takes one of two paths, chosen by the videoSupported
 * flag that only isVideoSupported sets. bindImageViews sizes and loads each image and records item
 * types and origin rectangles. bindVideoViews loads thumbnails and records the video url and pull
 * settings. Both paths end by storing their collected lists as tags on the container's photo grid
 * view.
 */
package com.tencent.leaf.card.layout.model;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.leaf.ResourceIds;
import com.tencent.leaf.card.DyUtils;
import com.tencent.leaf.card.layout.bean.DyLayoutNode;
import com.tencent.leaf.card.layout.view.BaseDyView;
import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.DyPhotoViewContainer;
import com.tencent.leaf.card.model.CardData;
import com.tencent.leaf.card.report.state.STLogReporter;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.imageloader.ImageLoadListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DyPhotoModel extends BaseCardModel {
    /**
     * Stays -1 until parseJson sets it to the number of url entries parsed, so until then both
     * bind loops run zero times.
     */
    private int imageCount = -1;
    private ArrayList<String> imageUrls = new ArrayList<>();//图片的url的容器
    private ArrayList<String> originSrcUrls = new ArrayList<>();//originSrc的url的容器
    /**
     * The outer key is an imageAttrs_N key and the inner key is a resolution token such as 720p,
     * or the default 1080p. Each list holds the four or more floats from the fourth ';' field.
     * getImageMargins reads only the 1080p entry.
     */
    private HashMap<String, HashMap<String, ArrayList<Float>>> imageSizeFloats = new HashMap<>();
    /**
     * Same layout as imageSizeFloats, but filled from the fifth ';' field and read by
     * getImagePadding.
     */
    private HashMap<String, HashMap<String, ArrayList<Float>>> imageExtraFloats = new HashMap<>();
    /**
     * Per key and resolution, holds the width from the third field, with an empty width stored as
     * -1. imageHeights holds the matching heights.
     */
    private HashMap<String, HashMap<String, Integer>> imageWidths = new HashMap<>();
    private HashMap<String, HashMap<String, Integer>> imageHeights = new HashMap<>();
    /**
     * Cached results of isNeedPull and isVideoSupported. They change only when those methods find
     * a stored attribute value, so applyStyle sees videoSupported as false until isVideoSupported
     * has run.
     */
    private boolean needPullFlag = false;
    private boolean videoSupported = false;
    /**
     * Each key is read from the JSON with a leading '-' added, e.g. "-needPull", and any value
     * found is stored in attrValues under the bare key.
     */
    public String[] extraAttrKeys = new String[]{"needPull", "isVideoSupport"};
    /**
     * Nine slots. The index i of each key in this array also selects the style variable scope
     * name+i when that slot's url and originSrc are resolved.
     */
    public String[] imageAttrKeys = new String[]{"imageAttrs_0", "imageAttrs_1", "imageAttrs_2", "imageAttrs_3",
            "imageAttrs_4", "imageAttrs_5", "imageAttrs_6", "imageAttrs_7", "imageAttrs_8",};
    /**
     * Raw string attributes by bare key. clone copies this map, and a later parseJson that lacks a
     * key parses the stored imageAttrs value again.
     */
    public HashMap<String, String> attrValues = new HashMap<>();

    @Override
    public int getType() {
        return 21;
    }

    // 绑定多图数据
    private <T extends View> void bindImageViews(T view, CardData data) {
        String id = styleBean.getName();
        DyPhotoViewContainer container = (DyPhotoViewContainer) view;
        // Variables are looked up per slot under the style name plus the position, e.g. name
        // "grid" and position 2 give "grid2".
        final HashMap<String, HashMap<String, String[]>> variables = styleBean.getVariables();
        // img, itemTypes and imgRectList each gain one entry for every slot with a non-empty url,
        // so their indexes line up. vidOriginSrc gains one entry for each originSrc found, even
        // where the url is empty.
        ArrayList<String> img = new ArrayList<>();
        ArrayList<String> vidOriginSrc = new ArrayList<>();
        ArrayList<String> itemTypes = new ArrayList<>();
        ArrayList<Rect> imgRectList = new ArrayList<>();
        HashMap<String, String> attrs = data.attributes;
        int mImageViewCount = container.getSubImgViewCount();
        for (int position = 0; position < imageCount; position++) {
            final ImageView imageView = container.getSubImgView(position);

            // Clears any loaded-position tag left by an earlier bind. onLoadSuccess sets the tag
            // again once this bind's image arrives.
            if (imageView != null) imageView.setTag(ResourceIds.DrawableIds.pic_default, null);
            if (imageView == null || variables.get(id + position) == null) {
                continue;
            }

            String originUrl = null;
            String[] srcAttr = variables.get(id + position).get("originSrc");
            String[] urlAttr = variables.get(id + position).get("url");

            if (srcAttr != null) {
                // Tries the per-position attribute first, e.g. "grid_src_2", and falls back to the
                // shared "grid_src" key.
                originUrl = attrs.get(id + "_" + srcAttr[0] + "_" + position);
                if (originUrl == null) {
                    originUrl = attrs.get(id + "_" + srcAttr[0]);
                }
                if (originUrl != null) {
                    vidOriginSrc.add(originUrl);
                }
            }
            if (urlAttr != null) {
                String url = attrs.get(id + "_" + urlAttr[0] + "_" + position);
                if (url == null) {
                    url = attrs.get(id + "_" + urlAttr[0]);
                }
                if (url != null && !url.isEmpty()) {
                    // An 80dp square is the load size for every slot of a multi-image card. Only a
                    // single image replaces it with values parsed from its url.
                    int width = DensityUtil.dpToPx(AppContext.getContext(), 80);
                    int height = DensityUtil.dpToPx(AppContext.getContext(), 80);

                    if (imageCount == 1) {//单图需要设置一下长宽
                        String widthKey = "width=";
                        String heightKey = "height=";
                        // The search ignores case, but the pieces are cut from the url as given.
                        // "...?Width=300&height=200" gives 300 x 200, and "...width=300" alone
                        // gives 300 x 300. Three or more '&' pieces keep the 80dp defaults. A
                        // non-numeric value throws NumberFormatException.
                        int positionOfWidth = url.toLowerCase().indexOf(widthKey);
                        if (positionOfWidth >= 0) {
                            String subWholeStr = url.substring(positionOfWidth, url.length());
                            String[] subStrArray = subWholeStr.split("&");
                            if (subStrArray != null && subStrArray.length == 1) {
                                if (subStrArray[0].length() > widthKey.length()) {
                                    width = Integer.valueOf(
                                            subStrArray[0].substring(widthKey.length(), subStrArray[0].length()));
                                }
                                height = width;
                            } else if (subStrArray != null && subStrArray.length == 2) {
                                if (subStrArray[0].length() > widthKey.length()) {
                                    width = Integer.valueOf(
                                            subStrArray[0].substring(widthKey.length(), subStrArray[0].length()));
                                }
                                if (subStrArray[1].length() > heightKey.length()) {
                                    height = Integer.valueOf(
                                            subStrArray[1].substring(heightKey.length(), subStrArray[1].length()));
                                }
                            }
                        }
                        // The parsed size picks the view's dp bucket here, and the same width and
                        // height are also passed below as the load size.
                        applyImageSize(imageView, null, new int[]{width, height});
                    }

                    boolean isLongPic = false;
                    // A missing originSrc, or one equal to the url, marks the slot normal and adds
                    // an empty Rect, which keeps imgRectList aligned with img.
                    if (TextUtils.isEmpty(originUrl) || originUrl.equals(url)) {
                        itemTypes.add("normal");
                        imgRectList.add(new Rect());
                    } else {
                        int imgWidth = DensityUtil.dpToPx(AppContext.getContext(), 80);
                        int imgHeight = DensityUtil.dpToPx(AppContext.getContext(), 80);
                        String widthKey = "width=";
                        String heightKey = "height=";
                        // Applies the same width=/height= parsing as above to the origin url,
                        // giving the full-size dimensions recorded in the slot's Rect.
                        int positionOfWidth = originUrl.toLowerCase().indexOf(widthKey);
                        if (positionOfWidth >= 0) {
                            String subWholeStr = originUrl.substring(positionOfWidth, originUrl.length());
                            String[] subStrArray = subWholeStr.split("&");
                            if (subStrArray != null && subStrArray.length == 1) {
                                if (subStrArray[0].length() > widthKey.length()) {
                                    imgWidth = Integer.valueOf(
                                            subStrArray[0].substring(widthKey.length(), subStrArray[0].length()));
                                }
                                imgHeight = imgWidth;
                            } else if (subStrArray != null && subStrArray.length == 2) {
                                if (subStrArray[0].length() > widthKey.length()) {
                                    imgWidth = Integer.valueOf(
                                            subStrArray[0].substring(widthKey.length(), subStrArray[0].length()));
                                }
                                if (subStrArray[1].length() > heightKey.length()) {
                                    imgHeight = Integer.valueOf(
                                            subStrArray[1].substring(heightKey.length(), subStrArray[1].length()));
                                }
                            }
                        }
                        // screenScale is height / width, e.g. 1920 / 1080 ≈ 1.78.
                        float screenWidth = DensityUtil.getScreenWidth();
                        float screenHeight = DensityUtil.getScreenHeight();
                        float screenScale = screenHeight / screenWidth;
                        float picWidth = imgWidth;
                        float picHeight = imgHeight;
                        // An image is long only when it is taller than the screen in pixels and
                        // also has a larger height-to-width ratio. On a 1080 x 1920 screen, 1080 x
                        // 4000 (ratio 3.7 > 1.78) is long, while 3000 x 4000 is taller but has
                        // ratio 1.33, so it is normal.
                        if (imgHeight > DensityUtil.getScreenHeight() && picHeight / picWidth > screenScale) {
                            itemTypes.add("long");
                            isLongPic = true;
                        } else {
                            itemTypes.add("normal");
                        }
                        Rect imgRect = new Rect(0, 0, imgWidth, imgHeight);
                        imgRectList.add(imgRect);
                    }
                    // Long images are cropped to fill the view, and all others are scaled to fit
                    // inside it.
                    ImageView.ScaleType scaleType = isLongPic ? ImageView.ScaleType.CENTER_CROP
                            : ImageView.ScaleType.CENTER_INSIDE;
                    final int position_ = position;
                    DyUtils.loadImage(imageView, width, height,
                            url, ResourceIds.DrawableIds.pic_default, new ImageLoadListener() {
                                @Override
                                public void onLoadSuccess(Drawable drawable) {
                                    // Marks the view with its slot index once the image loads. If
                                    // the load fails, the tag stays null.
                                    imageView.setTag(ResourceIds.DrawableIds.pic_default, position_);
                                }

                                @Override
                                public void onLoadFailed(Exception e) {
                                }
                            }, false, scaleType);

                    imageView.setVisibility(View.VISIBLE);
                    img.add(url);
                    //曝光
                    if (logInfo != null) {
                        // The slot suffix is 101 plus the position, so position 0 reports
                        // "<slot>_101" and position 2 reports "<slot>_103".
                        String slog = logInfo.slot;
                        int logPostfix = 101;
                        slog += "_" + (logPostfix + position);
                        STLogReporter.reportExposure(logInfo.sourceScene, logInfo.scene, slog);
                    }
                } else {
                    // An empty url hides the slot. A slot with no url variable keeps whatever
                    // visibility it already had.
                    if (imageView.getVisibility() == View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
        RelativeLayout vdoViewLayout = container.getPhotoGrid();
        if (vdoViewLayout != null) {
            vdoViewLayout.setTag(ResourceIds.ViewIds.tag_img, img);
            // Falls back to the display urls when no origin sources were found, so this tag always
            // holds a list.
            if (vidOriginSrc.size() > 0) {
                vdoViewLayout.setTag(ResourceIds.ViewIds.tag_imgorigin, vidOriginSrc);
            } else {
                vdoViewLayout.setTag(ResourceIds.ViewIds.tag_imgorigin, img);
            }
            vdoViewLayout.setTag(ResourceIds.ViewIds.tag_img_type, itemTypes);
            // When there are no rectangles the tag is not written, so any list set by an earlier
            // bind remains.
            if (imgRectList.size() > 0) {
                vdoViewLayout.setTag(ResourceIds.ViewIds.tag_img_origin_rect, imgRectList);
            }
        }
    }

    // 根据宽高设置图片控件大小
    private void applyImageSize(ImageView imageView, Drawable d, int[] size) {
        int viewWidth = 0;
        int viewHeight = 0;

        int wid = size[0];
        int hei = size[1];
        // A zero side returns before any division and leaves the view's size untouched.
        if (wid == 0 || hei == 0) {
            return;
        }
        // Buckets by width/height ratio, giving sizes in dp. Wider than 16:9 gives 225 x 126.
        // Landscape up to 16:9 gives a width of 225 with height by ratio. Portrait down to 9:16
        // gives a width of 169 with height by ratio. Anything taller gives 169 x 302. For 300 x
        // 200, the ratio is 1.5, so the size is 225 x (225*200/300 = 150), using integer division.
        Float picScale = wid * 1.0f / hei;
        if (picScale > 16.0 / 9) {
            viewWidth = 225;
            viewHeight = 126;
        } else if (picScale > 1 && picScale <= 16.0 / 9) {
            viewWidth = 225;
            viewHeight = 225 * size[1] / size[0];
        } else if (picScale >= 9.0 / 16 && picScale <= 1) {
            viewWidth = 169;
            viewHeight = 169 * size[1] / size[0];
        } else if (picScale < 9.0 / 16) {
            viewWidth = 169;
            viewHeight = 302;
        }
        setViewSize(imageView, DensityUtil.dpToPx(AppContext.getContext().getApplicationContext(), viewWidth),
                DensityUtil.dpToPx(AppContext.getContext().getApplicationContext(), viewHeight));
    }
    public ArrayList<Float> getImageMargins(int position) {
        // Reads only the 1080p entry, which is also where entries without a resolution token are
        // filed. Returns null when the slot was not parsed or lacks that entry.
        HashMap<String, ArrayList<Float>> hashMap = imageSizeFloats.get("imageAttrs_" + position);
        if (hashMap != null) {
            return hashMap.get("1080p");
        }
        return null;
    }

    protected void setViewSize(View view, int width, int height) {
        // A view without layout params keeps its size, and only an error is logged.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        } else {
            Log.e("devuser", "params is null!!!!!!!!!!!!!!!!");
        }
    }

    @Override
    public void parseJson(com.google.gson.JsonElement jsonElement, HashMap... others) {
        super.parseJson(jsonElement, others);

        com.google.gson.JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (jsonObject == null) {
            return;
        }

        // Stores only the raw strings here. The flags are derived later by isNeedPull and
        // isVideoSupported.
        for (int i = 0; i < extraAttrKeys.length; i++) {
            String key = extraAttrKeys[i];
            com.google.gson.JsonElement item = jsonObject.get("-" + key);
            if (item != null) {
                attrValues.put(key, item.getAsString());
            }
        }

        for (int i = 0; i < imageAttrKeys.length; i++) {
            String key = imageAttrKeys[i];
            com.google.gson.JsonElement item = jsonObject.get("-" + key);
            if (item != null) {
                attrValues.put(key, item.getAsString());
            }
            // Reads back from attrValues, so a stored value is used when this JSON lacks the key.
            // A null or empty value skips the slot and leaves its maps as they were.
            String attr = attrValues.get(key);
            if (attr == null || (attr != null && attr.isEmpty())) {
                continue;
            }
            // Each comma-separated entry is parsed separately and adds exactly one url to
            // imageUrls, so a slot with two entries counts as two images in imageCount.
            String[] resolutionAttr = attr.split(",");
            HashMap<String, Integer> hashMapWidth = new HashMap<>();
            HashMap<String, Integer> hashMapHeight = new HashMap<>();
            HashMap<String, ArrayList<Float>> hashMapFloat = new HashMap<>();
            HashMap<String, ArrayList<Float>> hashMapFloatEx = new HashMap<>();
            for (int j = 0; j < resolutionAttr.length; j++) {
                String str = resolutionAttr[j];
                // Only the first digits-then-p token in the lowercased entry is used as the
                // resolution.
                Pattern p = Pattern.compile("[0-9]+p");
                Matcher m = p.matcher(str.toLowerCase());
                int resolutionIndex = -1;
                int resolutionEnd = 0;
                while (m.find()) {
                    resolutionIndex = m.start();
                    resolutionEnd = m.end();
                    break;
                }
                String resolution = "1080p";//图片不分辨率
                if (resolutionIndex >= 0) {
                    resolution = m.group();
                }
                // With no token, resolutionEnd is 0, so the text between the first character
                // and the last "]" is kept. For example, "[u;o;300 200]" becomes "u;o;300 200".
                int end = str.lastIndexOf("]");
                // With a token, the character right after it is skipped too, so "[720p a;b;640
                // 360]" keeps "a;b;640 360". Without a "]", the entry is split unchanged, token
                // included.
                if (end >= 0) {
                    str = str.substring(resolutionEnd + 1, end);
                }
                String[] values = str.split(";");
                for (int k = 0; k < values.length; k++) {
                    // Fields run in this order: url, originSrc, "w h", then two float lists. A
                    // float list with fewer than four numbers is dropped.
                    if (k == 0) {
                        //图片地址值
                        imageUrls.add(styleBean.resolveVariable(styleBean.getName() + i, "url", values[k]));
                    } else if (k == 1) {
                        //originSrc地址值
                        originSrcUrls.add(styleBean.resolveVariable(styleBean.getName() + i, "originSrc", values[1]));
                    } else if (k == 2) {
                        // A size needs two space-separated parts. "640 360" stores 640 and 360, "
                        // 360" stores -1 and 360, and a single part stores nothing.
                        String[] size = values[k].split(" ");
                        if (size.length > 1) {
                            int width = -1;
                            int height = -1;
                            if (!size[0].isEmpty()) {
                                width = Integer.parseInt(size[0]);
                            }
                            hashMapWidth.put(resolution, width);
                            if (!size[1].isEmpty()) {
                                height = Integer.parseInt(size[1]);
                            }
                            hashMapHeight.put(resolution, height);
                        }
                    } else if (k == 3) {
                        if (values[k] != null) {
                            ArrayList<Float> listSize = new ArrayList<>();
                            String[] sizeF = values[k].split(" ");
                            if (sizeF.length >= 4) {
                                for (String strF : sizeF) {
                                    listSize.add(Float.parseFloat(strF));
                                }
                                hashMapFloat.put(resolution, listSize);
                            }
                        }
                    } else if (k == 4) {
                        if (values[k] != null) {
                            ArrayList<Float> listSizeEx = new ArrayList<>();
                            String[] sizeFEx = values[k].split(" ");
                            if (sizeFEx.length >= 4) {
                                for (String strF : sizeFEx) {
                                    listSizeEx.add(Float.parseFloat(strF));
                                }
                                hashMapFloatEx.put(resolution, listSizeEx);
                            }
                        }
                    }
                }
            }
            // These per-key maps are replaced on each parse, while imageUrls and originSrcUrls
            // keep growing across calls.
            imageWidths.put(key, hashMapWidth);
            imageHeights.put(key, hashMapHeight);
            imageSizeFloats.put(key, hashMapFloat);
            imageExtraFloats.put(key, hashMapFloatEx);
        }

        // Counts url entries from every slot, every resolution and every earlier parse, not only
        // the views the container has.
        imageCount = imageUrls.size();
    }

    @Override
    public <T extends BaseDyView> void applyStyle(T view, CardData data) {
        super.applyStyle(view, data);
        // Nothing is bound without attributes. The branch uses the cached videoSupported flag,
        // which stays false until isVideoSupported has been called with an isVideoSupport value
        // stored.
        if(data.attributes != null){
            if (videoSupported) {
                bindVideoViews(view.view, data);
            } else {
                bindImageViews(view.view, data);
            }
        }
    }

    @Override
    protected Object clone() {
        // The lists and outer maps are new objects, so later parses into the copy leave the
        // original's lists alone. putAll, however, shares the inner per-resolution maps and float
        // lists between both models.
        DyPhotoModel model = (DyPhotoModel)super.clone();
        model.imageUrls = new ArrayList<>();
        model.originSrcUrls = new ArrayList<>();
        model.imageSizeFloats = new HashMap<>();
        model.imageExtraFloats = new HashMap<>();
        model.imageWidths = new HashMap<>();
        model.imageHeights = new HashMap<>();
        model.attrValues = new HashMap<>(attrValues);

        model.imageUrls.addAll(imageUrls);
        model.originSrcUrls.addAll(originSrcUrls);
        model.imageSizeFloats.putAll(imageSizeFloats);
        model.imageExtraFloats.putAll(imageExtraFloats);
        model.imageWidths.putAll(imageWidths);
        model.imageHeights.putAll(imageHeights);
        return model;
    }

    private <T extends View> void bindVideoViews(T view, CardData data) {
        String id = styleBean.getName();
        DyPhotoViewContainer container = (DyPhotoViewContainer) view;
        final HashMap<String, HashMap<String, String[]>> variables = styleBean.getVariables();
        ArrayList<String> img = new ArrayList<>();
        ArrayList<String> vidOriginSrc = new ArrayList<>();
        ArrayList<String> itemTypes = new ArrayList<>();
        HashMap<String, String> attrs = data.attributes;
        int mImageViewCount = container.getSubImgViewCount();
        for (int position = 0; position < imageCount; position++) {
            ImageView imageView = container.getSubImgView(position);
            if (imageView == null || variables.get(id + position) == null) {
                continue;
            }
            // Every slot that has both a view and variables is typed video, even when its url
            // turns out empty, so itemTypes can be longer than img.
            itemTypes.add("video");
            String[] urlAttr = variables.get(id + position).get("url");

            if (urlAttr != null) {
                String url = attrs.get(id + "_" + urlAttr[0] + "_" + position);
                if (url == null) {
                    url = attrs.get(id + "_" + urlAttr[0]);
                }
                if (url != null && !url.isEmpty()) {
                    // Position 0's parsed size, when parsed and non-null, replaces the 640 x 360
                    // default for every slot.
                    int width = 640;
                    int height = 360;
                    if (getImageWidth(0) != null && getImageWidth(0) != -99) {
                        width = getImageWidth(0);
                    }
                    if (getImageHeight(0) != null && getImageHeight(0) != -99) {
                        height = getImageHeight(0);
                    }
                    final int position_ = position;
                    DyUtils.loadImage(imageView, width, height,
                            url, ResourceIds.DrawableIds.pic_default, new ImageLoadListener() {
                                @Override
                                public void onLoadSuccess(Drawable drawable) {
                                    imageView.setTag(ResourceIds.DrawableIds.pic_default, position_);
                                }

                                @Override
                                public void onLoadFailed(Exception e) {

                                }
                            }, false, ImageView.ScaleType.CENTER_INSIDE);

                    imageView.setVisibility(View.VISIBLE);
                    img.add(url);
                    //曝光
                    if (logInfo != null) {
                        String slog = logInfo.slot;
                        // Every video slot reports the same suffix, "<slot>_201", unlike the
                        // per-position image suffixes.
                        int logPostfix = 201;
                        slog += "_" + logPostfix;
                        STLogReporter.reportExposure(logInfo.sourceScene, logInfo.scene, slog);
                    }
                } else {
                    if (imageView.getVisibility() == View.VISIBLE) {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
        RelativeLayout vdoViewLayout = container.getPhotoGrid();
        if (vdoViewLayout != null) {
            vdoViewLayout.setTag(ResourceIds.ViewIds.tag_img, img);
            String vdoUrl = null;
            // The video url comes from slot 0's originSrc variable and is read only from the
            // shared key, with no position suffix.
            String[] vdoUrlAttr = variables.get(id + "0") != null ? variables.get(id + "0").get("originSrc") : null;
            if (vdoUrlAttr != null) {
                vdoUrl = attrs.get(id + "_" + vdoUrlAttr[0]);
            }
            vdoViewLayout.setTag(ResourceIds.ViewIds.tag_video_url, vdoUrl);

            String needPullValue = null;
            // needPull is looked up under the bare style name, and its tag is written only when
            // that variable is declared.
            String[] needPullAttr = variables.get(id).get("needPull");
            if (needPullAttr != null) {
                needPullValue = attrs.get(id + "_" + needPullAttr[0]);
                vdoViewLayout.setTag(ResourceIds.ViewIds.video_need_pull, needPullValue);
            }
            // Copies the card's data type, theme_id and div_action onto the grid as tags. A
            // missing attribute is stored as a null tag.
            vdoViewLayout.setTag(ResourceIds.ViewIds.video_data_id, data.type);
            vdoViewLayout.setTag(ResourceIds.ViewIds.video_theme_id, attrs.get("theme_id"));
            vdoViewLayout.setTag(ResourceIds.ViewIds.divAction, attrs.get("div_action"));
            vdoViewLayout.setTag(ResourceIds.ViewIds.tag_img_type, itemTypes);
        }
    }

    public boolean isVideoSupported() {
        // Refreshes the cached flag from attrValues on each call. With no stored value, the
        // previous flag is returned.
        String value = attrValues.get("isVideoSupport");
        if (value != null) {
            videoSupported = DyLayoutNode.parseBoolean(value);
        }
        return videoSupported;
    }

    public ArrayList<Float> getImagePadding(int position) {
        HashMap<String, ArrayList<Float>> hashMap = imageExtraFloats.get("imageAttrs_" + position);
        if (hashMap != null) {
            return hashMap.get("1080p");
        }
        return null;
    }

    public boolean isNeedPull() {
        // Unlike isVideoSupported, this passes the stored value through resolveVariable on the
        // bare style name before parsing it.
        String value = attrValues.get("needPull");
        if (value != null) {
            needPullFlag = DyLayoutNode.parseBoolean(styleBean.resolveVariable(styleBean.getName(), "needPull", value));
        }
        return needPullFlag;
    }

    public int getImageCount() {
        return imageCount;
    }

    public Integer getImageWidth(int position) {
        // Returns -99 when the slot was never parsed, null when it was parsed without a 1080p
        // size, and -1 for an empty width field. Callers must handle all three.
        HashMap<String, Integer> hashMap = imageWidths.get("imageAttrs_" + position);
        if (hashMap != null) {
            return hashMap.get("1080p");
        }
        return -99;
    }

    public Integer getImageHeight(int position) {
        HashMap<String, Integer> hashMap = imageHeights.get("imageAttrs_" + position);
        if (hashMap != null) {
            return hashMap.get("1080p");
        }
        return -99;
    }

    public ArrayList<String> getImageUrls() {
        // Returns the live list rather than a copy, so callers see entries added by later parses.
        return imageUrls;
    }

    public ArrayList<String> getOriginSrcUrls() {
        return originSrcUrls;
    }
}
