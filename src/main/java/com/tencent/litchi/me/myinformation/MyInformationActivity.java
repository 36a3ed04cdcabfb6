/*
 * Profile screen with a two-row list: avatar at row 0 and nickname at row 1, both read from
 * LoginManager. Tapping the avatar opens a bottom dialog to take a photo or pick one; each path
 * first requests its runtime permission with request code 1 and retries the same action once it is
 * granted. The chosen or captured URI goes through onActivityResult to CropActivity, and the URL
 * it returns is saved by UpdateUserInfoTask with only ico_url set. Tapping the nickname opens
 * ChangeUserNameActivity. Between onCreate and onDestroy the activity listens on CoreRouter for
 * event 1047, and on it re-reads both values from LoginManager into the adapter.
 */
package com.tencent.litchi.me.myinformation;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.litchi.R;
import com.tencent.litchi.common.jce.UserInfo;
import com.tencent.litchi.components.base.LitchiBaseActivity;
import com.tencent.litchi.login.LoginManager;
import com.tencent.leaf.card.DyUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.io.File;
import java.io.IOException;

/** 我的资料 */
public class MyInformationActivity extends LitchiBaseActivity implements MessageHandler {

    public static final String TAG = "MyInformationActivity";
    private ImageButton goBackButton; // 返回按钮
    private ListView listView; // 列表
    private ProfileListAdapter adapter; // 适配器
    // 修改头像接口
    UpdateUserInfoTask infoUpdater;
    // 定义常量
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    public static final int CROP_PHOTO = 3;
    /**
     * Holds the camera output URI between takePhoto and onActivityResult, or the picked image's
     * URI after CHOOSE_PHOTO; it is forwarded to CropActivity as a string.
     */
    private Uri photoUri;

    private String nickName = ""; // 用户名
    private String iconUrl = ""; // 头像url

