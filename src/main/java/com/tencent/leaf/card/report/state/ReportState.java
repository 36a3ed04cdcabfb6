/*
 * Mutable holder of a card's report flags, position, count, ratio and texts; every field is public
 * and starts at the default shown.
 */
package com.tencent.leaf.card.report.state;

public class ReportState {

    public boolean loaded = false;

    public boolean pending = false;

    public boolean failed = false;

    public boolean visible = true;

    public boolean clickable = false;

    public int position = -1;

    public boolean expanded = false;

    public int count = 0;

    public float ratio = 0.0f;

    public String title = "";

    public String subtitle = "";

}
