/*
 * Base record that every card type here extends: type, id, name, enabled flag and version, string
 * attributes, item rows, DySubDivDataModel sub-divisions and named byte resources.
 */
package com.tencent.leaf.card.model;

import com.tencent.leaf.jce.DySubDivDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CardData {
    public boolean enabled = false;
    public int version = 0;
    public String type;
    public String id;
    public String name;
    public HashMap<String, String> attributes;
    public ArrayList<HashMap<String, String>> items;
    public ArrayList<DySubDivDataModel> subDivs;
    public Map<String, byte[]> resources = null;
}
