/*
 * Builds ShapeModel objects from the "DyShape" member of a layout JSON object and indexes them by
 * shape name. The member may be an array of shape objects or a single object; each entry is loaded
 * through ShapeModel.loadAttributes before its name is read.
 */
package com.tencent.leaf.card.layout.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;

public class ShapeParser {
    /**
     * Returns null for a null root, or when "DyShape" is missing or neither an array nor an
     * object. The root itself must be a JSON object, or getAsJsonObject throws.
     */
    public HashMap<String, ShapeModel> parseShapes(JsonElement root) {
        HashMap<String, ShapeModel> shapes = null;
        if (root != null) {
            JsonElement shapeElement = root.getAsJsonObject().get("DyShape");
            JsonArray shapeArray;
            if (shapeElement != null && shapeElement.isJsonArray()) {
                shapeArray = shapeElement.getAsJsonArray();
            } else {
                if (shapeElement == null || !shapeElement.isJsonObject()) {
                    return shapes;
                }

                // a single shape object is handled like an array with one entry
                JsonObject single = shapeElement.getAsJsonObject();
                shapeArray = new JsonArray();
                shapeArray.add(single);
            }

            shapes = new HashMap();
            Iterator<JsonElement> iterator = shapeArray.iterator();

            while(iterator.hasNext()) {
                JsonElement element = iterator.next();
                // Each array entry must be an object; any other element makes getAsJsonObject
                // throw and aborts the whole parse.
                JsonObject object = element.getAsJsonObject();
                ShapeModel shape = new ShapeModel();
                shape.loadAttributes(object);
                String name = shape.getName();
                // Shapes sharing a name, including unnamed ones under "", overwrite one another,
                // so the last entry in the array wins.
                shapes.put(name, shape);
            }

            return shapes;
        } else {
            return null;
        }

    }
}
