/*
 * Text card fields: text, text and hint colors, size, font, hint and a style map. By default the
 * card is single-line, ellipsized, clickable, visible and not bold.
 */
package com.tencent.leaf.card.model;

import java.util.Map;

public class TextCard extends CardData {
    public String text = "";
    public String textColor = "";
    public String textSize = "";
    public String fontFamily = "";
    public boolean bold = false;
    public boolean singleLine = true;
    public boolean ellipsize = true;
    public String hint = "";
    public boolean clickable = true;
    public Map<String, String> textStyles = null;
    public boolean visible = true;
    public String hintColor="";
}
