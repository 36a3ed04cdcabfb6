/*
 * Callback interface that hands an asynchronous access request its matching response.
 */
package com.tencent.halley.access.tcp;

public interface IAccessCallback {
    void onAccessResponse(IAccessRequest requestImpl, IAccessResponse responseImpl);
}
