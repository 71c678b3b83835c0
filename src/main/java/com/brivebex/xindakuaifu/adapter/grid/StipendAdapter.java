/*
 * Supplies a grid with five square cells, each holding an icon and a title resource selected by
 * position. getCount bounds the positions by the title array. getView computes a quarter-width
 * square from the display, applies it and a 5dp left padding to newly inflated cells, then sets
 * the image and text.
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

/* 津贴模块按钮组 适配器 */
public final class StipendAdapter extends BaseAdapter
{
	private static final Integer[] titleIds  = new Integer[]
	{
		R.string.stipend_subtitle_0,
		R.string.stipend_subtitle_1,
		R.string.stipend_subtitle_2,
		R.string.stipend_subtitle_3,
		R.string.stipend_subtitle_4
	};
	
    /**
     * Kept parallel to titleIds. A shorter array here would throw when getView reaches the missing
     * index.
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
    
	public StipendAdapter(Context context)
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
	    // The position doubles as both the item and its id, so ids stay stable only while the
	    // fixed order of the arrays holds.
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
		// For example, with 480px at density 1.5: 480 - 22.5 = 457.5, truncated to 457, divided by
		// 4 gives 114px.
		int width                = ((int)(display.getWidth() - 15 * metrics.density)) / 4;
		AbsListView.LayoutParams itemLayout = new AbsListView.LayoutParams(width, width);
		
	    if(convertView == null)
	    {
	        convertView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kfupay_grid_item, null);
	        // Without these params the inflated root would have none, so the grid would fall back
	        // to its own defaults instead of the computed square.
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
