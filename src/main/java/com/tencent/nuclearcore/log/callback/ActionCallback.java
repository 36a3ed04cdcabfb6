/*
 * Marker interface with no methods; extending Serializable lets implementing callbacks be
 * serialized.
 */
package com.tencent.nuclearcore.log.callback;

import java.io.Serializable;

public interface ActionCallback extends Serializable {
}
