package com.tencent.litchi.components.normalerror;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.tencent.litchi.R;
import com.tencent.nuclearcore.corerouter.MessageDispatcher;
import com.tencent.nuclearcore.corerouter.message.MessageHandler;

public class NormalErrorPage extends RelativeLayout implements MessageHandler {
    public Context context;
    public LayoutInflater inflater;
    public RefreshListener refreshListener;

    public NormalErrorPage(Context context) {
        super(context);
        init(context);
    }

    public NormalErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NormalErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor funnels through here, so each page inflates its layout once and registers
     * once.
     */
    public void init(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.load_content_no_net, this);
        //绑定这个重试事件
        MessageDispatcher.getInstance().register(1060, this);
    }

    @Override
    public void handleEvent(Message msg) {
        switch (msg.what){
            case 1060:
                // The event is dropped if no listener has been set yet or the page has left its
                // window (the dispatcher lets go of it only once it is collected), and other
                // message codes are ignored.
                if(refreshListener != null && isAttachedToWindow()){
                    refreshListener.onRefresh();
                }
                break;
        }
    }

    public interface RefreshListener{
        void onRefresh();
    }

    public void setRefreshListener(RefreshListener listener){
        this.refreshListener = listener;
    }
}
