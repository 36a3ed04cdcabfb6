/*
 * Keeps one process-wide map from animation name to parsed Keyframes image, and turns those images
 * into drawables on request. The first getInstance call runs the constructor. It fills the map
 * with two animations built in code by the two static builder methods, then schedules a background
 * task that parses every entry of the KeyframeResources.zip asset into the same map. loadDrawable
 * reads the map first. On a miss it scans that asset for the one entry it needs, caches it and
 * wraps it in a new drawable. startDrawable and stopDrawable start or stop whatever drawable they
 * are given, so loadDrawable's result, null included, can go straight to them.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import android.content.Context;
import android.graphics.Paint.Cap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import com.facebook.keyframes.deserializers.KFImageDeserializer;
import com.facebook.keyframes.KeyframesDrawableBuilder;
import com.facebook.keyframes.model.KFAnimation;
import com.facebook.keyframes.model.KFAnimationFrame;
import com.facebook.keyframes.model.KFFeature;
import com.facebook.keyframes.model.KFFeatureFrame;
import com.facebook.keyframes.model.KFImage;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The class is final and its constructor is private, so getInstance is the only way to obtain an
 * instance, and the map and its background load exist at most once per process.
 */
public final class KeyframeDrawableCache {
    /**
     * Null until the first getInstance call. It is read and written only inside the synchronized
     * getInstance, so no second instance can slip in between the null check and the assignment.
     */
    private static KeyframeDrawableCache instance = null;

    /**
     * Maps an animation name to its parsed image; the name is either a built-in key or a zip entry
     * name. The constructor, the delayed background task and loadDrawable all write here, possibly
     * from different threads, which is why the constructor wraps the map with
     * Collections.synchronizedMap. A put under an existing name replaces the earlier image. For
     * example, a zip entry named refresh_loading would replace the code-built one once the
     * background task reaches it.
     */
    Map<String, KFImage> animations = null;

    /**
     * Lazily creates the instance under the class lock, so concurrent first callers all receive
     * the same object. The first caller pays for building both code-defined animations on its own
     * thread, because the constructor runs those builders synchronously; only the zip parsing is
     * deferred.
     */
    public static final synchronized KeyframeDrawableCache getInstance() {
        if (instance == null) {
            // Constructing here also schedules the background zip load, so that load is scheduled
            // once per process and never again on later calls.
            instance = new KeyframeDrawableCache();
        }
        return instance;
    }

