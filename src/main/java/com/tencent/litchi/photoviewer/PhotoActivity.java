/*
 * Shows a full-screen, swipeable gallery of images, optionally with a video, that is passed in
 * through the launching Intent, with one PhotoFragment per page. onCreate reads the URL arrays,
 * rectangles and video settings from the extras. A pager adapter then builds fragments on demand
 * through createFragment, which caches them by position in a sparse array that destroyItem prunes.
 * Router messages, the back key and the lifecycle callbacks all look up the current page's
 * fragment in that cache to save its image, exit, or pause and resume its video. Fragments call
 * back into the activity to fade a cover view in and out around their zoom animations.
 */
package com.tencent.litchi.photoviewer;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.SmoothZoomView;
import com.tencent.leaf.card.layout.view.customviews.DyPhotoViewer.ViewPagerIndicator;
import com.tencent.leaf.card.layout.view.customviews.DyVideoView;
import com.tencent.leaf.card.layout.view.customviews.video.VideoType;
import com.tencent.litchi.R;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.common.utils.Logger;
import com.tencent.nuclearcore.common.permission.PermissionManager;
import com.tencent.nuclearcore.common.permission.PermissionRequest;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Acts both as the fragments' animation callback and as a router message handler; the message
 * handlers registered in onCreate are unregistered in onDestroy.
 */
@VideoType
public class PhotoActivity extends LitchiBaseActivity implements PhotoFragment.AnimCallback, MessageHandler {
    /**
     * Per-page image URLs; if this or startBounds is null, onCreate finishes at once.
     * createFragment reads index position from this array, from originImgUrls and from imgTypes,
     * so each must hold at least as many entries as the pager has pages.
     */
    private String[] imgUrls;
    /**
     * Its length sets both the adapter's page count and the indicator's, so it decides how many
     * pages exist.
     */
    private String[] originImgUrls;
    /**
     * Optional; a page gets its rectangle only when the list is present and long enough to reach
     * that page.
     */
    private ArrayList<Rect> originRects;
    /**
     * Read from the "bounds" extra; a page past the end of the list simply gets no start bounds.
     */
    private ArrayList<Rect> startBounds;
    private ArrayList<SmoothZoomView.ViewInfo> zoomInfos;
    private String[] imgTypes;
    /**
     * Starts as the "index" extra (0 by default) and then follows onPageSelected; the back-key and
     * pause/resume lookups rely on it, while handleEvent asks the pager directly.
     */
    private int currentIndex;
    private View rootView;
    private ViewPager viewPager;
    private View coverView;
    private ViewPagerIndicator indicator;

    private PhotoPagerAdapter pagerAdapter;
    /**
     * Becomes true once the fragment for the starting index has been flagged, so a page rebuilt
     * after being destroyed does not replay the first-open zoom.
     */
    private boolean clickDispatched;
    public static final int MAX_WIDTH = 10000;
    public static final int MAX_HEIGHT = 20000;
    // 视频播放控制
    private boolean videoSupport = false;        // 是否展示视频
    private String videoUrl = "";                 // 视频播放的url
    private boolean videoNeedPull = false;        // 是否需要走视频拉取流程
    private String videoDataId = "";
    private String divAction = "";
    private String videoThemeId = "";
    /**
     * Set in onPause to whether the video was playing, so onResume restarts only a video that the
     * pause interrupted.
     */
    private boolean resumeVideoPending;

    /**
     * Cache of live fragments keyed by pager position: createFragment fills it and destroyItem
     * prunes it, so a missing key means that page is not currently built.
     */
    private SparseArray<PhotoFragment> fragments = new SparseArray<>();


