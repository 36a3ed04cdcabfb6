/*
 * Renders each MeFragment option row with its icon, title and badge count. Rows are reused through
 * a ViewHolder kept in the view tag, so the findViewById lookups run only when a new row is
 * inflated. Every call then rebinds all three fields from the option, so a reused row never shows
 * a stale badge.
 */
package com.tencent.litchi.me;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.litchi.R;
import com.tencent.litchi.component.redpoint.RedPointView;

import java.util.List;

public class MeListAdapter extends ArrayAdapter<MeFragment.MeOption> {
	private int layoutRes;

	public MeListAdapter(Context context, int layoutRes, List<MeFragment.MeOption> options) {
		super(context, layoutRes, options);
		this.layoutRes = layoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeFragment.MeOption option = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, the row gets no layout params from XML, so a fixed 56dp
			// height is set here; at density 2.0 that is 112 px.
			convertView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
			int realHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getContext().getResources().getDisplayMetrics());
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, realHeight));
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.option_image_item_me);
			holder.name = (TextView) convertView.findViewById(R.id.option_name_item_me);
			holder.redPoint = (RedPointView) convertView.findViewById(R.id.option_name_item_redpoint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(option.getIconRes());
		holder.name.setText(option.getTitle());
		holder.redPoint.setNumber(option.getBadgeCount());
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		RedPointView redPoint;
	}
}
