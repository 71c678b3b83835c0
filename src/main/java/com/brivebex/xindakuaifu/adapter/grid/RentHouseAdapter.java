/*
 * Backs a grid of five square cells, each drawing an icon and a title from parallel resource id
 * arrays at the same index. getView relies on the stored Context for display metrics and
 * inflation. It sets the size and left padding on new cells only, then binds the resources for
 * every cell.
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

/* 房屋租凭模块按钮组 适配器 */
public final class RentHouseAdapter extends BaseAdapter
{
	private static final Integer[] titleIds  = new Integer[]
	{
		R.string.rent_house_subtitle_0,
		R.string.rent_house_subtitle_1,
		R.string.rent_house_subtitle_2,
		R.string.rent_house_subtitle_3,
		R.string.rent_house_subtitle_4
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
     * The Context passed in here is the only source for display metrics and the inflater. A null
     * value would fail on the first getView call.
     */
    private Context context = null;
    
	public RentHouseAdapter(Context context)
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
		// The side length is (display width minus 15dp) / 4 in pixels. At 720px and density 2.0
		// this gives (int)690 / 4 = 172.
		int width                = ((int)(display.getWidth() - 15 * metrics.density)) / 4;
		AbsListView.LayoutParams itemLayout = new AbsListView.LayoutParams(width, width);
		
	    if(convertView == null)
	    {
	        // The view is inflated without a parent, so explicit AbsListView params are set right
	        // after to make the cell square.
	        convertView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kfupay_grid_item, null);
	        convertView.setLayoutParams(itemLayout);
	        convertView.setPadding((int)(5 * metrics.density), 0, 0, 0);
	    }
	    
	    ImageView image = (ImageView)convertView.findViewById(R.id.iv_griditem_image);
	    // Every cell gets the same icon ids as the other grid adapters. Only the title array
	    // differs.
	    image.setImageResource(iconIds[position]);
	    
	    TextView title = (TextView)convertView.findViewById(R.id.tv_griditem_title);
	    title.setText(titleIds[position]);
	    
	    return convertView;
    }
}
