/*
 * Lets the user pick a theme cover from up to three recommended images, a grid of local photos, or
 * a new camera shot, and returns it to the caller with result code 1002. On creation, the
 * storage-permission check and the MediaStore query run on a TaskExecutor thread. The collected
 * paths reach the main thread through CoverHandler, which builds the GridAdapter. Grid photos and
 * camera shots pass through CropActivity, whose returned URL is sent back, while recommended
 * covers are returned as they are. permissionDialogActive keeps a second permission request from
 * starting while one is pending; a grant or the camera rationale dialog's negative or cancel
 * action clears it.
 */
package com.tencent.litchi.createtheme;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.common.report.StatLogHelper;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.me.myinformation.CropActivity;
import com.tencent.nuclearcore.common.FileStorage;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.common.utils.TaskExecutor;
import com.tencent.nuclearcore.common.permission.PermissionManager;
import com.tencent.nuclearcore.common.permission.PermissionRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class CreateThemeCoverActivity
  extends LitchiReportActivity
{
  /**
   * Intent extra holding an ArrayList of recommended cover URL strings, read in onCreate.
   */
  public static final String RECOMMEND_COVER_URL = "com.tencent.litchi.createtheme.CreateThemeCoverActivity.RECOMMEND_COVER_URL";
  private GridAdapter adapter;
  /**
   * Created while the activity is constructed on the main thread, so its messages are handled
   * there. onDestroy sets it to null, which loadLocalImages checks.
   */
  private Handler handler = new CoverHandler(this);
  private GridView gridView;
  /**
   * Filled on the background thread by loadLocalImages. Position 0 is the camera cell's
   * placeholder.
   */
  private ArrayList<String> localImagePaths = new ArrayList();
  /**
   * File name of the pending camera shot; onActivityResult rebuilds the same path from it.
   */
  private String photoName = "";
  private ArrayList<String> recommendCovers;
  private TextView recommendTextView;
  private LinearLayout recommendLayout;
  private CommonTitleBar titleBar;
  private HashSet<String> selectedUrls = new HashSet();
  
  private void initViews()
  {
    this.titleBar = ((CommonTitleBar)findViewById(R.id.create_theme_cover_title));
    this.titleBar.setLeftIconListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        StatLogHelper.reportStat(CreateThemeCoverActivity.this.getPrePageId(), CreateThemeCoverActivity.this.getPageId(), "01_001");
        CreateThemeCoverActivity.this.finish();
      }
    });
    this.recommendTextView = ((TextView)findViewById(R.id.create_theme_cover_recommend_tv));
    this.recommendLayout = ((LinearLayout)findViewById(R.id.create_theme_cover_recommend_layout));
    this.gridView = ((GridView)findViewById(R.id.create_theme_cover_grid));
  }
  
  private void showRecommendedCovers()
  {
    // A null or empty list leaves the recommendation views at their layout visibility.
    if ((this.recommendCovers != null) && (this.recommendCovers.size() != 0))
    {
      // At most three recommended covers are shown
      if (this.recommendCovers.size() > 3) {
        // The sublist is copied into a new ArrayList, keeping only the first three. Five URLs
        // become the first three.
        this.recommendCovers = new ArrayList(this.recommendCovers.subList(0, 3));
      }
      this.recommendTextView.setVisibility(View.VISIBLE);
      this.recommendLayout.setVisibility(View.VISIBLE);
      Iterator<String> localIterator = this.recommendCovers.iterator();
      while (localIterator.hasNext())
      {
        // Captured by the click listener, so each thumbnail returns its own URL.
        final String str = localIterator.next();
        final ImageView localImageView = new ImageView(this);
        int i = DensityUtil.dpToPx(this, 76.0F);
        int j = DensityUtil.dpToPx(this, 8.0F);
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(i, i);
        localLayoutParams.rightMargin = j;
        localImageView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            Intent intent = new Intent();
            intent.putExtra(CreateThemeAddActivity.KEY_CREATE_THEME_COVER, str);
            intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, CreateThemeCoverActivity.this.getPageId());
            // The crop path in onActivityResult uses the same 1002 code and extra keys, so the
            // caller reads the cover the same way either way.
            CreateThemeCoverActivity.this.setResult(1002, intent);
            CreateThemeCoverActivity.this.finish();
          }
        });
        this.recommendLayout.addView(localImageView, localLayoutParams);
        DyUtils.loadImage(localImageView, str, null, null);
      }
    }
  }
  
  /**
   * If the permission is already granted, capture starts at once on the calling thread. Otherwise
   * the request runs on a TaskExecutor thread, and a denial opens showPermissionRationale, whose
   * buttons decide whether the flag is cleared.
   */
  private void requestCameraAndCapture()
  {
    try
    {
      if (PermissionManager.getInstance().isPermissionGranted("android.permission.CAMERA"))
      {
        // Only this direct startCapture call can throw into the catch below; a capture started
        // from the grant callback runs outside this try.
        startCapture();
      }
      else
      {
        TaskExecutor.getInstance().execute(new Runnable()
        {
          @Override
          public void run()
          {
            if (!CreateThemeCoverActivity.this.permissionDialogActive)
            {
              CreateThemeCoverActivity.this.permissionDialogActive = true;
              PermissionManager.getInstance().requestPermissions(new PermissionRequest("android.permission.CAMERA")
              {
                @Override
                public void onPermissionDenied(String paramAnonymous2String)
                {
                  super.onPermissionDenied(paramAnonymous2String);
                  CreateThemeCoverActivity.this.showPermissionRationale(this);
                }
                
                @Override
                public void onPermissionGranted(String paramAnonymous2String)
                {
                  super.onPermissionGranted(paramAnonymous2String);
                  CreateThemeCoverActivity.this.permissionDialogActive = false;
                  CreateThemeCoverActivity.this.startCapture();
                }
              });
            }
          }
        });
      }
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      // No app can handle the capture intent
    }
  }
  
  private void startCapture()
  {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
    // Names the file after the current time in milliseconds and keeps the name so onActivityResult
    // can find the same file.
    this.photoName = Long.toString(System.currentTimeMillis());
    File localFile = new File(FileStorage.getStorageDir("litchi"), this.photoName);
    Uri localUri = Build.VERSION.SDK_INT < 24 ? Uri.fromFile(localFile) : FileProvider.getUriForFile(this, "com.tencent.litchi.fileprovider", localFile);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
    startActivityForResult(intent, 1003);
  }
  
  private void requestStorageAndLoadImages()
  {
    // Without mounted external storage nothing is loaded, and the grid never gets an adapter.
    if (Environment.getExternalStorageState().equals("mounted")) {
      TaskExecutor.getInstance().execute(new Runnable()
      {
        @Override
        public void run()
        {
          // Runs on the executor thread, so in the already-granted branch the MediaStore query
          // also runs in the background.
          if (!PermissionManager.getInstance().isPermissionGranted("android.permission.READ_EXTERNAL_STORAGE"))
          {
            if (!CreateThemeCoverActivity.this.permissionDialogActive)
            {
              CreateThemeCoverActivity.this.permissionDialogActive = true;
              PermissionManager.getInstance().requestPermissions(new PermissionRequest("android.permission.READ_EXTERNAL_STORAGE")
              {
                @Override
                public void onPermissionDenied(String paramAnonymous2String)
                {
                  super.onPermissionDenied(paramAnonymous2String);
                  CreateThemeCoverActivity.this.showPermissionRejectedDialog(this);
                }
                
                @Override
                public void onPermissionGranted(String paramAnonymous2String)
                {
                  super.onPermissionGranted(paramAnonymous2String);
                  CreateThemeCoverActivity.this.permissionDialogActive = false;
                  CreateThemeCoverActivity.this.loadLocalImages();
                }
              });
            }
          }
          else
          {
            CreateThemeCoverActivity.this.loadLocalImages();
          }
        }
      });
    }
  }
  
  private void loadLocalImages()
  {
    Uri localUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver localContentResolver = getContentResolver();
    String[] arrayOfString1 = new String[3];
    arrayOfString1[0] = "image/jpeg";
    arrayOfString1[1] = "image/png";
    arrayOfString1[2] = "10240";
    // The three selection arguments fill the ? marks in order: JPEG or PNG images larger than
    // 10240 bytes, sorted by date_modified in SQL's default ascending order, oldest first.
    Cursor localCursor = localContentResolver.query(localUri, null, "(mime_type=? or mime_type=?) and _size >? ", arrayOfString1, "date_modified");
    if (localCursor != null)
    {
      // Index 0 holds the camera cell's place, so no picture is hidden behind it.
      this.localImagePaths.add("");
      while (localCursor.moveToNext())
      {
        // _data is the image's file path, later used to build the crop URI.
        String str = localCursor.getString(localCursor.getColumnIndex("_data"));
        this.localImagePaths.add(str);
      }
      localCursor.close();
      this.selectedUrls = null;
      Handler localHandler = this.handler;
      if (localHandler != null) {
        // Message 0 tells CoverHandler to build the adapter on the main thread, since views must
        // not be touched from this background thread. If the handler was already nulled in
        // onDestroy, nothing is sent.
        localHandler.sendEmptyMessage(0);
      }
    }
  }
  
  /**
   * Shown after the camera permission is denied. Positive retries the same request and leaves
   * permissionDialogActive set. Negative or cancel clears it so a later tap can ask again.
   */
  protected void showPermissionRationale(final PermissionRequest paramPermissionRequest)
  {
    DialogUtil.DefaultDialogParams local4 = new DialogUtil.DefaultDialogParams()
    {
      @Override
      public void onCancel()
      {
        CreateThemeCoverActivity.this.permissionDialogActive = false;
      }
      
      @Override
      public void onNegativeClick()
      {
        CreateThemeCoverActivity.this.permissionDialogActive = false;
      }
      
      @Override
      public void onPositiveClick()
      {
        paramPermissionRequest.tryAgain();
      }
    };
    local4.negativeText = "返回";
    local4.positiveText = "去授权";
    local4.hasTitle = true;
    local4.title = "获取权限提示";
    local4.message = "相机权限被拒绝，无法拍照";
    DialogUtil.showDefaultDialog(local4);
  }
  
  @Override
  protected void initImmersionBar()
  {
    super.initImmersionBar();
    this.immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2F).apply();
  }
  
  @Override
  public String getPageId()
  {
    return "10096";
  }
  
  public void initAdapter()
  {
    // The adapter gets an array copied from the list at this moment, so later changes to
    // localImagePaths do not reach the grid.
    this.adapter = new GridAdapter(this, this.localImagePaths.toArray(new String[this.localImagePaths.size()]));
    this.gridView.setAdapter(this.adapter);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    Intent intent;
    // 1003 is the camera request from startCapture. A missing or zero-length file, for example
    // when no photo was taken, starts nothing.
    if (requestCode == 1003)
    {
      File localFile = new File(FileStorage.getStorageDir("litchi"), this.photoName);
      if ((localFile.exists()) && (localFile.length() != 0L))
      {
        Uri localUri = Uri.fromFile(localFile);
        intent = new Intent(this, CropActivity.class);
        intent.putExtra(CropActivity.CROP_SHAPE, CropActivity.CROP_RECTANGULAR);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, localUri.toString());
        // The cropped result comes back through the UPLOAD_PIC_REQUEST_CODE branch below.
        startActivityForResult(intent, CropActivity.UPLOAD_PIC_REQUEST_CODE);
      }
    }
    else if ((requestCode == CropActivity.UPLOAD_PIC_REQUEST_CODE) && (data != null))
    {
      String str = data.getStringExtra(CropActivity.KEY_URL);
      intent = new Intent();
      intent.putExtra(CreateThemeAddActivity.KEY_CREATE_THEME_COVER, str);
      intent.putExtra(LitchiBaseActivity.PARAMS_PRESCENE_ID, getPageId());
      setResult(1002, intent);
      finish();
    }
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_create_theme_cover);
    // A missing extra gives null, which showRecommendedCovers treats as having no recommendations.
    this.recommendCovers = ((ArrayList)getIntent().getSerializableExtra(RECOMMEND_COVER_URL));
    // The permission check and image load run in the background. The handler was created on the
    // main thread, so its message is handled only after onCreate returns, by which time
    // initViews has set gridView.
    requestStorageAndLoadImages();
    initViews();
    // Must follow initViews, which looks up the recommendation views.
    showRecommendedCovers();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Removes queued messages so a pending load message does not run initAdapter after
    // destruction. loadLocalImages reads the field once and sends nothing when it is null.
    if (this.handler != null)
    {
      this.handler.removeCallbacksAndMessages(null);
      this.handler = null;
      System.gc();
    }
  }
  
  private static class CoverHandler
    extends Handler
  {
    /**
     * A weak reference, so a queued message does not keep the activity alive. Once the activity is
     * cleared, handleMessage does nothing.
     */
    private WeakReference<CreateThemeCoverActivity> activityRef = null;
    
    CoverHandler(CreateThemeCoverActivity paramCreateThemeCoverActivity)
    {
      this.activityRef = new WeakReference(paramCreateThemeCoverActivity);
    }
    
    @Override
    public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      if (this.activityRef.get() != null) {
        // Only what == 0, the message loadLocalImages sends, is acted on.
        if (paramMessage.what == 0) {
          this.activityRef.get().initAdapter();
        }
      }
    }
  }
  
  private class GridAdapter
    extends ArrayAdapter<String>
  {
    public GridAdapter(Context paramContext, String[] paramArrayOfString)
    {
      super(paramContext, 0, paramArrayOfString);
    }
    
    @Override
    public int getViewTypeCount()
    {
      // Two view types keep the camera cell and photo cells from being recycled into each other;
      // position 0 is type 0 and all others are type 1.
      return 2;
    }
    
    @Override
    public int getItemViewType(int paramInt)
    {
      return paramInt == 0 ? 0 : 1;
    }
    
    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      final String str = getItem(paramInt);
      View localView = paramView;
      // Recycled views are used as they come. The camera cell's scale type and background are set
      // only at position 0, and the separate view types keep them out of photo cells.
      if (paramView == null) {
        localView = LayoutInflater.from(getContext()).inflate(R.layout.theme_cover_item, null);
      }
      ImageView localImageView = (ImageView)localView.findViewById(R.id.theme_cover_img);
      // The first cell opens the camera
      if (paramInt == 0)
      {
        localImageView.setScaleType(ImageView.ScaleType.CENTER);
        DyUtils.loadResImage(localImageView, R.drawable.icon_photo_camera, null, null);
        localImageView.setBackgroundColor(Color.parseColor("#afafaf"));
        localImageView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            CreateThemeCoverActivity.this.requestCameraAndCapture();
          }
        });
      }
      else
      {
        localImageView.setOnClickListener(new View.OnClickListener()
        {
          @Override
          public void onClick(View paramAnonymousView)
          {
            // str is the path captured for this position. It is cropped as a rectangle, and the
            // result returns through onActivityResult.
            Uri localUri = Uri.fromFile(new File(str));
            Intent intent = new Intent(CreateThemeCoverActivity.this, CropActivity.class);
            intent.putExtra(CropActivity.CROP_SHAPE, CropActivity.CROP_RECTANGULAR);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, localUri.toString());
            CreateThemeCoverActivity.this.startActivityForResult(intent, CropActivity.UPLOAD_PIC_REQUEST_CODE);
          }
        });
        // The launcher icon is set before loading starts, so a recycled cell does not keep showing
        // its previous image while the new one loads.
        localImageView.setImageResource(R.mipmap.ic_launcher);
        DyUtils.loadImage(localImageView, str, null, null);
      }
      return localView;
    }
  }
}
