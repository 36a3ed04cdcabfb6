package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.CheckCreateThemeStatusRequest;
import com.tencent.litchi.common.jce.CheckCreateThemeStatusResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

/**
 * Sends the theme-status check and relays both response paths to registered callbacks through
 * postCallback.
 */
public class CheckCreateThemeEngine extends JceDataPresenter<CheckCreateThemeStatusResponse, CheckCreateThemeEngine.CheckCreateThemeCb>
{
  @Override
  public int load()
  {
    // Only builds and sends an empty status request, and returns whatever sendRequest returns.
    return sendRequest(new CheckCreateThemeStatusRequest());
  }

  @Override
  public void onResponse(final int paramInt1, final int paramInt2, JceStruct paramJceStruct1, final JceStruct paramJceStruct2)
  {
    // Forwards both codes and the second struct unchanged, so callbacks may receive a null struct
    // here.
    postCallback(new CallbackHelper.Broadcaster<CheckCreateThemeEngine.CheckCreateThemeCb>()
    {
      @Override
      public void invoke(CheckCreateThemeEngine.CheckCreateThemeCb paramAnonymousCheckCreateThemeCb)
      {
        paramAnonymousCheckCreateThemeCb.onResult(paramInt1, paramInt2, paramJceStruct2);
      }
    });
  }
  
  @Override
  public void onResponse(final int paramInt, JceStruct paramJceStruct1, final JceStruct paramJceStruct2)
  {
    // A null response is dropped, so callbacks get nothing on this path.
    if (paramJceStruct2 != null)
    {
      // The response must be a CheckCreateThemeStatusResponse for this cast to succeed.
      final CheckCreateThemeStatusResponse localCheckCreateThemeStatusResponse = (CheckCreateThemeStatusResponse)paramJceStruct2;
      postCallback(new CallbackHelper.Broadcaster<CheckCreateThemeEngine.CheckCreateThemeCb>()
      {
        @Override
        public void invoke(CheckCreateThemeEngine.CheckCreateThemeCb paramAnonymousCheckCreateThemeCb)
        {
          // This path always reports 0 as the second code.
          paramAnonymousCheckCreateThemeCb.onResult(paramInt, 0, localCheckCreateThemeStatusResponse);
        }
      });
    }
  }
  
  public static abstract interface CheckCreateThemeCb<M>
    extends CommonEngineCallback
  {
    public abstract void onResult(int paramInt1, int paramInt2, M paramM);
  }
}
