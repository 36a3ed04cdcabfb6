package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps a layout type name to a new model and parses each element with the same cardData.
 */
public class LayoutFactory {

    public static ArrayList<BaseCardModel> createLayouts(String typeName, JsonElement layoutItem, HashMap... cardData) {
        ArrayList<BaseCardModel> ret = new ArrayList<BaseCardModel>();
        BaseCardModel layoutItemTmp = new PlaceholderModel();
        JsonArray layoutArray = null;
        // A single element is wrapped so that one object and an array take the same path.
        if (layoutItem.isJsonArray()) {
            layoutArray = layoutItem.getAsJsonArray();
        } else {
            layoutArray = new JsonArray();
            layoutArray.add(layoutItem);
        }

        for (JsonElement l1 : layoutArray) {
            switch (typeName) {
                case "DyRelativeLayout":
                    layoutItemTmp = new DyPlainModel();
                    break;
                case "DyLinearLayout":
                    layoutItemTmp = new LinearLayoutModel();
                    break;
                case "DyImageView":
                    layoutItemTmp = new ImageModel();
                    break;
                case "DyTextView":
                    layoutItemTmp = new TextModel();
                    break;
                case "DyMiscView":
                    layoutItemTmp = new MiscViewModel();
                    break;
                case "DyInclude":
                    // The copied layout is still passed to parseJson below, so the include
                    // element's own attributes are applied to the copy.
                    layoutItemTmp = new IncludeResolver().resolve(l1, cardData);
                    break;
                case "DyPhotoViewerLayout":
                    layoutItemTmp = new DyPhotoModel();
                    break;
                case "DySectionLayout":
                    layoutItemTmp = new DySubDivModel();
                    break;
                case "DyVideoViewLayout":
                    layoutItemTmp = new ExtraModel();
                    break;
                case "DyBannerViewLayout":
                    layoutItemTmp = new BannerModel();
                    break;
                case "DyDialogButton":
                    layoutItemTmp = new DialogButtonModel();
                    break;
                case "DySwitch":
                    layoutItemTmp = new CheckBoxModel();
                    break;
                case "DyHorizontalScrollViewLayout":
                    layoutItemTmp = new HorizontalScrollModel();
                    break;
                case "DyAnimationView":
                    layoutItemTmp = new AnimationModel();
                    break;
                // An unmatched name gets a new PlaceholderModel for each element.
                default:
                    layoutItemTmp = new PlaceholderModel();
                    break;
            }

            if (layoutItemTmp != null) {
                layoutItemTmp.parseJson(l1, cardData);
            }

            ret.add(layoutItemTmp);
        }

        return ret;
    }

}
