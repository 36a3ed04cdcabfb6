/*
 * Crops a picture into a round or rectangular shape and uploads the result. onCreate reads the
 * shape from the CROP_SHAPE extra before initViews configures MaskView and ZoomImageView for that
 * shape. The source URI string arrives in the MediaStore.EXTRA_OUTPUT extra; the image is decoded
 * on a TaskExecutor thread and posted to ZoomImageView on the main handler. Confirming takes
 * ZoomImageView's cropped bitmap, masks it to a circle in round mode, compresses it and hands the
 * bytes to UploadPhotoTask. onGetUrl then returns the uploaded URL to the caller with RESULT_OK.
 */
package com.tencent.litchi.me.myinformation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.tencent.leaf.card.utils.ImageUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.createtheme.CreateThemeCoverActivity;
import com.tencent.nuclearcore.common.AppContext;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.TaskExecutor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 *设置头像
 *
 */
public class CropActivity extends LitchiReportActivity implements UploadPhotoTask.UploadCallback {
    
    /**
     * Extra key under which onGetUrl puts the uploaded URL; MyInformationActivity reads it back.
     */
    public static final String KEY_URL = "url";
    public static final String CROP_SHAPE = "com.tencent.litchi.me.myinformation.CropActivity.CROP_SHAPE";
    public static final int CROP_ROUND = 0;
    public static final int CROP_RECTANGULAR = 1;
    // 控件定义
    private ImageButton goBackButton; // 返回按钮
    private Button determineButton; // 确定保存
    public final static int UPLOAD_PIC_REQUEST_CODE = 1004;
    public ZoomImageView zoomImageView;
    public static final float MARGIN_WIDTH = 16;
    private MaskView maskView;
    public static final float STROKE_WIDTH = 5;
    /**
     * Computed once when the class loads: 300 dp converted to pixels with the application
     * context's density.
     */
    private static final int cropSize = DensityUtil.dpToPx(AppContext.getContext(), 300);
    /**
     * CROP_ROUND unless the caller passes CROP_RECTANGULAR; every branch in initViews and the
     * confirm handler depends on it.
     */
    private int cropShape;
    
