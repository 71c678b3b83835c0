/*
 * Feeds a grid of two fixed game entries, each an icon over a title from parallel resource arrays.
 * getView sizes each newly inflated cell as a square a quarter of the screen width less a 15 dp
 * margin, and pads it 5 dp on the left.
 */
package com.brivebex.xindakuaifu.adapter.grid;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivebex.xindakuaifu.R;

public final class GameCenterGridAdapter extends BaseAdapter {

	/**
	 * Both arrays hold two entries; titles[i] pairs with icons[i], and getCount follows titles.
	 */
	private static final Integer[] titles = new Integer[] { R.string.game_center_subtitle_0, R.string.game_center_subtitle_1, };
	private static final Integer[] icons = new Integer[] { R.drawable.doudizhu, R.drawable.zhajinhua};

	private Context context = null;

	public GameCenterGridAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		float density = dm.density;
		// For example, 1080 px at density 3.0 leaves 1035, and the int cast before / 4 gives 258
		// px squares.
		float itemSize = display.getWidth() - 15 * density;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) itemSize / 4, (int) itemSize / 4);
		// Recycled cells skip this block and keep the size and padding from their first inflation.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.kfupay_grid_item, null);
			convertView.setLayoutParams(params);
			convertView.setPadding((int) (5 * density), 0, 0, 0);
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_griditem_image);
		imageView.setImageResource(icons[position]);

		TextView textView = (TextView) convertView.findViewById(R.id.tv_griditem_title);
		textView.setText(titles[position]);
		return convertView;
	}

}
