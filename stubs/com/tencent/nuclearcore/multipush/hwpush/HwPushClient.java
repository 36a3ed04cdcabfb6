/*
 * Stand-in for the phone-maker (Huawei) push plugin's client, which MultiPushContext loads by name
 * from a downloaded plugin (the vendor's push service can't be had): the same no-service client
 * as the Mi one (mipush.XiaoMiPushClient), so no token or message arrives from it.
 */
package com.tencent.nuclearcore.multipush.hwpush;

import com.tencent.nuclearcore.multipush.mipush.XiaoMiPushClient;

public class HwPushClient extends XiaoMiPushClient {
}