    /**
     * Draws the page's drawable into a bitmap the size of its bounds. From API 19 on, it writes
     * that bitmap as a PNG into the public Pictures folder and asks the media scanner to index it.
     * Example: 1080x1920 bounds cost 1080*1920*4 = 8,294,400 bytes with ARGB_8888 and half that
     * with RGB_565, which is the config used from Android O on.
     */
    private void saveImage(Fragment currentFragment) {
        Bitmap bm = null;
        SmoothZoomView photoView = ((PhotoFragment) currentFragment).getPhotoView();
        if (photoView != null) {
            Drawable d = photoView.getDrawable();
            if (d == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bm = Bitmap.createBitmap(d.getBounds().width(), d.getBounds().height(), Bitmap.Config.RGB_565);
            } else {
                bm = Bitmap.createBitmap(d.getBounds().width(), d.getBounds().height(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bm);
            d.draw(canvas);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            String dirPicturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    .getAbsolutePath();
            File path;
            //  如果不存在 Pictures目录 则新建
            path = new File(dirPicturePath);
            if (!path.exists()) {
                path.mkdirs();//使用 mkdirs 而不用 mkdir,可以自动构建多级目录
            }
            //根据路径创建文件
            File file = new File(path, "litchi" + System.currentTimeMillis() + ".png");
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                //转换图片格式
                bm.compress(Bitmap.CompressFormat.PNG, 85, fileOutputStream);
                fileOutputStream.flush();
            } catch (Exception e) {
                DialogUtil.showWarning(getResources().getString(R.string.save_image_err));
                e.printStackTrace();
                return;
            }
            //通知媒体中心(相册...)更新图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));
            sendBroadcast(intent);
            DialogUtil.showSuccess(getResources().getString(R.string.save_image_succ));
        } else {
            // Below API 19 no file is written; this branch only broadcasts a media-mounted event
            // for the external storage root and then reports success.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + Environment.getExternalStorageDirectory())));
            DialogUtil.showSuccess(getResources().getString(R.string.save_image_succ));
        }
    }

    /**
     * Returns the cached fragment for position, or builds one whose argument bundle carries that
     * page's URLs and type plus the optional rectangle, start bounds, zoom info and video
     * settings. Optional values are added only when present, so the fragment sees absent keys for
     * unset ones. Keys are the string form of resource ids, except "startBounds" and "isOnClick".
     */
    private PhotoFragment createFragment(int position) {
        PhotoFragment photoFragment = fragments.get(position);
        if (photoFragment == null) {
            photoFragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString(String.valueOf(R.id.tag_img), imgUrls[position]);
            args.putString(String.valueOf(R.id.tag_imgorigin), originImgUrls[position]);
            args.putString(String.valueOf(R.id.tag_img_type), imgTypes[position]);
            if (originRects != null && position < originRects.size()) {
                args.putParcelable(String.valueOf(R.id.tag_img_origin_rect), originRects.get(position));
            }
            if (position < startBounds.size()) {
                args.putParcelable("startBounds", startBounds.get(position));
            }
            // The video flags travel only with a non-empty URL; without one, videoSupport and
            // videoNeedPull are not passed.
            if (!TextUtils.isEmpty(videoUrl)) {
                args.putString(String.valueOf(R.id.tag_video_url), videoUrl);
                args.putBoolean(String.valueOf(R.id.video_support), videoSupport);
                args.putBoolean(String.valueOf(R.id.video_need_pull), videoNeedPull);
            }
            if (!TextUtils.isEmpty(videoDataId)) {
                args.putString(String.valueOf(R.id.video_data_id), videoDataId);
            }
            if (!TextUtils.isEmpty(videoThemeId)) {
                args.putString(String.valueOf(R.id.video_theme_id), videoThemeId);
            }
            if (!TextUtils.isEmpty(divAction)) {
                args.putString(String.valueOf(R.id.divAction), divAction);
            }
            if (zoomInfos != null && position < zoomInfos.size()) {
                args.putParcelable(String.valueOf(R.id.tag_img_zoom_info), zoomInfos.get(position));
            }

            photoFragment.setArguments(args);
            // 第一个的zoom效果需要特殊处理
            if (position == currentIndex && !clickDispatched) {
                args.putBoolean("isOnClick", true);
                clickDispatched = true;
            }
            fragments.put(position, photoFragment);
            // The callback lets the fragment drive execEnterAnim, execExitAnim and onEnterFinish.
            photoFragment.setAnimCallback(this);
        }
        return photoFragment;
    }

    @Override
    public void execEnterAnim() {
        // With no images there is nothing to show, so the cover is left unchanged.
        if (imgUrls == null || imgUrls.length == 0) {
            return;
        }
        // Fades the cover from transparent to opaque over 250 ms at a constant rate.
        PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        ObjectAnimator coverAnim = ObjectAnimator.ofPropertyValuesHolder(coverView, holder2);
        coverAnim.setDuration(250);
        coverAnim.setInterpolator(new LinearInterpolator());
        coverAnim.start();
    }

    @Override
    public void execExitAnim() {
        // Mirrors the enter fade, taking the cover from opaque to transparent in 250 ms; it is
        // skipped when coverView is null.
        if (coverView != null) {
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
            ObjectAnimator coverAnim = ObjectAnimator.ofPropertyValuesHolder(coverView, holder2);
            coverAnim.setDuration(250);
            coverAnim.setInterpolator(new LinearInterpolator());
            coverAnim.start();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade pair replaces the default closing transition.
        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    @Override
    public void handleEvent(Message msg) {
        // Defaults to page 0 when there is no pager, so the lookup below may still find a fragment
        // cached at position 0.
        int currentItem = 0;
        if (viewPager != null) {
            currentItem = viewPager.getCurrentItem();
        }
        // Captured once as final, so the permission callbacks below save the page that was current
        // when the message arrived, even if the user swipes in the meantime.
        final Fragment currentFragment = fragments.get(currentItem);
        switch (msg.what) {
            // 保存当前图片
            case 1025: {
                if (currentFragment != null) {
                    if (!PermissionManager.getInstance().isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Without the storage permission, the request starts from a background
                        // task. permissionDialogActive keeps a second save message from opening
                        // another request while one is pending.
                        TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (!permissionDialogActive) {
                                    permissionDialogActive = true;
                                    PermissionRequest request = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                                        @Override
                                        public void onPermissionDenied(String permission) {
                                            super.onPermissionDenied(permission);
                                            showPermissionRejectedDialog(this);
                                        }

                                        @Override
                                        public void onPermissionGranted(String permission) {
                                            super.onPermissionGranted(permission);
                                            permissionDialogActive = false;

                                            // Saving touches views and shows dialogs, so it is
                                            // posted to the main handler rather than run on the
                                            // callback's thread.
                                            HandlerUtils.getMainHandler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    saveImage(currentFragment);
                                                }
                                            });
                                        }
                                    };
                                    PermissionManager.getInstance().requestPermissions(request);
                                }
                            }
                        });
                    } else {
                        saveImage(currentFragment);
                    }
                }
            }
            break;
            // 退出图片浏览
            case 1026: {
                if (currentFragment != null) {
                    PhotoFragment photoFragment = (PhotoFragment) currentFragment;
                    DyVideoView videoView = photoFragment.getVideoView();
                    // A visible video is stopped and hidden before the fragment runs its exit.
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        videoView.stopPlay();
                        videoView.setVisibility(View.INVISIBLE);
                    }
                    photoFragment.exitPhoto();
                }
            }
            break;
            // 屏幕状态变化
            case 1054: {
                PhotoFragment mFragment = fragments.get(currentItem);
                String action;
                if (mFragment != null) {
                    DyVideoView videoView = mFragment.getVideoView();
                    // Only SCREEN_OFF acts, pausing a playing video; screen-on and user-present
                    // are ignored.
                    action = msg.getData().getString("action");
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (videoView != null && videoView.isPlaying()) {
                            videoView.pausePlay();
                        }
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    }
                }
            }
            break;
        }
    }

    public boolean isVideoSupport() {
        return videoSupport;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(-1, -1);
        setContentView(R.layout.layout_photo);
        setSwipeEnabled(false);
        rootView = findViewById(R.id.root);
        coverView = findViewById(R.id.cover);
        viewPager = findViewById(R.id.viewpager);
        indicator = findViewById(R.id.indicator);
        // All page data comes from Intent extras, and any array extra that is absent reads as
        // null.
        imgUrls = getIntent().getStringArrayExtra(String.valueOf(R.id.tag_img));
        originImgUrls = getIntent().getStringArrayExtra(String.valueOf(R.id.tag_imgorigin));
        // 视频播放
        videoSupport = getIntent().getBooleanExtra(String.valueOf(R.id.video_support), false);
        videoUrl = getIntent().getStringExtra(String.valueOf(R.id.tag_video_url));
        videoNeedPull = getIntent().getBooleanExtra(String.valueOf(R.id.video_need_pull), false);
        videoDataId = getIntent().getStringExtra(String.valueOf(R.id.video_data_id));
        videoThemeId = getIntent().getStringExtra(String.valueOf(R.id.video_theme_id));
        originRects = getIntent().getParcelableArrayListExtra(String.valueOf(R.id.tag_img_origin_rect));
        startBounds = getIntent().getParcelableArrayListExtra("bounds");
        currentIndex = getIntent().getIntExtra("index", 0);
        divAction = getIntent().getStringExtra(String.valueOf(R.id.divAction));
        imgTypes = getIntent().getStringArrayExtra(String.valueOf(R.id.tag_img_type));
        zoomInfos = getIntent().getParcelableArrayListExtra(String.valueOf(R.id.tag_img_zoom_info));
        // The exit message is listened for only when video is enabled, while save is always
        // registered, even if the activity finishes just below.
        if (videoSupport) {
            CoreRouter.getInstance().registerListener(1026, this);
        }
        CoreRouter.getInstance().registerListener(1025, this);
        // Without bounds or URLs there is nothing to show, so the activity closes before any pager
        // setup.
        if (startBounds == null || imgUrls == null) {
            finish();
            return;
        }
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        // The indicator and the adapter both count originImgUrls, so they agree on the number of
        // pages.
        indicator.setPageCount(originImgUrls == null ? 0 : originImgUrls.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // Tells every built fragment whether it is now the visible one; pages not in the
                // cache are skipped.
                for (int j = 0; j < imgUrls.length; j++) {
                    PhotoFragment item = fragments.get(j);
                    if (item != null) {
                        if (j == position) {
                            item.onPageSelected(j);
                        } else {
                            item.onPageUnselected(j);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        viewPager.setCurrentItem(currentIndex);
        // Screen-state messages are registered last, once the pager exists.
        CoreRouter.getInstance().registerListener(1054, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same set that onCreate registered, with the exit message gated on the
        // same flag.
        if (videoSupport) {
            CoreRouter.getInstance().unregisterListener(1026, this);
        }
        CoreRouter.getInstance().unregisterListener(1025, this);
        CoreRouter.getInstance().unregisterListener(1054, this);
    }

    @Override
    public void onEnterFinish() {
        // Snaps the cover to full opacity, the end state of the enter fade.
        if (coverView != null) {
            coverView.setAlpha(1.0f);
        }
    }

    private class PhotoPagerAdapter extends FragmentPagerAdapter {
        PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Uses the same count source as the indicator; a null array yields an empty pager.
            return originImgUrls == null ? 0 : originImgUrls.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Goes through the cache, so a fragment still held in fragments is reused rather than
            // rebuilt.
            PhotoFragment photoFragment = createFragment(position);
            Logger.debug("PhotoActivity", "[zany] getItem, position: " + position);
            return photoFragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Besides the usual teardown, the fragment is dropped from the cache and removed from
            // its manager, so returning to this page builds a fresh fragment through getItem.
            fragments.remove(position);
            FragmentTransaction fragmentTransaction = ((Fragment) object).getFragmentManager().beginTransaction();
            fragmentTransaction.remove((Fragment) object);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Uses currentIndex, which onPageSelected keeps in step. The back key is consumed when
            // a current fragment exists, letting it run its exit; otherwise the default back
            // handling runs.
            Fragment currentFragment = fragments.get(currentIndex);
            if (currentFragment != null) {
                PhotoFragment photoFragment = (PhotoFragment) currentFragment;
                DyVideoView videoView = photoFragment.getVideoView();
                if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                    videoView.stopPlay();
                    videoView.setVisibility(View.INVISIBLE);
                }
                photoFragment.exitPhoto();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing applies only when video is supported and the current page's fragment is cached.
        if (isVideoSupport()) {
            PhotoFragment mFragment = fragments.get(currentIndex);
            if (mFragment != null) {
                DyVideoView videoView = mFragment.getVideoView();
                if (videoView != null) {
                    resumeVideoPending = videoView.isPlaying();
                    videoView.pausePlay();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVideoSupport()) {
            PhotoFragment mFragment = fragments.get(currentIndex);
            if (mFragment != null && resumeVideoPending) {
                DyVideoView videoView = mFragment.getVideoView();
                if (videoView != null) {
                    videoView.resumePlay();
                }
                // Cleared after one resume, so a later resume without an interrupted video does
                // nothing.
                resumeVideoPending = false;
            }
        }
    }
}
