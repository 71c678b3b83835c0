/*
 * Adapts five fixed entries, each an icon plus a title string, into square grid cells. getView
 * derives the square size from the current display width and density. It inflates a shared cell
 * layout only when no view is passed in, and then binds the icon and text for the position.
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

/* 汽车租凭模块按钮组 适配器 */
public final class RentCarAdapter extends BaseAdapter
{
	private static final Integer[] titleIds  = new Integer[]
	{
		R.string.rent_car_subtitle_0,
		R.string.rent_car_subtitle_1,
		R.string.rent_car_subtitle_2,
		R.string.rent_car_subtitle_3,
		R.string.rent_car_subtitle_4
	};
	
    private static final Integer[] iconIds  = new Integer[]
    {
        R.drawable.subtitle_0,
        R.drawable.subtitle_1,
        R.drawable.subtitle_2,
        R.drawable.subtitle_3,
        R.drawable.subtitle_4
    };
    
    private Context context = null;
    
	public RentCarAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
    public final int getCount()
	{
	    // Always five here, one per entry in titleIds. Positions passed to getView range from 0 to
	    // 4.
	    return titleIds.length;
    }

	@Override
    public final Object getItem(int position)
	{
	    return position;
    }

	@Override
    public final long getItemId(int position)
	{
	    return position;
    }

	@Override
    public final View getView(int position, View convertView, ViewGroup parent)
	{
		/* 设置按钮图片/文字 边距 */
		Display display          = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics metrics   = new DisplayMetrics();
		display.getMetrics(metrics);
		// For example, at 1080px and density 3.0: 1080 - 45 = 1035, and 1035 / 4 = 258px per side.
		// This is recomputed on each call even when the cell is reused.
		int width                = ((int)(display.getWidth() - 15 * metrics.density)) / 4;
		AbsListView.LayoutParams itemLayout = new AbsListView.LayoutParams(width, width);
		
	    // A non-null convertView is a recycled cell. Its size and padding are already set, so only
	    // the icon and title below are changed.
	    if(convertView == null)
	    {
	        convertView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kfupay_grid_item, null);
	        convertView.setLayoutParams(itemLayout);
	        convertView.setPadding((int)(5 * metrics.density), 0, 0, 0);
	    }
	    
	    ImageView image = (ImageView)convertView.findViewById(R.id.iv_griditem_image);
	    image.setImageResource(iconIds[position]);
	    
	    TextView title = (TextView)convertView.findViewById(R.id.tv_griditem_title);
	    title.setText(titleIds[position]);
	    
	    return convertView;
    }
}
