/*
 * Turns a raw card string into display text by delegating to the shared StringResolver.
 */
package com.tencent.litchi.util.leaf;

import com.tencent.leaf.runtime.ActionHandler;
import com.tencent.litchi.common.resolver.StringResolver;

public class CommonStringResolver extends ActionHandler {
    @Override
    public String transform(String raw) {
        return StringResolver.getInstance().resolve(raw);
    }
}
