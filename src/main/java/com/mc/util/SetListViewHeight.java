/*
 * Sets a ListView's layout height to the summed measured height of all its rows plus the dividers
 * between them, so every row shows without scrolling the list.
 */
package com.mc.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SetListViewHeight {
	public static void setListViewHeight(ListView listView) { 
	    // 获取ListView对应的Adapter  
	    ListAdapter listAdapter = listView.getAdapter();  
	     if (listAdapter == null) { 
	         return; 

	    } 
	    int totalHeight = 0; 
	    // Each row view is built fresh with no recycled view, so the cost grows with the item
	    // count.
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  
	        // listAdapter.getCount()返回数据项的数目 
	         View listItem = listAdapter.getView(i, null, listView);  
	         // 计算子项View 的宽高 
	         listItem.measure(0, 0);  
	         // 统计所有子项的总高度 
	         totalHeight += listItem.getMeasuredHeight();  
	    } 
	    ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	    // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. Math.max keeps
	    // an empty adapter at height 0 rather than minus one divider.
	    params.height = totalHeight  
	             + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); 
	        // listView.getDividerHeight()获取子项间分隔符占用的高度 
	    // params.height最后得到整个ListView完整显示需要的高度 
	    listView.getDividerHeight();
	    listView.setLayoutParams(params); 
	} 
}
