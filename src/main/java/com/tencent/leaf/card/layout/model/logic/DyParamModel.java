/*
 * Parcelable parameter holding a name, an index and text. writeToParcel writes them in that order
 * and CREATOR reads them back in the same order, so the two must change together.
 */
package com.tencent.leaf.card.layout.model.logic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description: 布局参数模块
 */

public class DyParamModel extends ParamBase implements Parcelable {
    public int index;
    public String text;

    public static final Creator<DyParamModel> CREATOR = new Creator<DyParamModel>() {
        @Override
        public DyParamModel createFromParcel(Parcel in) {
            // Each read builds a fresh instance with the no-argument constructor before filling
            // its fields.
            DyParamModel dyParamModel = new DyParamModel();
            dyParamModel.name = in.readString();
            dyParamModel.index = in.readInt();
            dyParamModel.text = in.readString();
            return dyParamModel;
        }

        @Override
        public DyParamModel[] newArray(int size) {
            return new DyParamModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(index);
        dest.writeString(text);
    }
}
