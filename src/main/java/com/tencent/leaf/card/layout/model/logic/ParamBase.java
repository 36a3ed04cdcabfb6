/*
 * Holds the name field that parameter models such as DyParamModel extend.
 */
package com.tencent.leaf.card.layout.model.logic;

/**
 * @Description: 布局参数基类
 */

public class ParamBase {
    public String name;
}
