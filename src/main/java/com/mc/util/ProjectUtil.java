/*
 * Draws a user's rank as icons in a LinearLayout. Each 4 levels make one moon and the remainder
 * makes stars, with level 0 shown as level 1. One lazily created instance is reached through
 * getInstance.
 */
package com.mc.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chongle.mc.piclovethis.R;

public class ProjectUtil {
	private static ProjectUtil projectUtil=null;
	 public static ProjectUtil getInstance() 
	 {
		if(projectUtil==null){
			projectUtil=new ProjectUtil();
			return projectUtil;
		}
		return projectUtil;
	}
	public void CalculationRank(Context context,String rank,LinearLayout linearLayout){
		if(rank != null){
			// A non-numeric rank throws NumberFormatException, and a null rank leaves the layout
			// untouched.
			int level=Integer.parseInt(rank);
			if(level==0){
				level=1;
			}
			// For example, rank "9" gives 2 moons and 1 star, and "4" gives 1 moon and no stars.
			int moonCount=level / 4;
			int starCount=level % 4;
			linearLayout.removeAllViews();
			for(int i=0;i<moonCount;i++){
				ImageView imageView=new ImageView(context);
				imageView.setImageResource(R.drawable.levle_moon_icon);
				linearLayout.addView(imageView);
			}
			for(int j=0;j<starCount;j++){
				ImageView imageView=new ImageView(context);
				imageView.setImageResource(R.drawable.level_star_icon);
				linearLayout.addView(imageView);
			}
		}
	}

}
