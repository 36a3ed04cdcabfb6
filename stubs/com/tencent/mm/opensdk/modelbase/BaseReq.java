/*
 * Stand-in for the outside messenger SDK's request base (the SDK can't be had).
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
