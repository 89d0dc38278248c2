package com.mc.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.ar;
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
	af fragmentManager;
	ar fragmentTransaction;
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
		fragmentManager = k();
		tabGroup.check(R.id.rb_1);
		initTabs();
	}

	@Override
	public void initFragments() {
		firstFragment = createFragment(1);
		secondFragment = createFragment(2);
		fragmentTransaction = fragmentManager.a();
		fragmentTransaction.a(R.id.fl_comment, firstFragment);
		fragmentTransaction.a((String) null);
		fragmentTransaction.h();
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

	public void setTabTexts(int title, int tab1, int tab2) {
		setHeaderTitle(title);
		tab1Button.setText(tab1);
		tab2Button.setText(tab2);
	}

	Fragment createFragment(int type) {
		return Fragment_comment.newInstanceByType(type);
	}

	class CommentTabCheckListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			fragmentTransaction = fragmentManager.a();
			switch (checkedId) {
				case R.id.rb_1:
					if (!fragmentManager.g().contains(firstFragment)) {
						fragmentTransaction.a(R.id.fl_comment, firstFragment);
					}
					fragmentTransaction.a((String) null);
					fragmentTransaction.b(secondFragment);
					fragmentTransaction.c(firstFragment);
					fragmentTransaction.h();
					break;
				case R.id.rb_2:
					if (!fragmentManager.g().contains(secondFragment)) {
						fragmentTransaction.a(R.id.fl_comment, secondFragment);
					}
					fragmentTransaction.a((String) null);
					fragmentTransaction.b(firstFragment);
					fragmentTransaction.c(secondFragment);
					fragmentTransaction.h();
					break;
				default:
					break;
			}
		}
	}
}
