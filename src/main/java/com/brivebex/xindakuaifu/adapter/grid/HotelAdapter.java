/*
 * Fills a grid with five square cells, each holding an icon and a title string looked up by
 * position. getView reads the display size through the stored Context, sizes any newly inflated
 * cell to a quarter of the usable width, and then binds the resources for that index.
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

/* 酒店预订模块按钮组 适配器 */
public final class HotelAdapter extends BaseAdapter
{
	private static final Integer[] titleIds  = new Integer[]
	{
		R.string.hotel_subtitle_0,
		R.string.hotel_subtitle_1,
		R.string.hotel_subtitle_2,
		R.string.hotel_subtitle_3,
		R.string.hotel_subtitle_4
	};
	
    private static final Integer[] iconIds  = new Integer[]
    {
        R.drawable.subtitle_0,
        R.drawable.subtitle_1,
        R.drawable.subtitle_2,
        R.drawable.subtitle_3,
        R.drawable.subtitle_4
    };
    
    /**
     * Used on every getView call to reach both the window service and the layout inflater service,
     * so it must be set before the adapter is attached to a list.
     */
    private Context context = null;
    
	public HotelAdapter(Context context)
	{
		this.context = context;
	}
	
	@Override
    public final int getCount()
	{
	    return titleIds.length;
    }

	@Override
    public final Object getItem(int position)
	{
	    // Each cell's item is just its position, boxed as an Integer. The id is that same number.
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
		// The width is measured in pixels. For example, at 480px and density 1.5: (int)(480 -
		// 22.5) = 457, and 457 / 4 = 114px square.
		int width                = ((int)(display.getWidth() - 15 * metrics.density)) / 4;
		AbsListView.LayoutParams itemLayout = new AbsListView.LayoutParams(width, width);
		
	    if(convertView == null)
	    {
	        // The view is inflated with no parent, so it has no grid layout params from the layout
	        // file. The next two lines supply them.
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
