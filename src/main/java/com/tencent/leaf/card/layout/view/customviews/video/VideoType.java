/*
 * Runtime-visible annotation for types, carrying one int that defaults to -1 when omitted.
 */
package com.tencent.leaf.card.layout.view.customviews.video;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface VideoType {
	int value() default -1;
}
