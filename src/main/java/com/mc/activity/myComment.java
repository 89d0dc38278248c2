/*
 * Comment screen with two tabs, each showing a Fragment_comment built for type 1 or 2.
 * initFragments creates both fragments but adds only the first one to fl_comment. The tab listener
 * adds the second fragment the first time its tab is chosen. After that it switches tabs by hiding
 * one fragment and showing the other in a single transaction.
 */
package com.mc.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import chongle.mc.piclovethis.R;

import com.mc.fragment.Fragment_comment;
import com.mc.ui.baseActivity;

public class myComment extends baseActivity {
	RadioGroup tabGroup;
	RadioButton tab1Button, tab2Button;
	FrameLayout fragmentContainer;
	FragmentManager fragmentManager;
	/**
	 * Replaced on every tab switch with a fresh transaction, since a transaction can be committed
	 * only once.
	 */
	FragmentTransaction fragmentTransaction;
	Fragment firstFragment;
	Fragment secondFragment;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_comment);
	}

	@Override
	public void initViews() {
		tab1Button = (RadioButton) findViewById(R.id.rb_1);
		tab2Button = (RadioButton) findViewById(R.id.rb_2);
		fragmentContainer = (FrameLayout) findViewById(R.id.fl_comment);
		tabGroup = (RadioGroup) findViewById(R.id.rg_comment);
		fragmentManager = getSupportFragmentManager();
		tabGroup.check(R.id.rb_1);
		initTabs();
	}

	@Override
	public void initFragments() {
		firstFragment = createFragment(1);
		secondFragment = createFragment(2);
		fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fl_comment, firstFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void setListeners() {
		tabGroup.setOnCheckedChangeListener(new CommentTabCheckListener());

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean shouldShowBackButton() {
		return true;
	}

	/**
	 * init 页面样式
	 */
	public void initTabs() {
		setTabTexts(R.string.wdpl,R.string.sddpl,R.string.fcdpl);
	}

	/**
	 * Sets the header and tab labels from string resource ids; this needs initViews to have found
	 * both buttons first.
	 */
	public void setTabTexts(int title, int tab1, int tab2) {
		setHeaderTitle(title);
		tab1Button.setText(tab1);
		tab2Button.setText(tab2);
	}

	/**
	 * Type 1 is shown under rb_1 and type 2 under rb_2.
	 */
	Fragment createFragment(int type) {
		return Fragment_comment.newInstanceByType(type);
	}

	class CommentTabCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			fragmentTransaction = fragmentManager.beginTransaction();
			switch (checkedId) {
				case R.id.rb_1:
					// getFragments lists the fragments the manager already holds, so each fragment
					// is added only once; adding the same fragment twice would throw.
					if (!fragmentManager.getFragments().contains(firstFragment)) {
						fragmentTransaction.add(R.id.fl_comment, firstFragment);
					}
					// Each switch goes on the back stack, so Back undoes tab switches before it
					// leaves the screen.
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.hide(secondFragment);
					fragmentTransaction.show(firstFragment);
					fragmentTransaction.commit();
					break;
				case R.id.rb_2:
					if (!fragmentManager.getFragments().contains(secondFragment)) {
						fragmentTransaction.add(R.id.fl_comment, secondFragment);
					}
					fragmentTransaction.addToBackStack(null);
					fragmentTransaction.hide(firstFragment);
					fragmentTransaction.show(secondFragment);
					fragmentTransaction.commit();
					break;
				default:
					break;
			}
		}
	}
}
