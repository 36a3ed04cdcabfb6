/*
 * Maps a layout type name from JSON to a model class and parses each occurrence of it.
 * createLayouts accepts a single element or an array, creates one model per element according to
 * typeName, and calls parseJson with the shared card data. It returns the models in element order.
 * Include nodes get their model from IncludeResolver, and that copy is then parsed with the
 * include element.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

public class LayoutFactory {

    public static ArrayList<BaseCardModel> createLayouts(String typeName, JsonElement layoutItem, HashMap... cardData) {
        ArrayList<BaseCardModel> ret = new ArrayList<BaseCardModel>();
        BaseCardModel model = new PlaceholderModel();
        JsonArray layoutArray = null;
        // A single object is wrapped so that one loop handles both shapes: one element yields one
        // model, and an array of three yields three.
        if (layoutItem.isJsonArray()) {
            layoutArray = layoutItem.getAsJsonArray();
        } else {
            layoutArray = new JsonArray();
            layoutArray.add(layoutItem);
        }

        for (JsonElement element : layoutArray) {
            switch (typeName) {
                case "DyRelativeLayout":
                    model = new RelativeLayoutModel();
                    break;
                case "DyLinearLayout":
                    model = new LinearLayoutModel();
                    break;
                case "DyImageView":
                    model = new ImageModel();
                    break;
                case "DyTextView":
                    model = new TextModel();
                    break;
                case "DyMiscView":
                    model = new MiscViewModel();
                    break;
                case "DyInclude":
                    // The copy then goes through parseJson below with the include element, so keys
                    // written on the include node are applied to the copy.
                    model = new IncludeResolver().resolve(element, cardData);
                    break;
                case "DyPhotoViewerLayout":
                    model = new DyPhotoModel();
                    break;
                case "DySectionLayout":
                    model = new DySubDivModel();
                    break;
                case "DyVideoViewLayout":
                    model = new VideoModel();
                    break;
                case "DyBannerViewLayout":
                    model = new BannerModel();
                    break;
                case "DyDialogButton":
                    model = new DialogButtonModel();
                    break;
                case "DySwitch":
                    model = new SwitchModel();
                    break;
                case "DyHorizontalScrollViewLayout":
                    model = new HorizontalScrollModel();
                    break;
                case "DyAnimationView":
                    model = new AnimationModel();
                    break;
                // An unmatched name gets a new PlaceholderModel for each element.
                default:
                    model = new PlaceholderModel();
                    break;
            }

            if (model != null) {
                model.parseJson(element, cardData);
            }

            ret.add(model);
        }

        return ret;
    }

}
