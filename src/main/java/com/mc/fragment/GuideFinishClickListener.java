/*
 * Click handler for guide pages. Only the page whose image is guid_page_5 reacts, starting
 * StopPage and finishing the host activity; other pages ignore clicks.
 */
package com.mc.fragment;

import android.content.Intent;
import android.view.View;

import chongle.mc.piclovethis.R;

import com.mc.activity.StopPage;

class GuideFinishClickListener implements View.OnClickListener {
	final fragmentGuide	guide;

	GuideFinishClickListener(fragmentGuide guide) {
		this.guide = guide;
	}

	public void onClick(View view) {
		if (this.guide.imageId == R.drawable.guid_page_5) {
			this.guide.startActivity(new Intent(guide.getActivity(),
					StopPage.class));
			this.guide.getActivity().finish();
		}
	}
}
