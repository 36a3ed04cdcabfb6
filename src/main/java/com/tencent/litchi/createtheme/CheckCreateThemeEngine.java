/*
 * Asks the server for the create-theme status and passes the reply to CheckCreateThemeCb
 * listeners. load sends an empty CheckCreateThemeStatusRequest through the JceDataPresenter base,
 * which later calls one of the two onResponse overloads. Each overload wraps the result in a
 * Broadcaster and hands it to postCallback, so listeners receive it through onResult.
 */
package com.tencent.litchi.createtheme;

import com.qq.taf.jce.JceStruct;
import com.tencent.litchi.common.callback.CallbackHelper;
import com.tencent.litchi.common.callback.CommonEngineCallback;
import com.tencent.litchi.common.jce.CheckCreateThemeStatusRequest;
import com.tencent.litchi.common.jce.CheckCreateThemeStatusResponse;
import com.tencent.litchi.common.presenter.JceDataPresenter;

public class CheckCreateThemeEngine extends JceDataPresenter<CheckCreateThemeStatusResponse, CheckCreateThemeEngine.CheckCreateThemeCb>
{
  @Override
  public int load()
  {
    // The request is a freshly built struct with no fields set.
    return sendRequest(new CheckCreateThemeStatusRequest());
  }

  /**
   * This overload carries an error code: the code and the raw response, which may be null, reach
   * listeners unchanged.
   */
  @Override
  public void onResponse(final int requestId, final int errorCode, JceStruct request, final JceStruct response)
  {
    postCallback(new CallbackHelper.Broadcaster<CheckCreateThemeEngine.CheckCreateThemeCb>()
    {
      @Override
      public void invoke(CheckCreateThemeEngine.CheckCreateThemeCb listener)
      {
        listener.onResult(requestId, errorCode, response);
      }
    });
  }
  
  @Override
  public void onResponse(final int requestId, JceStruct request, final JceStruct response)
  {
    // A null response is dropped here, so listeners get no call at all on this path. A non-null
    // one is reported with error code 0.
    if (response != null)
    {
      // The cast throws ClassCastException if the base hands over any other struct type.
      final CheckCreateThemeStatusResponse statusResponse = (CheckCreateThemeStatusResponse)response;
      postCallback(new CallbackHelper.Broadcaster<CheckCreateThemeEngine.CheckCreateThemeCb>()
      {
        @Override
        public void invoke(CheckCreateThemeEngine.CheckCreateThemeCb listener)
        {
          listener.onResult(requestId, 0, statusResponse);
        }
      });
    }
  }
  
  public static abstract interface CheckCreateThemeCb<M>
    extends CommonEngineCallback
  {
    public abstract void onResult(int requestId, int errorCode, M response);
  }
}
