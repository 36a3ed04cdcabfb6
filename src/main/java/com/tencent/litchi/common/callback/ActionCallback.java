/*
 * Serializable marker with no methods; CallbackHelper's callback type must extend it.
 */
package com.tencent.litchi.common.callback;

import java.io.Serializable;

public interface ActionCallback extends Serializable {

}
