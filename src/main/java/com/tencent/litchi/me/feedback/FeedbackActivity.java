/*
 * Runs a chat-style feedback screen where the user sends text or a photo and sees the conversation
 * as a list. ChatPresenter owns the items. MessageAdapter reads the count, each item's type and
 * the item itself from it on demand, and the presenter's ChatListener tells the activity which
 * notify and scroll to run after each change. A photo send goes from showPhotoDialog to takePhoto
 * or choosePhoto, through a permission request with code 1 if needed, then to onActivityResult,
 * which hands photoUri to presenter.sendImage. While the activity is alive it is registered with
 * CoreRouter for message 1063, which makes the presenter reload.
 */
package com.tencent.litchi.me.feedback;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.leaf.card.DyUtils;
import com.tencent.litchi.R;
import com.tencent.litchi.component.commontitlebar.CommonTitleBar;
import com.tencent.litchi.components.base.LitchiReportActivity;
import com.tencent.litchi.components.dialog.DialogUtil;
import com.tencent.litchi.components.recyclerview.RecyclerViewUtil;
import com.tencent.litchi.components.recyclerview.WrapperAdapter;
import com.tencent.litchi.me.myinformation.PhotoChangeDialog;
import com.tencent.nuclearcore.common.HandlerUtils;
import com.tencent.nuclearcore.common.utils.DensityUtil;
import com.tencent.nuclearcore.corerouter.CoreRouter;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class FeedbackActivity extends LitchiReportActivity implements MessageHandler {

    /**
     * This is the inner adapter. The RecyclerView is given wrapperAdapter, which wraps it, and
     * change notifications from the presenter listener are sent to this inner adapter.
     */
    private FeedbackActivity.MessageAdapter adapter;
    private CommonTitleBar titleBar;
    private RecyclerView recyclerView;
    /**
     * Its item count decides the scroll target after a tap on the edit field. The presenter
     * listener scrolls by the inner adapter's count instead.
     */
    private WrapperAdapter wrapperAdapter = null;
    private Handler handler = new Handler();
    private EditText editText;
    private ImageView sendImageButton;
    private TextView sendButton;
    private View messageBar;
    private ChatPresenter presenter;
    /**
     * Request codes passed to startActivityForResult. onActivityResult switches on them to tell
     * the camera result from the gallery result.
     */
    public static final int TAKE_PHOTO = 1;
    public static final int CHOOSE_PHOTO = 2;
    /**
     * takePhoto sets this to the capture file's Uri before starting the camera. A gallery result
     * replaces it with the picked image's Uri. Whatever it holds when an OK result arrives is what
     * sendImage receives.
     */
    private Uri photoUri;

    /**
     * Row spacing in dp. initViews converts it to pixels for SpacingItemDecoration.
     */
    public static final int ITEM_SPACE = 16;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initViews();
    }


    // 弹出选择图片弹窗
    private void showPhotoDialog(final Context mContext) {

        // The window is adjusted before show, so the dialog first appears at the bottom at the set
        // size.
        final PhotoChangeDialog dialog = new PhotoChangeDialog(mContext, R.style.share_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            try {
                // The dialog is placed at the bottom with a y offset of -20 and is made 128 dp
                // tall and as wide as the default display. If sizing throws, the error is logged
                // and the gravity and offsets are still applied.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.x = 0; // 新位置X坐标
                lp.y = -20; // 新位置Y坐标
                lp.alpha = 9.0f; // 透明度
                // 设置窗口宽高
                Display d = dialog.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
                try {
                    lp.height = DensityUtil.dpToPx(dialog.getContext(), 128.0f);
                    lp.width = d.getWidth();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Changes to lp take effect only once they are written back here. The outer catch
                // lets a NullPointerException skip this, leaving the default layout.
                window.setAttributes(lp);
            } catch (NullPointerException e) {

            }

        }
        dialog.show();

        //从相机拍照
        dialog.setTakePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera permission first if needed.
                takePhoto();
                dialog.dismiss();
            }
        });

        // 从本地图库选择
        dialog.setChoosePhotoListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for storage permission first if needed.
                choosePhoto();
                dialog.dismiss();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {


            }
        });


        dialog.setCanceledOnTouchOutside(true);//外部点击取消

        dialog.setTitleText("");


    }

    /**
     * Returns false without a message for null or empty text. For more than 150 characters it
     * shows a warning and returns false. Lengths 1 to 150 return true, so 150 is accepted and 151
     * is not. The do/while(false) body runs exactly once.
     */
    private boolean isSendTextValid(String sendText) {
        boolean bRet = false;
        do {
            if (TextUtils.isEmpty(sendText)) {
            } else if (sendText.length() > 150) {
                DialogUtil.showWarning("字符数超过最大限制，请修改");
            } else {
                bRet = true;
            }
        } while (false);
        return bRet;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Builds on the parent's setup with full screen and dark status-bar text. immersionBar
        // comes from the base class.
        immersionBar.fullScreen(true).statusBarDarkFont(true, 0.2f).apply();
    }

    /**
     * The click handlers below use presenter, which is assigned further down. This works because
     * clicks only arrive after initViews returns. restoreHistory runs last, after the adapter, the
     * RecyclerView and the change listener are all in place.
     */
    private void initViews() {
        titleBar = (CommonTitleBar) findViewById(R.id.titlebar_feedback);
        titleBar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                FeedbackActivity.this.finish();

            }
        });
        editText = (EditText) findViewById(R.id.editText_feedback);
        editText.requestFocus();
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll is posted 200 ms later on the main handler rather than done at once,
                // and it targets the last position of the wrapper adapter.
                HandlerUtils.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(wrapperAdapter.getItemCount() - 1);
                    }
                }, 200);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            // beforeTextChanged stores the CharSequence here, and afterTextChanged reads its
            // length.
            private CharSequence s;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                this.s = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns red when this.s has any characters and grey when it is
                // empty.
                if (this.s.length() > 0)
                    sendButton.setTextColor(0xFFF0141E);
                else
                    sendButton.setTextColor(0xFFAFAFAF);
            }
        });
        messageBar = findViewById(R.id.messageBar_feedback);


        sendButton = (TextView) findViewById(R.id.btn_feedback);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Valid text is handed to the presenter and only then is the field cleared.
                // Rejected text, such as 151 characters, stays in the box so it can be edited.
                String sendText = editText.getText().toString();

                if (isSendTextValid(sendText)) {
                    presenter.sendText(sendText);
                    editText.setText("");
                }
            }
        });
        sendImageButton = (ImageView) findViewById(R.id.btn_feedback_sendimage);
        sendImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoDialog(FeedbackActivity.this);
            }
        });
        presenter = new ChatPresenter(this);
        adapter = new FeedbackActivity.MessageAdapter();
        adapter.setItemClickListener(new FeedbackActivity.HideKeyboardListener());
        wrapperAdapter = new WrapperAdapter();
        wrapperAdapter.setInnerAdapter(adapter);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(wrapperAdapter);

        // 16 dp is turned into pixels for the current density, for example 48 px at a density of
        // 3.0. Every row except the first gets that gap above it.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_SPACE, getResources().getDisplayMetrics());  //设置每行间距16dp
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        View bottom = new View(this);
        // A 24 dp spacer, 72 px at a density of 3.0, is added as a footer view below the last
        // message.
        bottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))); //为了菜单栏不遮住底部的间距
        RecyclerViewUtil.addFooterView(recyclerView, bottom);


        // Each change kind decides whether to notify one position or the whole set, and whether to
        // scroll to the end.
        presenter.setListener(new ChatPresenter.ChatListener() {


            // Kinds 1, 3 and 4 end by moving to the last adapter position; 2 and 6 do not. Kind 5
            // passes position on only when it is not -1, but always moves to the last position.
            @Override
            public void onItemsChanged(int position, int changeKind) {
                switch (changeKind) {
                    case 1:
                    case 4:
                        adapter.notifyItemInserted(position);
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        break;
                    case 2:
                        adapter.notifyItemRemoved(position);
                        break;
                    case 3:
                        adapter.notifyDataSetChanged();
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        break;
                    case 5:
                        if (position != -1) {
                            adapter.notifyItemInserted(position);
                        }
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                        break;
                    case 6:
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });

        // History is restored only once the listener is set, so any change callback it makes finds
        // the adapter and RecyclerView ready.
        presenter.restoreHistory();

        // Paired with unregisterListener in onDestroy. While registered, a 1063 message reaches
        // handleEvent and reloads the presenter.
        CoreRouter.getInstance().registerListener(1063, this);
    }

    /**
     * Called by HideKeyboardListener. It uses the edit field's window token to close the soft
     * keyboard.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void choosePhoto() {
        // Storage permission is requested with code 1. onRequestPermissionsResult calls
        // choosePhoto again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");//打开相册
            intent.setType("image/*");
            startActivityForResult(intent, CHOOSE_PHOTO);
        }
    }

    private void takePhoto() {

        // Camera permission uses the same request code 1 as storage permission.
        // onRequestPermissionsResult tells the two apart by permissions[0] and calls this method
        // again once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            // The same file in the external cache dir is deleted and created again on each
            // capture, so a new photo replaces the last one. An IOException is only logged, and
            // the camera is still started.
            File file = new File(getExternalCacheDir(), "feedbackImage.jpg");
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Below API 24 a file Uri is passed directly. From 24 on, a content Uri from
            // FileProvider is used, because handing a file Uri to another app throws there. The
            // read-grant flag lets the camera app use that Uri.
            if (Build.VERSION.SDK_INT < 24) {
                photoUri = Uri.fromFile(file);
            } else {
                photoUri = FileProvider.getUriForFile(this, "com.tencent.litchi.fileprovider", file);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//打开相机
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Builds messageBar's bounds from its on-screen position and size. For example, at (0,
        // 1800) with size 1080 by 120 the bounds are left 0, top 1800, right 1080 and bottom 1920.
        int action = MotionEventCompat.getActionMasked(ev);
        Rect frame = new Rect();
        int[] location = new int[2];
        messageBar.getLocationOnScreen(location);
        frame.left = location[0];
        frame.top = location[1];
        frame.right = location[0] + messageBar.getWidth();
        frame.bottom = location[1] + messageBar.getHeight();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // 点击输入栏以外的区域时收起键盘
        if (action == MotionEvent.ACTION_DOWN && !frame.contains(x, y)) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(messageBar.getWindowToken(), 0);
        }

        // The event is always passed on to super, so hiding the keyboard never stops normal touch
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String getPageId() {
        // A fixed page id returned to the reporting base class.
        return "10046";
    }

    @Override
    public void handleEvent(Message mes) {
        // Only 1063 is acted on. Any other what value is ignored.
        switch (mes.what) {

            case 1063:
                presenter.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CoreRouter.getInstance().unregisterListener(1063, this);

    }

    //拍照和相册照片onActivityResult回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // CHOOSE_PHOTO has no break, so after a picked image's Uri replaces photoUri, control
        // falls into the TAKE_PHOTO branch. That branch sends photoUri on RESULT_OK. A camera
        // result sends the capture Uri set in takePhoto and does not read intent.
        switch (requestCode) {

            case CHOOSE_PHOTO:

                if (resultCode == RESULT_OK) {
                    photoUri = intent.getData();
                }
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    presenter.sendImage(photoUri);
                }
                break;
            default:
                break;

        }
    }

    //相机和相册 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. On a grant, takePhoto or choosePhoto is chosen by
        // permissions[0] and called again; it now finds the permission held and starts the camera
        // or picker. A denial, or an empty result from a cancelled request, shows a toast instead.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Manifest.permission.CAMERA.equals(permissions[0])) {
                        takePhoto();
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {

                        choosePhoto();
                    }

                } else {
                    Toast.makeText(this, "您没有权限，建议到手机设置中开启", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
        }
    }

    /**
     * Given to MessageAdapter through setItemClickListener. When called, it closes the keyboard.
     */
    private class HideKeyboardListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
            hideKeyboard();
        }
    }

    /**
     * Keeps no list of its own. The count, each view type and each bound item are read from
     * presenter at the moment RecyclerView asks for them.
     */
    private class MessageAdapter extends RecyclerView.Adapter {

        private AdapterView.OnItemClickListener itemClickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int vt) {
            RecyclerView.ViewHolder holder;
            // Types 1, 4 and 6 use the sent layout, 2, 5 and 7 the received layout, and 3 the time
            // layout. Any other type falls back to the sent layout. bind uses the same groups to
            // look up view ids.
            switch (vt) {
                case 1:
                case 4:
                case 6:
                    holder = new FeedbackActivity.MessageViewHolder(LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_feedback_sendmessage, p, false));
                    break;
                case 2:
                case 5:
                case 7:
                    holder = new FeedbackActivity.MessageViewHolder(LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_feedback_receivedmessage, p, false));
                    break;
                case 3:
                    holder = new FeedbackActivity.MessageViewHolder(LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_feedback_time, p, false));
                    break;
                default:
                    holder = new FeedbackActivity.MessageViewHolder(LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_feedback_sendmessage, p, false));
                    break;
            }
            return holder;

        }

        @Override
        public int getItemCount() {
            return presenter.getItemCount();
        }

        @Override
        public int getItemViewType(int pos) {
            // The item's own type is the view type, so onCreateViewHolder and bind both branch on
            // the same value.
            return presenter.getItem(pos).getType();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder h, final int p) {

            (((FeedbackActivity.MessageViewHolder) h)).bind(presenter.getItem(p));
        }


        public void setItemClickListener(AdapterView.OnItemClickListener listener) {
            itemClickListener = listener;
        }


    }

    /**
     * Child views are looked up again on every bind with ids from the item type's layout, so these
     * fields always match the item last bound.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder {


        private TextView textView;
        private View itemView;
        private RoundCornersImageView imageView;
        private ImageView errorIcon;

        MessageViewHolder(View iv) {
            super(iv);
            itemView = iv;
        }

        /**
         * In the sent group, 1 is text, 6 is an image decoded from the item's bytes, and 4 is an
         * image loaded from the item content by DyUtils. The received group follows the same
         * pattern with 2, 7 and 5.
         */
        public void bind(final ChatItem item) {

            switch (item.getType()) {
                case 1:
                case 4:
                case 6:

                    textView = (TextView) itemView.findViewById(R.id.messageText_feedback_send);
                    imageView = (RoundCornersImageView) itemView.findViewById(R.id.imageView_feedback_send);
                    errorIcon = ((ImageView) itemView.findViewById(R.id.imageview_error));
                    if (item.getType() == 1) {
                        textView.setText(item.getContent());
                        textView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    } else {
                        // The full-size photo screen gets "uri" for images decoded from bytes and
                        // "url" for loaded ones, so it receives one key or the other.
                        final Intent intent = new Intent(FeedbackActivity.this, SinglePhotoActivity.class);

                        if (item.getType() == 6) {

                            // BitmapFactory returns null for bytes it cannot decode, and setting a
                            // null bitmap leaves the image view empty.
                            Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(item.getImageData()), null, null);
                            intent.putExtra("uri", item.getContent());
                            imageView.setImageBitmap(bmp);
                        } else {
                            DyUtils.loadImage(imageView, item.getContent(), null, null);
                            intent.putExtra("url", item.getContent());
                        }
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(intent);
                            }
                        });
                        // Both visibilities are set on every bind because holders are reused, and
                        // a previous item may have left the other view showing.
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    // The error icon is shown only when isUser() is true, and tapping it resends
                    // this item. It is hidden otherwise, which also resets a reused holder.
                    if (item.isUser()) {
                        errorIcon.setVisibility(View.VISIBLE);
                        errorIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                presenter.resend(item);
                            }
                        });
                    } else {
                        errorIcon.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                case 5:
                case 7:
                    textView = (TextView) itemView.findViewById(R.id.messageText_feedback_received);
                    imageView = (RoundCornersImageView) itemView.findViewById(R.id.imageView_feedback_received);

                    if (item.getType() == 2) {
                        textView.setText(item.getContent());
                        textView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    } else {

                        final Intent intent = new Intent(FeedbackActivity.this, SinglePhotoActivity.class);
                        if (item.getType() == 7) {
                            Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(item.getImageData()), null, null);
                            intent.putExtra("uri", item.getContent());
                            imageView.setImageBitmap(bmp);
                        } else {
                            DyUtils.loadImage(imageView, item.getContent(), null, null);
                            intent.putExtra("url", item.getContent());
                        }
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(intent);
                            }
                        });
                        textView.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    break;
                // Time rows only set their text and have no image or error views.
                case 3:
                    textView = (TextView) itemView.findViewById(R.id.messageText_feedback_time);
                    textView.setText(item.getContent());
                    break;
                default:
            }

        }

    }

    /**
     * Adds top spacing to every row except adapter position 0, so there is no extra gap above the
     * first message. A view with no adapter position, -1, also gets the spacing.
     */
    private class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);//获取view对应的position
            if (position != 0) {
                outRect.top = spacing;//除第一项外设置顶部间距
            }
        }
    }
}