    private KeyframeDrawableCache() {
        // Synchronizing each map call lets the background task put entries while other threads
        // read. The initial capacity of 10 only sizes the hash table and does not limit how many
        // animations can be cached.
        animations = Collections.synchronizedMap(new HashMap<String, KFImage>(10));
        // Each builder call has its own try block, so an exception in one still lets the other be
        // cached. A key whose builder failed is simply absent from the map, and loadDrawable will
        // then look for that name in the zip asset instead.
        try {
            animations.put("refresh_loading", buildRefreshAnimation());
        } catch (Exception e) {
            e.printStackTrace();
            //这里捕获一下异常，没必要抛出来
        }

        try {
            animations.put("loading_animation_from_bottom", buildLoadingAnimationFromBottom());
        } catch (Exception e) {
            e.printStackTrace();
            //这里捕获一下异常，没必要抛出来
        }
        // The zip parsing runs off the constructor's thread, handed to TaskExecutor.executeDelayed
        // with 5000, so getInstance returns as soon as the two built-in animations exist. Until
        // the task has finished, names that come only from the zip are missing from the map, and
        // loadDrawable reads them from the asset itself on demand.
        TaskExecutor.getInstance().executeDelayed(new Runnable() {
            @Override
            public void run() {
                // Both streams start as null so the finally block can tell which of them were
                // actually opened when open or the ZipInputStream constructor throws part way.
                InputStream inputStream = null;
                ZipInputStream zis = null;
                try {
                    // AppContext supplies the context here because the constructor takes no
                    // Context parameter; loadDrawable instead uses its caller's context to open
                    // the same asset.
                    inputStream = AppContext.getContext().getAssets().open("KeyframeResources.zip");
                    zis = new ZipInputStream(new BufferedInputStream(inputStream));
                    ZipEntry entry;
                    // getNextEntry positions the stream at the start of the next entry, and reads
                    // from zis then return only that entry's bytes, so each deserialize call sees
                    // exactly one animation. For example, an archive with entries a and b gives
                    // two passes, storing keys "a" and "b". An exception in any entry leaves the
                    // loop, so entries before it stay cached and entries after it are not loaded
                    // by this task.
                    while ((entry = zis.getNextEntry()) != null) {
                        // 跳过含有 ../ 的条目，防止路径遍历
                        if (entry.getName().contains("../") == false) {
                            // Entries are parsed in archive order, and each is stored under its
                            // full entry name, directory part included. That exact string is what
                            // a caller must pass to loadDrawable to hit this cache entry.
                            KFImage animation = KFImageDeserializer.deserialize(zis);
                            animations.put(entry.getName(), animation);
                        }
                    }
                } catch (Exception e) {
                    // Errors are only printed. The map keeps whatever was stored before the
                    // failure, and later misses fall back to loadDrawable's own scan of the asset.
                    e.printStackTrace();
                } finally {
                    // Closing sits in finally so the streams are released whether the loop
                    // completes, stops on an exception or never starts. A failure while closing is
                    // printed and not rethrown, so the task always ends quietly.
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }

                        if (zis != null) {
                            zis.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 5000);
    }

    /**
     * 构建内置的 refresh_loading 动画
     */
    public static KFImage buildRefreshAnimation() {
        // Builds the refresh_loading image entirely in code. It has four filled layers, added to
        // features in the order Shape Layer 3, 4, 5, 6. The layers share the same three contour
        // paths, the same layer timing curves and the same constant anchor, position and scale.
        // They differ in fill color, contour start frames, toFrame and rotation values. Each call
        // creates fresh builders and returns a new image; only the copy the constructor stores is
        // shared through the map.
        KFImage composition;
        KFImage.Builder compositionBuilder = new KFImage.Builder();
        // frameRate and frameCount together set the loop length: 25 frames at 24 per second is
        // about 1.04 seconds.
        compositionBuilder.frameRate = 24;
        compositionBuilder.frameCount = 25;
        compositionBuilder.key = 3;
        compositionBuilder.features = new ArrayList<>();
        // The canvas is 72 by 72, and every layer's position animation below places it at 36, 36,
        // the centre.
        compositionBuilder.canvasSize = new float[]{72, 72};
        // One KFFeature.Builder variable serves all four layers. After each layer is built and
        // added to features, the variable is pointed at a new builder, so no field set for one
        // layer carries over into the next.
        KFFeature.Builder layerBuilder = new KFFeature.Builder();

        /* Shape Layer 3*/
        layerBuilder.name = "Shape Layer 3";
        // Each of the four layers has its own fill color and no stroke, since strokeColor and
        // strokeWidth are both 0.
        layerBuilder.fillColor = -15300353;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        // Shape Layer 3 runs from fromFrame 0 to toFrame 24, the last frame index of a 25-frame
        // composition; only Shape Layer 6 uses Float.MAX_VALUE instead.
        layerBuilder.fromFrame = 0f;
        layerBuilder.toFrame = 24f;
        layerBuilder.keyFrames = new ArrayList<>();
        // A contour is a key frame holding path data: one M command followed by seven C commands,
        // each C giving two control points and an end point. The last C ends at -32.20,43.76, the
        // M point, closing the outline. All three contours of every layer in this method use that
        // same M-plus-seven-C sequence; keep any new contour to the same count.
        KFFeatureFrame.Builder contourBuilder = new KFFeatureFrame.Builder();
        // The startFrame values of the three contours rise within each layer: 3, 12, 24 here and 0, 7, 21
        // in the other three layers.
        contourBuilder.startFrame = 3;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-32.20,43.76");
        contourBuilder.data.add("C-23.72,42.42,-16.85,37.71,-11.60,31.19");
        contourBuilder.data.add("C-2.04,19.34,28.37,-29.91,68.51,-35.77");
        contourBuilder.data.add("C64.86,-37.87,42.52,-46.39,16.37,-44.33");
        contourBuilder.data.add("C-7.57,-42.59,-29.81,-33.18,-45.71,-20.64");
        contourBuilder.data.add("C-50.70,-16.70,-58.41,-9.42,-62.23,-3.86");
        contourBuilder.data.add("C-66.51,2.38,-68.51,10.20,-67.24,18.25");
        contourBuilder.data.add("C-64.61,34.97,-48.92,46.39,-32.20,43.76");
        // build() captures the current contour. The builder variable is then replaced instead of
        // reused, so each contour keeps its own data list.
        layerBuilder.keyFrames.add(contourBuilder.build());

        // Second contour, at frame 12 for this layer. It has the same command count as the first
        // and ends back at its own start point, -34.46,23.17.
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 12;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.46,23.17");
        contourBuilder.data.add("C-29.65,22.41,-26.09,19.60,-22.77,16.04");
        contourBuilder.data.add("C-17.36,9.82,-0.15,-8.29,-0.56,-12.40");
        contourBuilder.data.add("C-0.94,-15.20,-8.88,-17.28,-17.40,-17.87");
        contourBuilder.data.add("C-26.41,-18.61,-34.51,-16.17,-41.63,-12.17");
        contourBuilder.data.add("C-45.00,-10.73,-49.33,-7.01,-51.50,-3.85");
        contourBuilder.data.add("C-53.93,-0.31,-55.06,4.12,-54.34,8.69");
        contourBuilder.data.add("C-52.85,18.18,-43.95,24.66,-34.46,23.17");
        layerBuilder.keyFrames.add(contourBuilder.build());

        // Third and last contour. Its startFrame of 24 equals this layer's toFrame, so the outline
        // reaches this shape on the layer's final frame.
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 24;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.19,26.48");
        contourBuilder.data.add("C-29.97,25.81,-26.27,23.68,-23.95,20.23");
        contourBuilder.data.add("C-20.30,14.80,-21.32,9.60,-21.66,7.36");
        contourBuilder.data.add("C-22.61,4.47,-24.03,1.19,-28.45,-1.62");
        contourBuilder.data.add("C-32.33,-3.77,-35.46,-4.17,-40.04,-3.41");
        contourBuilder.data.add("C-43.46,-2.83,-47.21,0.06,-49.11,2.82");
        contourBuilder.data.add("C-51.23,5.92,-52.23,9.80,-51.59,13.81");
        contourBuilder.data.add("C-50.29,22.11,-42.49,27.78,-34.19,26.48");
        layerBuilder.keyFrames.add(contourBuilder.build());

        // These two timingCurves pairs are identical in all four layers of this method.
        layerBuilder.timingCurves = new float[2][][];
        // Each timingCurves entry is two points of two floats. The first entry, {0.3105727, 0} and
        // {0.8788546, 1}, times the change from contour one to contour two, and the second entry
        // times contour two to contour three; three contours therefore need two entries.
        layerBuilder.timingCurves[0] = new float[2][];
        layerBuilder.timingCurves[0][0] = new float[]{0.3105727f, 0};
        layerBuilder.timingCurves[0][1] = new float[]{0.8788546f, 1};
        layerBuilder.timingCurves[1] = new float[2][];
        layerBuilder.timingCurves[1][0] = new float[]{0.11453744f, 0};
        layerBuilder.timingCurves[1][1] = new float[]{0.9166667f, 1};
        // animationGroup 0 and a ROUND line cap are set on every layer in both builder methods of
        // this class.
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        // The layer's animations go in this list. Each one pairs a propertyType with a list of
        // values at startFrame positions and a matching timingCurves array.
        layerBuilder.featureAnimations = new ArrayList<>();
        KFAnimation.Builder animationBuilder;
        KFAnimationFrame.Builder animValueBuilder;

        /* Shape Layer 3, anchor point animation*/
        animationBuilder = new KFAnimation.Builder();
        // A property with a single value at startFrame 0 and an empty timingCurves has nothing to
        // move between, so anchor, position and scale stay constant for this layer; only rotation
        // changes over time. The anchor {25.5, 71} is the same in all four layers.
        animationBuilder.propertyType = KFAnimation.PropertyType.ANCHOR_POINT;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{25.5f, 71};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 3, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        // X and Y positions are separate animations, each holding one float; together with the Y
        // value below they put the layer at 36, 36.
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        // 36 is half of the 72 given to compositionBuilder.canvasSize. Change the two together.
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 3, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 3, scale animation*/
        animationBuilder = new KFAnimation.Builder();
        // Scale holds two values, one per axis, both 28.3, and the same pair is used in all four
        // layers.
        animationBuilder.propertyType = KFAnimation.PropertyType.SCALE;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{28.3f, 28.3f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 3, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        // There are three entries in timingCurves for the four values added to animationFrames below, one for each gap
        // between consecutive values. Every animation in this file keeps timingCurves one shorter than its
        // list of values, and the single-value animations use an empty timingCurves. Changing the number of
        // values means changing timingCurves to match.
        animationBuilder.timingCurves = new float[3][][];
        animationBuilder.timingCurves[0] = new float[2][];
        // Covers the gap from the value at 0 to the value at 25. In this layer only the third
        // entry has a nonzero second coordinate in its first point, 0.00089963386; the other two
        // use 0.
        animationBuilder.timingCurves[0][0] = new float[]{0.120234944f, 0f};
        animationBuilder.timingCurves[0][1] = new float[]{0.015444268f, 1f};
        // The middle gap joins two equal values, -313.38452 at 25 and at 34, so its curve shapes
        // only the timing of a span in which the angle does not change.
        animationBuilder.timingCurves[1] = new float[2][];
        animationBuilder.timingCurves[1][0] = new float[]{0.30267215f, 0f};
        animationBuilder.timingCurves[1][1] = new float[]{0.015444268f, 1f};
        animationBuilder.timingCurves[2] = new float[2][];
        animationBuilder.timingCurves[2][0] = new float[]{0.30267215f, 0.00089963386f};
        animationBuilder.timingCurves[2][1] = new float[]{0.01762123f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        // The four refresh layers start 90 apart: 270, 180, 90 and 0 for Shape Layers 3, 4, 5 and
        // 6, and all of them end at -673.4.
        animValueBuilder.data = new float[]{270};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        // Positions given in startFrame increase strictly within each list: 0, 25, 34, 59 here. Keep new
        // values in ascending order.
        animValueBuilder.startFrame = 25;
        // From 270 to -313.38452 is a change of 583.38452 in the negative direction over 25
        // frames.
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 34;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 59;
        // The final -673.4 is 360.01548 below the held -313.38452. Shape Layer 3 reaches it at 59;
        // Layers 6, 5 and 4 reach it at 50, 53 and 56.
        animValueBuilder.data = new float[]{-673.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        // Adding to features completes Shape Layer 3; the next block starts a new builder for
        // Shape Layer 4.
        compositionBuilder.features.add(layerBuilder.build());

        /* Shape Layer 4*/
        layerBuilder = new KFFeature.Builder();
        layerBuilder.name = "Shape Layer 4";
        // Shape Layer 4 repeats Shape Layer 3's contour paths, layer timing curves and constant
        // animations; its fill color, contour start frames and rotation differ.
        layerBuilder.fillColor = -41913;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        layerBuilder.fromFrame = 0f;
        layerBuilder.toFrame = 24f;
        layerBuilder.keyFrames = new ArrayList<>();
        contourBuilder = new KFFeatureFrame.Builder();
        // This layer's contours start at 0, 7 and 21, earlier than the 3, 12 and 24 of Shape Layer
        // 3, so its outline changes ahead of that layer's.
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-32.20,43.76");
        contourBuilder.data.add("C-23.72,42.42,-16.85,37.71,-11.60,31.19");
        contourBuilder.data.add("C-2.04,19.34,28.37,-29.91,68.51,-35.77");
        contourBuilder.data.add("C64.86,-37.87,42.52,-46.39,16.37,-44.33");
        contourBuilder.data.add("C-7.57,-42.59,-29.81,-33.18,-45.71,-20.64");
        contourBuilder.data.add("C-50.70,-16.70,-58.41,-9.42,-62.23,-3.86");
        contourBuilder.data.add("C-66.51,2.38,-68.51,10.20,-67.24,18.25");
        contourBuilder.data.add("C-64.61,34.97,-48.92,46.39,-32.20,43.76");
        layerBuilder.keyFrames.add(contourBuilder.build());

        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 7;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.46,23.17");
        contourBuilder.data.add("C-29.65,22.41,-26.09,19.60,-22.77,16.04");
        contourBuilder.data.add("C-17.36,9.82,-0.15,-8.29,-0.56,-12.40");
        contourBuilder.data.add("C-0.94,-15.20,-8.88,-17.28,-17.40,-17.87");
        contourBuilder.data.add("C-26.41,-18.61,-34.51,-16.17,-41.63,-12.17");
        contourBuilder.data.add("C-45.00,-10.73,-49.33,-7.01,-51.50,-3.85");
        contourBuilder.data.add("C-53.93,-0.31,-55.06,4.12,-54.34,8.69");
        contourBuilder.data.add("C-52.85,18.18,-43.95,24.66,-34.46,23.17");
        layerBuilder.keyFrames.add(contourBuilder.build());

        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 21;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.19,26.48");
        contourBuilder.data.add("C-29.97,25.81,-26.27,23.68,-23.95,20.23");
        contourBuilder.data.add("C-20.30,14.80,-21.32,9.60,-21.66,7.36");
        contourBuilder.data.add("C-22.61,4.47,-24.03,1.19,-28.45,-1.62");
        contourBuilder.data.add("C-32.33,-3.77,-35.46,-4.17,-40.04,-3.41");
        contourBuilder.data.add("C-43.46,-2.83,-47.21,0.06,-49.11,2.82");
        contourBuilder.data.add("C-51.23,5.92,-52.23,9.80,-51.59,13.81");
        contourBuilder.data.add("C-50.29,22.11,-42.49,27.78,-34.19,26.48");
        layerBuilder.keyFrames.add(contourBuilder.build());

        // The same two timing-curve entries as Shape Layer 3, one for each gap between the three
        // contours.
        layerBuilder.timingCurves = new float[2][][];
        layerBuilder.timingCurves[0] = new float[2][];
        layerBuilder.timingCurves[0][0] = new float[]{0.3105727f, 0};
        layerBuilder.timingCurves[0][1] = new float[]{0.8788546f, 1};
        layerBuilder.timingCurves[1] = new float[2][];
        layerBuilder.timingCurves[1][0] = new float[]{0.11453744f, 0};
        layerBuilder.timingCurves[1][1] = new float[]{0.9166667f, 1};
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();

        /* Shape Layer 4, anchor point animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ANCHOR_POINT;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{25.5f, 71};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 4, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 4, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 4, scale animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.SCALE;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{28.3f, 28.3f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 4, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        // Six entries in timingCurves match the seven values below. The value -313.38452 is repeated at 23,
        // 25, 31 and 34, so the rotation holds still over those spans.
        animationBuilder.timingCurves = new float[6][][];
        // The first four entries share the same second point, {0.015444268, 1}; entries [1]
        // through [3] time the three held spans from 23 to 34, where the value does not change.
        animationBuilder.timingCurves[0] = new float[2][];
        animationBuilder.timingCurves[0][0] = new float[]{0.120234944f, 0f};
        animationBuilder.timingCurves[0][1] = new float[]{0.015444268f, 1f};
        animationBuilder.timingCurves[1] = new float[2][];
        animationBuilder.timingCurves[1][0] = new float[]{0.30267215f, 0f};
        animationBuilder.timingCurves[1][1] = new float[]{0.015444268f, 1f};
        animationBuilder.timingCurves[2] = new float[2][];
        animationBuilder.timingCurves[2][0] = new float[]{0.30267215f, 0f};
        animationBuilder.timingCurves[2][1] = new float[]{0.015444268f, 1f};
        animationBuilder.timingCurves[3] = new float[2][];
        animationBuilder.timingCurves[3][0] = new float[]{0.30267215f, 0f};
        animationBuilder.timingCurves[3][1] = new float[]{0.015444268f, 1f};
        animationBuilder.timingCurves[4] = new float[2][];
        animationBuilder.timingCurves[4][0] = new float[]{0.30267215f, 7.916778E-4f};
        animationBuilder.timingCurves[4][1] = new float[]{0.01762123f, 1f};
        animationBuilder.timingCurves[5] = new float[2][];
        animationBuilder.timingCurves[5][0] = new float[]{0.16666667f, 0f};
        animationBuilder.timingCurves[5][1] = new float[]{0.01762123f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        // From 180 to -313.38452 is a change of 493.38452 over 23 frames, a shorter span than
        // Shape Layer 3's 25 frames for 583.38452.
        animValueBuilder.data = new float[]{180};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 23;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 25;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 31;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 34;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        // -673.4 appears at both 56 and 59, so the last gap, timed by entry [5], leaves the angle
        // unchanged.
        animValueBuilder.startFrame = 56;
        animValueBuilder.data = new float[]{-673.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 59;
        animValueBuilder.data = new float[]{-673.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        /* Shape Layer 5*/
        layerBuilder = new KFFeature.Builder();
        layerBuilder.name = "Shape Layer 5";
        // Shape Layer 5 uses the same contours and contour start frames, 0, 7 and 21, as Shape
        // Layer 4; only the fill color and rotation differ.
        layerBuilder.fillColor = -13973476;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        layerBuilder.fromFrame = 0f;
        layerBuilder.toFrame = 24f;
        layerBuilder.keyFrames = new ArrayList<>();
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-32.20,43.76");
        contourBuilder.data.add("C-23.72,42.42,-16.85,37.71,-11.60,31.19");
        contourBuilder.data.add("C-2.04,19.34,28.37,-29.91,68.51,-35.77");
        contourBuilder.data.add("C64.86,-37.87,42.52,-46.39,16.37,-44.33");
        contourBuilder.data.add("C-7.57,-42.59,-29.81,-33.18,-45.71,-20.64");
        contourBuilder.data.add("C-50.70,-16.70,-58.41,-9.42,-62.23,-3.86");
        contourBuilder.data.add("C-66.51,2.38,-68.51,10.20,-67.24,18.25");
        contourBuilder.data.add("C-64.61,34.97,-48.92,46.39,-32.20,43.76");
        layerBuilder.keyFrames.add(contourBuilder.build());

        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 7;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.46,23.17");
        contourBuilder.data.add("C-29.65,22.41,-26.09,19.60,-22.77,16.04");
        contourBuilder.data.add("C-17.36,9.82,-0.15,-8.29,-0.56,-12.40");
        contourBuilder.data.add("C-0.94,-15.20,-8.88,-17.28,-17.40,-17.87");
        contourBuilder.data.add("C-26.41,-18.61,-34.51,-16.17,-41.63,-12.17");
        contourBuilder.data.add("C-45.00,-10.73,-49.33,-7.01,-51.50,-3.85");
        contourBuilder.data.add("C-53.93,-0.31,-55.06,4.12,-54.34,8.69");
        contourBuilder.data.add("C-52.85,18.18,-43.95,24.66,-34.46,23.17");
        layerBuilder.keyFrames.add(contourBuilder.build());

        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 21;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.19,26.48");
        contourBuilder.data.add("C-29.97,25.81,-26.27,23.68,-23.95,20.23");
        contourBuilder.data.add("C-20.30,14.80,-21.32,9.60,-21.66,7.36");
        contourBuilder.data.add("C-22.61,4.47,-24.03,1.19,-28.45,-1.62");
        contourBuilder.data.add("C-32.33,-3.77,-35.46,-4.17,-40.04,-3.41");
        contourBuilder.data.add("C-43.46,-2.83,-47.21,0.06,-49.11,2.82");
        contourBuilder.data.add("C-51.23,5.92,-52.23,9.80,-51.59,13.81");
        contourBuilder.data.add("C-50.29,22.11,-42.49,27.78,-34.19,26.48");
        layerBuilder.keyFrames.add(contourBuilder.build());

        layerBuilder.timingCurves = new float[2][][];
        layerBuilder.timingCurves[0] = new float[2][];
        layerBuilder.timingCurves[0][0] = new float[]{0.3105727f, 0};
        layerBuilder.timingCurves[0][1] = new float[]{0.8788546f, 1};
        layerBuilder.timingCurves[1] = new float[2][];
        layerBuilder.timingCurves[1][0] = new float[]{0.11453744f, 0};
        layerBuilder.timingCurves[1][1] = new float[]{0.9166667f, 1};
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();

        /* Shape Layer 5, anchor point animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ANCHOR_POINT;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{25.5f, 71};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 5, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 5, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 5, scale animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.SCALE;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{28.3f, 28.3f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 5, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        // This layer uses -313.4 and -673.4, exactly 360 apart, instead of -313.38452. Its timingCurves
        // entries also use 0 in place of 0.015444268 for the first coordinate of the second point.
        animationBuilder.timingCurves = new float[3][][];
        animationBuilder.timingCurves[0] = new float[2][];
        animationBuilder.timingCurves[0][0] = new float[]{0.120234944f, 0f};
        animationBuilder.timingCurves[0][1] = new float[]{0f, 1f};
        animationBuilder.timingCurves[1] = new float[2][];
        animationBuilder.timingCurves[1][0] = new float[]{0.2995594f, 0f};
        animationBuilder.timingCurves[1][1] = new float[]{0f, 1f};
        animationBuilder.timingCurves[2] = new float[2][];
        animationBuilder.timingCurves[2][0] = new float[]{0.2995594f, 0f};
        animationBuilder.timingCurves[2][1] = new float[]{0.01762123f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        // Starts at 90 and reaches -313.4 at 20, a change of 403.4. It holds until 28, then turns
        // exactly 360 more over 25 frames to reach -673.4 at 53.
        animValueBuilder.data = new float[]{90};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 20;
        animValueBuilder.data = new float[]{-313.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 28;
        animValueBuilder.data = new float[]{-313.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 53;
        animValueBuilder.data = new float[]{-673.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        /* Shape Layer 6*/
        layerBuilder = new KFFeature.Builder();
        layerBuilder.name = "Shape Layer 6";
        // Shape Layer 6 keeps the shared contours and constant animations; its fill color, toFrame
        // and rotation are what set it apart.
        layerBuilder.fillColor = -474624;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        layerBuilder.fromFrame = 0f;
        // Float.MAX_VALUE gives this layer no upper bound in practice, unlike the 24 used by the
        // other three layers.
        layerBuilder.toFrame = Float.MAX_VALUE;
        layerBuilder.keyFrames = new ArrayList<>();
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-32.20,43.76");
        contourBuilder.data.add("C-23.72,42.42,-16.85,37.71,-11.60,31.19");
        contourBuilder.data.add("C-2.04,19.34,28.37,-29.91,68.51,-35.77");
        contourBuilder.data.add("C64.86,-37.87,42.52,-46.39,16.37,-44.33");
        contourBuilder.data.add("C-7.57,-42.59,-29.81,-33.18,-45.71,-20.64");
        contourBuilder.data.add("C-50.70,-16.70,-58.41,-9.42,-62.23,-3.86");
        contourBuilder.data.add("C-66.51,2.38,-68.51,10.20,-67.24,18.25");
        contourBuilder.data.add("C-64.61,34.97,-48.92,46.39,-32.20,43.76");
        layerBuilder.keyFrames.add(contourBuilder.build());

        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 7;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.46,23.17");
        contourBuilder.data.add("C-29.65,22.41,-26.09,19.60,-22.77,16.04");
        contourBuilder.data.add("C-17.36,9.82,-0.15,-8.29,-0.56,-12.40");
        contourBuilder.data.add("C-0.94,-15.20,-8.88,-17.28,-17.40,-17.87");
        contourBuilder.data.add("C-26.41,-18.61,-34.51,-16.17,-41.63,-12.17");
        contourBuilder.data.add("C-45.00,-10.73,-49.33,-7.01,-51.50,-3.85");
        contourBuilder.data.add("C-53.93,-0.31,-55.06,4.12,-54.34,8.69");
        contourBuilder.data.add("C-52.85,18.18,-43.95,24.66,-34.46,23.17");
        layerBuilder.keyFrames.add(contourBuilder.build());

        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 21;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M-34.19,26.48");
        contourBuilder.data.add("C-29.97,25.81,-26.27,23.68,-23.95,20.23");
        contourBuilder.data.add("C-20.30,14.80,-21.32,9.60,-21.66,7.36");
        contourBuilder.data.add("C-22.61,4.47,-24.03,1.19,-28.45,-1.62");
        contourBuilder.data.add("C-32.33,-3.77,-35.46,-4.17,-40.04,-3.41");
        contourBuilder.data.add("C-43.46,-2.83,-47.21,0.06,-49.11,2.82");
        contourBuilder.data.add("C-51.23,5.92,-52.23,9.80,-51.59,13.81");
        contourBuilder.data.add("C-50.29,22.11,-42.49,27.78,-34.19,26.48");
        layerBuilder.keyFrames.add(contourBuilder.build());

        layerBuilder.timingCurves = new float[2][][];
        layerBuilder.timingCurves[0] = new float[2][];
        layerBuilder.timingCurves[0][0] = new float[]{0.3105727f, 0};
        layerBuilder.timingCurves[0][1] = new float[]{0.8788546f, 1};
        layerBuilder.timingCurves[1] = new float[2][];
        layerBuilder.timingCurves[1][0] = new float[]{0.11453744f, 0};
        layerBuilder.timingCurves[1][1] = new float[]{0.9166667f, 1};
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();

        /* Shape Layer 6, anchor point animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ANCHOR_POINT;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{25.5f, 71};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 6, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 6, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{36};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 6, scale animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.SCALE;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{28.3f, 28.3f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 6, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        animationBuilder.timingCurves = new float[3][][];
        animationBuilder.timingCurves[0] = new float[2][];
        animationBuilder.timingCurves[0][0] = new float[]{0.13090079f, 0f};
        // The second point of this first entry has y 0.9577911, the only second point in this
        // method whose y is not 1.
        animationBuilder.timingCurves[0][1] = new float[]{0.010979091f, 0.9577911f};
        animationBuilder.timingCurves[1] = new float[2][];
        animationBuilder.timingCurves[1][0] = new float[]{0.35539633f, 0f};
        animationBuilder.timingCurves[1][1] = new float[]{0.015444268f, 1f};
        animationBuilder.timingCurves[2] = new float[2][];
        animationBuilder.timingCurves[2][0] = new float[]{0.30267215f, 0.00089963386f};
        animationBuilder.timingCurves[2][1] = new float[]{0.01762123f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        // Starts at 0 and reaches -313.38452 at 12, a change of 313.38452. It holds until 25, then
        // reaches -673.4 at 50.
        animValueBuilder.data = new float[]{0};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 12;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 25;
        animValueBuilder.data = new float[]{-313.38452f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 50;
        animValueBuilder.data = new float[]{-673.4f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        // The composition is built once, after all four layers are in features; adding a layer
        // after this line would not reach the returned image.
        composition = compositionBuilder.build();
        return composition;
    }

    /**
     * Builds loading_animation_from_bottom: four layers sharing one small closed contour, each
     * rotating from 0 to -359.9, with start positions staggered by 3. The composition is 30 frames
     * at 24 per second, 1.25 seconds, on a 63 by 63 canvas. Layers are added to features in the
     * order Shape Layer 4, 3, 2, 1. Like buildRefreshAnimation, each call returns a new image.
     */
    public static KFImage buildLoadingAnimationFromBottom() {
        KFImage composition;
        KFImage.Builder compositionBuilder = new KFImage.Builder();
        compositionBuilder.frameRate = 24;
        compositionBuilder.frameCount = 30;
        compositionBuilder.key = 0;
        compositionBuilder.features = new ArrayList<>();
        compositionBuilder.canvasSize = new float[]{63, 63};
        KFFeature.Builder layerBuilder = new KFFeature.Builder();

        /* Shape Layer 4*/
        layerBuilder.name = "Shape Layer 4";
        // Shape Layer 4 is the only layer here whose fill color does not also appear in
        // buildRefreshAnimation. Shape Layers 3, 2 and 1 reuse the colors of refresh Shape Layers
        // 4, 5 and 6.
        layerBuilder.fillColor = -14709509;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        // fromFrame matches the position of this layer's first rotation value (9). Shape Layer 3 pairs 6
        // with 6, Shape Layer 2 pairs 3 with 3, and Shape Layer 1 pairs 0 with 0. Change them in
        // pairs.
        layerBuilder.fromFrame = 9f;
        layerBuilder.toFrame = 29f;
        layerBuilder.keyFrames = new ArrayList<>();
        // The single contour is an M command and four C commands ending back at 1.04,-28.50. Its
        // points span x from -3.25 to 5.33 and y from -28.50 to -19.92, so the outline is centred
        // near 1.04,-24.21, about 24.21 units from the layer origin.
        KFFeatureFrame.Builder contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M1.04,-28.50");
        contourBuilder.data.add("C3.41,-28.50,5.33,-26.58,5.33,-24.21");
        contourBuilder.data.add("C5.33,-21.84,3.41,-19.92,1.04,-19.92");
        contourBuilder.data.add("C-1.33,-19.92,-3.25,-21.84,-3.25,-24.21");
        contourBuilder.data.add("C-3.25,-26.58,-1.33,-28.50,1.04,-28.50");
        layerBuilder.keyFrames.add(contourBuilder.build());
        // No layer timingCurves are set anywhere in this method. Every layer has one contour, so
        // there is no gap between contours to time.
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();
        KFAnimation.Builder animationBuilder;
        KFAnimationFrame.Builder animValueBuilder;

        /* Shape Layer 4, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        // Every layer in this method turns from 0 to -359.9, stopping 0.1 short of a full turn.
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        // There is one timingCurves entry for the two rotation values added below.
        animationBuilder.timingCurves = new float[1][][];
        animationBuilder.timingCurves[0] = new float[2][];
        // The four rotation curves in this method share {0.09341434, ...} and {0.0139975455, 1}.
        // They differ only in the tiny second coordinate of the first point, where Shape Layers 2
        // and 1 use the same value.
        animationBuilder.timingCurves[0][0] = new float[]{0.09341434f, 4.607361E-10f};
        animationBuilder.timingCurves[0][1] = new float[]{0.0139975455f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        // Shape Layer 4 turns from 9 to 30, 21 frames. Shape Layer 3 turns from 6 to 29 (23
        // frames), Shape Layer 2 from 3 to 28 (25) and Shape Layer 1 from 0 to 25 (25). Later
        // starters cover the same -359.9 in fewer frames: 359.9 / 21 is about 17.14 per frame
        // here, against about 14.40 for 25 frames.
        animValueBuilder.startFrame = 9;
        animValueBuilder.data = new float[]{0f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        // 30 equals frameCount, so this layer's turn ends at the composition's last position.
        animValueBuilder.startFrame = 30;
        animValueBuilder.data = new float[]{-359.9f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 4, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        // 31.5 is half of the 63 given to compositionBuilder.canvasSize, so all four layers sit at
        // the canvas centre; the two values belong together.
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 4, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        /* Shape Layer 3*/
        layerBuilder = new KFFeature.Builder();
        layerBuilder.name = "Shape Layer 3";
        // Shape Layer 3 starts at 6 and ends at 29, two frames before Shape Layer 4's turn ends,
        // and uses the same shared contour.
        layerBuilder.fillColor = -41913;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        layerBuilder.fromFrame = 6f;
        // In this method toFrame is 29, 29, 28 and Float.MAX_VALUE for Shape Layers 4, 3, 2 and 1.
        layerBuilder.toFrame = 29f;
        layerBuilder.keyFrames = new ArrayList<>();
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M1.04,-28.50");
        contourBuilder.data.add("C3.41,-28.50,5.33,-26.58,5.33,-24.21");
        contourBuilder.data.add("C5.33,-21.84,3.41,-19.92,1.04,-19.92");
        contourBuilder.data.add("C-1.33,-19.92,-3.25,-21.84,-3.25,-24.21");
        contourBuilder.data.add("C-3.25,-26.58,-1.33,-28.50,1.04,-28.50");
        layerBuilder.keyFrames.add(contourBuilder.build());
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();

        /* Shape Layer 3, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        animationBuilder.timingCurves = new float[1][][];
        animationBuilder.timingCurves[0] = new float[2][];
        // Same curve shape as Shape Layer 4's apart from the second coordinate of the first point.
        animationBuilder.timingCurves[0][0] = new float[]{0.09341434f, 5.0461574E-10f};
        animationBuilder.timingCurves[0][1] = new float[]{0.0139975455f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 6;
        animValueBuilder.data = new float[]{0f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 29;
        animValueBuilder.data = new float[]{-359.9f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 3, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 3, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        /* Shape Layer 2*/
        layerBuilder = new KFFeature.Builder();
        layerBuilder.name = "Shape Layer 2";
        layerBuilder.fillColor = -13973476;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        layerBuilder.fromFrame = 3f;
        // toFrame 28 equals the position of this layer's final rotation value, so the layer's
        // range and its turn end together.
        layerBuilder.toFrame = 28f;
        layerBuilder.keyFrames = new ArrayList<>();
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M1.04,-28.50");
        contourBuilder.data.add("C3.41,-28.50,5.33,-26.58,5.33,-24.21");
        contourBuilder.data.add("C5.33,-21.84,3.41,-19.92,1.04,-19.92");
        contourBuilder.data.add("C-1.33,-19.92,-3.25,-21.84,-3.25,-24.21");
        contourBuilder.data.add("C-3.25,-26.58,-1.33,-28.50,1.04,-28.50");
        layerBuilder.keyFrames.add(contourBuilder.build());
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();

        /* Shape Layer 2, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        animationBuilder.timingCurves = new float[1][][];
        animationBuilder.timingCurves[0] = new float[2][];
        animationBuilder.timingCurves[0][0] = new float[]{0.09341434f, 5.4849536E-10f};
        animationBuilder.timingCurves[0][1] = new float[]{0.0139975455f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 3;
        animValueBuilder.data = new float[]{0f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 28;
        animValueBuilder.data = new float[]{-359.9f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 2, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 2, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        /* Shape Layer 1*/
        layerBuilder = new KFFeature.Builder();
        layerBuilder.name = "Shape Layer 1";
        layerBuilder.fillColor = -474624;
        layerBuilder.strokeColor = 0;
        layerBuilder.strokeWidth = 0f;
        layerBuilder.fromFrame = 0f;
        // Like Shape Layer 6 in buildRefreshAnimation, Shape Layer 1 uses Float.MAX_VALUE as its
        // upper bound.
        layerBuilder.toFrame = Float.MAX_VALUE;
        layerBuilder.keyFrames = new ArrayList<>();
        contourBuilder = new KFFeatureFrame.Builder();
        contourBuilder.startFrame = 0;
        contourBuilder.data = new ArrayList<>();
        contourBuilder.data.add("M1.04,-28.50");
        contourBuilder.data.add("C3.41,-28.50,5.33,-26.58,5.33,-24.21");
        contourBuilder.data.add("C5.33,-21.84,3.41,-19.92,1.04,-19.92");
        contourBuilder.data.add("C-1.33,-19.92,-3.25,-21.84,-3.25,-24.21");
        contourBuilder.data.add("C-3.25,-26.58,-1.33,-28.50,1.04,-28.50");
        layerBuilder.keyFrames.add(contourBuilder.build());
        layerBuilder.animationGroup = 0;
        layerBuilder.strokeLineCap = Cap.ROUND;
        layerBuilder.featureAnimations = new ArrayList<>();

        /* Shape Layer 1, rotation animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.ROTATION;
        animationBuilder.timingCurves = new float[1][][];
        animationBuilder.timingCurves[0] = new float[2][];
        animationBuilder.timingCurves[0][0] = new float[]{0.09341434f, 5.4849536E-10f};
        animationBuilder.timingCurves[0][1] = new float[]{0.0139975455f, 1f};
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{0f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        animValueBuilder = new KFAnimationFrame.Builder();
        // No rotation value follows 25 for this layer, so positions 25 to 29 have no later key
        // frame to move toward.
        animValueBuilder.startFrame = 25;
        animValueBuilder.data = new float[]{-359.9f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 1, x position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.X_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        /* Shape Layer 1, y position animation*/
        animationBuilder = new KFAnimation.Builder();
        animationBuilder.propertyType = KFAnimation.PropertyType.Y_POSITION;
        animationBuilder.timingCurves = new float[0][][];
        animationBuilder.animationFrames = new ArrayList<>();
        animValueBuilder = new KFAnimationFrame.Builder();
        animValueBuilder.startFrame = 0;
        animValueBuilder.data = new float[]{31.5f};
        animationBuilder.animationFrames.add(animValueBuilder.build());
        layerBuilder.featureAnimations.add(animationBuilder.build());

        layerBuilder.className = "null";
        compositionBuilder.features.add(layerBuilder.build());

        // All four layers are in features by this point; the builder produces the returned image
        // from them.
        composition = compositionBuilder.build();
        return composition;
    }


    /**
     * Returns a new drawable for the named animation, or null when it cannot be found or parsed.
     * The lookup goes to the shared map first. On a miss it scans the KeyframeResources.zip asset
     * for an entry whose name equals resourceName exactly, parses that entry and caches it for
     * later calls. It may be called before the delayed background load has run, in which case it
     * does that one entry's work itself.
     */
    public Drawable loadDrawable(Context context, String resourceName) {
        Drawable d = null;
        // A hit, such as refresh_loading after the constructor built it, skips the asset entirely.
        KFImage animation = animations.get(resourceName);
        if (animation == null) { // 缓存中没有，读取原始数据，解析动画
            InputStream inputStream = null;
            ZipInputStream zis = null;
            try {
                // Uses the caller's context to open the same asset the background task reads.
                inputStream = context.getAssets().open("KeyframeResources.zip");
                zis = new ZipInputStream(new BufferedInputStream(inputStream));
                ZipEntry entry;
                // Entries are scanned in archive order until the first exact, case-sensitive match
                // on the full entry name. Example: resourceName "a/spin" matches an entry named
                // "a/spin" but not "spin". If no entry matches, the loop runs to the end, nothing
                // is cached and animation stays null, so every later call for that name scans the
                // asset again.
                while ((entry = zis.getNextEntry()) != null) {
                    // 跳过含有 ../ 的条目，防止路径遍历
                    if (entry.getName().contains("../") == false) {
                        if (entry.getName().equals(resourceName)) {
                            // The stream is positioned at the matching entry, so deserialize reads
                            // only that entry's bytes.
                            animation = KFImageDeserializer.deserialize(zis);
                            // Caching under the entry name, which equals resourceName here, lets
                            // the next call for this name be served by the map lookup above.
                            animations.put(entry.getName(), animation);
                            // Leaving the loop here skips reading the remaining entries; the
                            // finally block still closes both streams.
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception before deserialize returns leaves animation null, so the method
                // returns null instead of throwing.
                e.printStackTrace();
            } finally {
                // Runs on every path, hit-free or failed, after the scan; close failures are
                // printed and do not change the returned value.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }

                    if (zis != null) {
                        zis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each call builds a new drawable object around the cached image, so callers never share a
        // drawable instance even when they share the image. A null animation yields a null result,
        // which startDrawable and stopDrawable accept and ignore.
        d = animation == null ? null : new KeyframesDrawableBuilder().withImage(animation).build();
        return d;
    }

    /**
     * Null and other Drawable types are ignored. Only AnimationDrawable and
     * com.facebook.keyframes.KeyframesDrawable are started.
     */
    public void startDrawable(Drawable drawable) {
        if (drawable != null) {
            // AnimationDrawable is checked first, so a drawable that matched both types would only
            // receive start().
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
            } else if (drawable instanceof com.facebook.keyframes.KeyframesDrawable) {
                ((com.facebook.keyframes.KeyframesDrawable) drawable).startAnimation();
            }
        }
    }

    /**
     * Mirrors startDrawable: null and unknown Drawable types are ignored, AnimationDrawable gets
     * stop() and a KeyframesDrawable gets stopAnimation(). A null result from loadDrawable can be
     * passed in directly.
     */
    public void stopDrawable(Drawable drawable) {
        if (drawable != null) {
            // Checked in the same order as in startDrawable, so a drawable is stopped through the
            // same branch that started it.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).stop();
            } else if (drawable instanceof com.facebook.keyframes.KeyframesDrawable) {
                ((com.facebook.keyframes.KeyframesDrawable) drawable).stopAnimation();
            }
        }
    }
}
