package com.tencent.leaf.card.layout.model;

import java.util.ArrayList;

/**
 * List row container, type id 7. positions stays null until a caller assigns it.
 */
public class ListItemModel extends ContainerCardModel {

    public int index = 0;
    public int offset = 0;
    public ArrayList<Integer> positions = null;
    public int size = 0;
    public String label = "";
    /**
     * Grid options read by GridCardView: horizontal then vertical spacing in dp, and the cell grid.
     */
    public ArrayList<Float> spacings = null;
    public int columnCount = 1;
    public int rowCount = 1;

    @Override
    public int getType() {
        return 7;
    }
}