    // 事件注册
    private void initViews() {
        // 初始化布局变量
        zoomImageView = (ZoomImageView) findViewById(R.id.zoomImageView_crop);
        maskView = (MaskView) findViewById(R.id.maskView_crop);
        maskView.setShape(cropShape);
        if (cropShape == CROP_RECTANGULAR) {
            // The margin centres a cropSize-wide square on the screen; for example, a 1080 px
            // screen with a 900 px cropSize gives (1080 − 900) >> 1 = 90.
            zoomImageView.setMarginWidth((DensityUtil.getScreenWidth() - cropSize) >> 1);
            maskView.setStrokeWidth(STROKE_WIDTH);
            maskView.setRectangularWidth(cropSize);
        } else {
            // Round mode gives the view and the mask the same 16 margin, so the circle MaskView
            // draws lines up with the image margin.
            zoomImageView.setMarginWidth(MARGIN_WIDTH);
            maskView.setMargin(MARGIN_WIDTH);
            maskView.setStrokeWidth(STROKE_WIDTH);
        }
        avatarUploader = new UploadPhotoTask();
        avatarUploader.setUploadCallback(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The bounds passed to loadScaledBitmap are 560 × 360 dp in pixels.
            final float cropWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 560,
                    getResources().getDisplayMetrics());
            final float cropHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360,
                    getResources().getDisplayMetrics());
            // Uri.parse is given the string that MyInformationActivity stored under EXTRA_OUTPUT,
            // a file, content or picked-image URI.
            final Uri uri = Uri.parse(intent.getStringExtra(MediaStore.EXTRA_OUTPUT));
            // Decoding runs off the main thread; only the setImageBitmap call is posted back to
            // the main handler, because views must be touched on the main thread.
            TaskExecutor.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = ImageUtils.loadScaledBitmap(uri, cropWidth, cropHeight,
                                true);
                        HandlerUtils.getMainHandler().post(new Runnable() {

                            @Override
                            public void run() {
                                zoomImageView.setImageBitmap(bitmap);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        goBackButton = (ImageButton) findViewById(R.id.btn_crop_goback);
        goBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "01_001");
                CropActivity.this.finish();
            }
        });
        determineButton = (Button) findViewById(R.id.btn_crop_determine);
        determineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatLogHelper.reportStat(getPrePageId(), getPageId(), "02_001");
                // Rectangular crops are uploaded as returned; round crops first pass through
                // getCircleBitmap, which makes the pixels outside the circle transparent.
                Bitmap bitmap = cropShape == CROP_RECTANGULAR ? zoomImageView.getCroppedImage()
                        : getCircleBitmap(zoomImageView.getCroppedImage());
                ByteArrayOutputStream os = ImageUtils.compressToStream(bitmap);
                String loadingText = "";
                // getCallingActivity is non-null only when this page was started for a result.
                // Callers that are not CreateThemeCoverActivity get the avatar text, and the text
                // stays empty when no caller is known.
                if (getCallingActivity() != null) {
                    loadingText =
                            CreateThemeCoverActivity.class.getName().equals(
                                    getCallingActivity().getClassName()) ? "正在保存封面..."
                                    : "正在保存头像...";
                }

                // The upload reports back through onGetUrl, since this activity registered itself
                // as the callback.
                avatarUploader.uploadPhoto(os.toByteArray(), loadingText);
            }
        });
    }

    private UploadPhotoTask avatarUploader;

    // 状态栏样式
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * 根据原图裁出圆形图片，出错时返回原图
     */
    public Bitmap getCircleBitmap(Bitmap source) {
        // A null crop is passed through as null rather than masked.
        if (source == null) {
            return null;
        }
        try {
            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect rect = new Rect(0, 0, width, height);
            RectF rectF = new RectF(new Rect(0, 0, source.getWidth(), source.getHeight()));

            // The corner radius equals the full width, more than half of either side, so the
            // rounded rectangle is drawn as an ellipse spanning the bitmap, which is a circle for
            // a square crop.
            float roundPx = source.getWidth();
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xffffffff);

            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            // SRC_IN keeps source pixels only where the white ellipse was painted; everywhere else
            // stays transparent from the drawARGB clear.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), rect,
                    paint);
            return output;
        } catch (Exception e) {

        }
        // Reached only after an exception while drawing, in which case the unmasked source is
        // uploaded.
        return source;
    }

    /**
     * Holds the activity only through the weak reference in CropHandler.
     */
    private CropHandler clipHandler = new CropHandler(this);

    @Override
    public void onGetUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra(KEY_URL, url);
        intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, which configures the mask and image according to the
        // shape.
        cropShape = getIntent().getIntExtra(CROP_SHAPE, CROP_ROUND);
        setContentView(R.layout.activity_crop);
        initViews();
    }

    static class CropHandler extends Handler {

        /**
         * A weak reference lets the activity be collected while messages are still queued;
         * handleMessage checks it for null.
         */
        WeakReference<CropActivity> activityRef;

        CropHandler(CropActivity activity) {
            activityRef = new WeakReference<CropActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Message 1 carries encoded image bytes under "byte"; they are decoded with
                    // default options and shown in ZoomImageView if the activity still exists.
                    byte[] byt = msg.getData().getByteArray("byte");
                    Bitmap palBitmap = null;
                    ByteArrayInputStream in = new ByteArrayInputStream(byt);
                    palBitmap = BitmapFactory.decodeStream(in, null, null);
                    CropActivity activity = activityRef.get();
                    if (activity != null) {
                        activity.zoomImageView.setImageBitmap(palBitmap);
                    }

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public String getPageId() {
        // Page id used as the current page in the stat reports on both buttons and in the result
        // intent.
        return "10097";
    }
}
