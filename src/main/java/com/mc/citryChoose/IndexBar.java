/*
 * Vertical letter index next to the city list. refresh asks the Activity01 host, through
 * positionOf, which initials A–Z exist and keeps only those. onDraw splits the height evenly among
 * them. onTouchEvent maps the finger's y to a letter and scrolls the host's cityListView to that
 * section. Lifting or cancelling the touch calls reset.
 */
package com.mc.citryChoose;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表右边的字母索引：只列出城市里有的首字母，按住或滑过一个字母，列表就跳到这个字母的第一个城市
 */
public class IndexBar extends View {
	private final List<Character> letters = new ArrayList<Character>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Index of the highlighted letter; -1 means none.
	 */
	private int touched = -1;

	public IndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		// 12 is scaled by scaledDensity, so the text follows the user's font-size setting like
		// 12sp.
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	/**
	 * The cast requires the view to be placed in an Activity01.
	 */
	private Activity01 activity() {
		return (Activity01) getContext();
	}

	/** 按当前的城市列表重新取字母并重画 */
	public void refresh() {
		letters.clear();
		// Letters with no cities are skipped, so the bar can hold fewer than 26 entries.
		for (char c = 'A'; c <= 'Z'; c++) {
			if (activity().positionOf(c) >= 0) {
				letters.add(c);
			}
		}
		invalidate();
	}

	/** 取消按住的字母 */
	public void reset() {
		touched = -1;
		setBackgroundColor(Color.TRANSPARENT);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (letters.isEmpty()) {
			return;
		}
		// Each letter gets an equal slice of the height.
		float h = (float) getHeight() / letters.size();
		for (int i = 0; i < letters.size(); i++) {
			paint.setColor(i == touched ? 0xFFFF7F00 : 0xFF666666);
			// Adding a third of the text size moves the baseline down so the glyph sits about
			// centred in its slice.
			canvas.drawText(String.valueOf(letters.get(i)), getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			reset();
			return true;
		}
		// The touch y is turned into a slot by proportion. For example, with a height of 600 and
		// 20 letters, y = 95 gives 95 / 600 × 20 = 3.17, so slot 3.
		int i = (int) (event.getY() / getHeight() * letters.size());
		// The list jumps only when the finger enters a different letter, so a move within one slot
		// does not scroll it again.
		if (i >= 0 && i < letters.size() && i != touched) {
			touched = i;
			setBackgroundColor(0x22000000);
			activity().cityListView.setSelection(activity().positionOf(letters.get(i)));
			invalidate();
		}
		return true;
	}
}
