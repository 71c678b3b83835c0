/*
 * Shows five square grid cells, each with an icon and a title string taken from two parallel
 * resource arrays. The host list calls getCount for the number of cells and then getView for each
 * position. getView works out a square size from the display width and applies it to each newly
 * inflated cell.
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

/* 购物模块按钮组 适配器 */
public final class BuyAdapter extends BaseAdapter
{
	private static final Integer[] titleIds  = new Integer[]
	{
		R.string.buy_subtitle_0,
		R.string.buy_subtitle_1,
		R.string.buy_subtitle_2,
		R.string.buy_subtitle_3,
		R.string.buy_subtitle_4
	};
	
    /**
     * Read at the same index as titleIds. It must hold at least as many entries as titleIds,
     * because getCount returns titleIds.length and getView reads this array at every position
     * below that count.
     */
    private static final Integer[] iconIds  = new Integer[]
    {
        R.drawable.subtitle_0,
        R.drawable.subtitle_1,
        R.drawable.subtitle_2,
        R.drawable.subtitle_3,
        R.drawable.subtitle_4
    };
    
    private Context context = null;
    
	public BuyAdapter(Context context)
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
		// The side of each cell is a quarter of the screen width after a 15dp margin is taken off.
		// For example, at 720px and density 2.0, (int)(720 - 30) / 4 gives 172px.
		int width                = ((int)(display.getWidth() - 15 * metrics.density)) / 4;
		AbsListView.LayoutParams itemLayout = new AbsListView.LayoutParams(width, width);
		
	    // The size and the 5dp left padding are applied only to a freshly inflated cell. A
	    // recycled cell keeps the values it was given when it was first created.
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
