/*
 * Stand-in for the outside sign-in SDK's constants (the SDK can't be had): the request codes whose
 * activity results Tencent.onActivityResultData takes.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 5101;
    public static final int REQUEST_QQ_SHARE = 5102;
}
