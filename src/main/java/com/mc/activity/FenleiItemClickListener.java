/*
 * Two-level category picker for BaoliaoSumbit. The first click replaces shownCategories with the
 * subsorts of the picked Fenlei and redraws the list. The second click takes the picked entry's
 * name and sort id as the choice, shows the name and closes the popup.
 */
package com.mc.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mc.entrty.Fenlei;
import com.mc.util.Tools;

class FenleiItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final BaoliaoSumbit activity;

    FenleiItemClickListener(BaoliaoSumbit activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String categoryName;
        if (activity.isFirstList) {
            activity.isFirstList = false;

            activity.shownCategories = ((Fenlei) parent.getAdapter().getItem(position)).getSubsorts();
            // A list with more than 10 entries gets a fixed height of 300dp, converted to pixels
            // by Tools.dip2px.
            if (activity.shownCategories.size() > 10) {
                adjustListHeight();

            }
            activity.categoryAdapter.notifyDataSetChanged();
        } else {
            categoryName = ((Fenlei) parent.getAdapter().getItem(position)).getName();
            activity.productType = ((Fenlei) parent.getAdapter().getItem(position)).getSortId();
            activity.categoryText.setText(categoryName);
            activity.dismissPopup();
        }
    }


    private void adjustListHeight() {
        activity.categoryListView.getLayoutParams().height = Tools.dip2px(activity.currentActivity, 300);
    }

}