    /**
     * 弹出对话框
     */
    private void showPhotoDialog(Context context) {
        // Bottom sheet for changing the avatar, 208 dp tall and as wide as the display, closed by
        // touching outside.
        final PhotoChangeDialog dialog = new PhotoChangeDialog(context, R.style.share_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.x = 0;
                lp.y = -20;
                // The width comes from the default display's width, and the height is 208 dp
                // converted to pixels with the dialog context's density.
                lp.alpha = 9.0f;
                Display display = dialog.getWindow().getWindowManager().getDefaultDisplay();
                try {
                    lp.height = DensityUtil.dpToPx(dialog.getContext(), 208);
                    lp.width = display.getWidth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                window.setAttributes(lp);
            } catch (NullPointerException e) {

            }
        }
        dialog.show();
        // Each option starts its action and then dismisses the dialog; when the permission is not
        // yet granted, the action only requests it.
        dialog.setTakePhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                takePhoto();
                dialog.dismiss();
            }
        });
        dialog.setChoosePhotoListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choosePhoto();
                dialog.dismiss();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        // Touching outside cancels the dialog, and the cancel listener above does nothing.
        dialog.setCanceledOnTouchOutside(true);
    }

    // 提交新的头像地址
    private void saveAvatarUrl(String ico_url) {
        UserInfo userInfo = new UserInfo();
        // Only ico_url is set, so the request carries the new avatar address alone.
        userInfo.ico_url = ico_url;
        infoUpdater.updateUserInfo(userInfo);
    }

    private void choosePhoto() {
        // 从相册选择图片
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is shared with the camera request; onRequestPermissionsResult tells
            // the two apart by permissions[0].
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_PHOTO);
        }
    }

    /** 拍照获取头像 */
    private void takePhoto() {
        // 照相
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // Any previous head_image.jpg in the external cache is deleted and an empty file is
            // created for the camera to write into; an IOException is only printed.
            File outputImage = new File(getExternalCacheDir(), "head_image.jpg");
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT < 24) {
                photoUri = Uri.fromFile(outputImage);
            } else {
                photoUri = FileProvider.getUriForFile(this, "com.tencent.litchi.fileprovider", outputImage);
            }
            // 启动相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The read grant lets the receiving app access the FileProvider URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    // 状态栏样式
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // A grant re-runs whichever action asked for it: CAMERA resumes takePhoto and
                // WRITE_EXTERNAL_STORAGE resumes choosePhoto. A denial or an empty result array
                // shows a toast instead.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        takePhoto();
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
                        choosePhoto();
                    }
                } else {
                    Toast.makeText(this, "您没有权限，建议到手机设置中开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picked image's URI replaces photoUri; a cancelled pick leaves resultCode
                    // not OK, so the fall-through below does nothing.
                    photoUri = data.getData();
                }
                // 选图后与拍照一样进入裁剪页
            case TAKE_PHOTO:
                // For both the camera and the gallery, the URI string goes to CropActivity under
                // EXTRA_OUTPUT, which is the key CropActivity reads.
                if ((resultCode == RESULT_OK)) {
                    try {
                        Intent intent = new Intent(this, CropActivity.class);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri.toString());
                        startActivityForResult(intent, CropActivity.UPLOAD_PIC_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case CropActivity.UPLOAD_PIC_REQUEST_CODE:
                // A successful crop returns the uploaded URL under CropActivity.KEY_URL, which is
                // then saved as the new avatar address.
                if ((resultCode == RESULT_OK) && (data != null)) {
                    String url = data.getStringExtra(CropActivity.KEY_URL);
                    saveAvatarUrl(url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinformation);
        // Both values are read once here for the adapter; later changes reach the list only
        // through handleEvent.
        iconUrl = LoginManager.getInstance().getAvatarUrl();
        nickName = LoginManager.getInstance().getNickName();
        // 初始化布局变量
        goBackButton = (ImageButton) findViewById(R.id.btn_myinformation_goback);
        goBackButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyInformationActivity.this.finish();
            }
        });
        listView = (ListView) findViewById(R.id.listview_myinformation);
        adapter = new ProfileListAdapter(this, iconUrl, nickName);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
        infoUpdater = new UpdateUserInfoTask();
        // Registration is paired with the unregisterListener call in onDestroy, which keeps the
        // router from calling a destroyed activity.
        CoreRouter.getInstance().registerListener(1047, this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreRouter.getInstance().unregisterListener(1047, this);
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what) {
            case 1047:
                // Re-reads both values instead of using the message contents, then redraws the
                // list.
                adapter.nickName = LoginManager.getInstance().getNickName();
                adapter.iconUrl = LoginManager.getInstance().getAvatarUrl();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Item
     *
     */
    private class ProfileListAdapter extends BaseAdapter {

        private Context context;
        /**
         * These fields shadow the activity's own fields of the same names; handleEvent writes
         * these adapter copies, which getView reads.
         */
        private String iconUrl, nickName;

        ProfileListAdapter(Context context, String iconUrl, String nickName) {
            this.context = context;
            this.nickName = nickName;
            this.iconUrl = iconUrl;
        }

        @Override
        public int getCount() {
            // The list has exactly two rows: avatar at position 0 and nickname at position 1.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 1, the nickname, maps to type 0 and every other position, the avatar, to
            // type 1. With getViewTypeCount returning 2, ListView recycles a convertView only into
            // a row of the same type, so getTag returns the matching holder.
            if (position == 1) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            switch (getItemViewType(position)) {
                case 0:
                    NameHolder nameHolder = null;
                    if (null == convertView) {
                        convertView =
                                LayoutInflater.from(context).inflate(R.layout.item_myinformation_username, null);
                        // The nickname row is fixed at 56 dp, and the avatar row below at 86 dp,
                        // converted to pixels with the display density.
                        convertView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                                        context.getResources().getDisplayMetrics())));
                        nameHolder = new NameHolder();
                        nameHolder.nameText =
                                (TextView) convertView.findViewById(R.id.tv_myinformation_item);
                        convertView.setTag(nameHolder);
                    } else {
                        nameHolder = (NameHolder) convertView.getTag();
                    }
                    nameHolder.nameText.setText(nickName);
                    break;
                case 1:
                    IconHolder iconHolder = null;
                    if (null == convertView) {
                        convertView =
                                LayoutInflater.from(context).inflate(R.layout.item_myinformation_icon, null);
                        convertView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
                                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 86,
                                        context.getResources().getDisplayMetrics())));
                        iconHolder = new IconHolder();
                        iconHolder.icon =
                                (ImageView) convertView.findViewById(R.id.imageview_myinformation_icon);
                        convertView.setTag(iconHolder);
                    } else {
                        iconHolder = (IconHolder) convertView.getTag();
                    }
                    // The avatar URL is loaded into the holder's ImageView, with
                    // icon_me_head_portrait passed as the fallback drawable.
                    DyUtils.loadImage(iconHolder.icon, iconUrl,
                                getResources().getDrawable(R.drawable.icon_me_head_portrait), null, true);
                    break;
                default:
                    break;
            }
            return convertView;
        }

        class NameHolder {
            TextView nameText;
        }

        class IconHolder {
            ImageView icon;
        }

    }

    /**
     * 事件监听
     *
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private Context context;

        ItemClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    // 更换头像
                    showPhotoDialog(context);
                    break;
                case 1:
                    // 修改用户名
                    startActivity(new Intent(MyInformationActivity.this, ChangeUserNameActivity.class));
                    break;
                default:
                    break;
            }
        }
    }
}
