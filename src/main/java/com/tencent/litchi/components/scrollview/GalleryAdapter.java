/*
 * Builds the item views for BaseHorizontalScrollView, one per image resource id in the list, each
 * with the same fixed caption.
 */
package com.tencent.litchi.components.scrollview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.litchi.R;

import java.util.List;

public class GalleryAdapter {

    private LayoutInflater inflater;
    private List<Integer> imageResIds;

    public GalleryAdapter(Context context, List<Integer> imageResIds) {
        this.inflater = LayoutInflater.from(context);
        this.imageResIds = imageResIds;
    }

    public int getCount() {
        return imageResIds.size();
    }


    /**
     * Reuses convertView when one is given and reads its ViewHolder from the tag instead of
     * searching for the child views again. Otherwise it inflates a new, unattached item and stores
     * the holder as its tag. position must lie within the list, or List.get throws.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_index_gallery,
                    parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_image);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.id_index_gallery_item_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.imageView.setImageResource(imageResIds.get(position));
        holder.textView.setText("some info ");

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
