/*
 * Runs the search entry screen. It shows up to six past queries and a list of hot keywords fetched
 * from the server, and opens SearchEnd with whichever query is picked or typed. Past queries are
 * kept in preferences as one comma-terminated string, mirrored in historyList and in the history
 * FlowLayout. initData loads that history, then posts the hot-word request; showHotWords rebuilds
 * the hot row from hotWordList. doSearch and the clear button keep the stored string, the list and
 * the row in step.
 */
package com.mc.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.util.PreferencesUtils;
import chongle.mc.piclovethis.R;

import com.android.volley.Request.Method;
import com.mc.entrty.Guanjianzi;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.Tools;
import com.mc.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchIng extends baseActivity
{
	private TextView exitButton;
	FlowLayout historyFlow;
	EditText searchEdit;
	/**
	 * Past queries, oldest first. After loadHistory this is never null, even when nothing is
	 * stored.
	 */
	List<String> historyList;
	// 热搜
	FlowLayout hotFlow;
	List<Guanjianzi> hotWordList;
	TextView changeButton;
	TextView clearButton;
	int pageIndex = 0;
	int pageSize = 8;

	/**
	 * 功能：单击事件监听
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_search:
				this.finish();
				break;

			case R.id.tv_clear:
				// Writing the "-1" marker makes loadHistory treat history as absent next time.
				PreferencesUtils.putString(this, "historicalRecords", "-1");
				historyFlow.removeAllViews();
				historyList.clear();
				break;

			case R.id.tv_huanyipi:
				requestHotWords();
				break;

			// History chips and hot-word chips are both inflated from add_text_3 with this id, so
			// this branch serves both kinds. The tag holds the keyword as stored.
			case R.id.tv_add_2:
				String value = (String) v.getTag();
				openSearchEnd(value);
				// 点击关键字后同时刷新热搜
				requestHotWords();
				break;
		}
	}

	/**
	 * 功能：绑定布局
	 */
	@Override
	public void initLayout()
	{
		setContentView(R.layout.activity_search_ing);
	}

	/**
	 * 功能：加载控件
	 */
	@Override
	public void initView()
	{
		historyFlow = (FlowLayout) findViewById(R.id.fl_add); // 搜索记录
		hotFlow = (FlowLayout) findViewById(R.id.fl_add_hit);// 热搜词汇
		searchEdit = (EditText) findViewById(R.id.et_1);// 搜索框
		exitButton = (TextView) findViewById(R.id.tv_search);// 退出搜索
		clearButton = (TextView) findViewById(R.id.tv_clear);// 清除搜索历史
		changeButton = (TextView) findViewById(R.id.tv_huanyipi);// 换一批
	}

	/**
	 * 功能：加载数据
	 */
	@Override
	public void initData()
	{
		loadHistory();
		requestHotWords();
	}

	/**
	 * 功能：加载搜索历史
	 */
	void loadHistory()
	{
		// The stored form is each query followed by a comma, e.g. "cat,dog,". split drops the
		// trailing empty piece, giving ["cat","dog"].
		if (!PreferencesUtils.getString(this, "historicalRecords", "-1").equals("-1"))
		{
			// 将搜索记录转换成字符串数组
			String valueString = PreferencesUtils.getString(this, "historicalRecords", "-1");
			// Copied into an ArrayList because Arrays.asList is fixed-size, and doSearch later
			// adds to and removes from this list.
			historyList = new ArrayList<String>(Arrays.asList(valueString.split(",")));
			showHistory();
		} else
		{
			historyList = new ArrayList<String>();
		}
	}

	/**
	 * 功能：添加热搜词汇
	 */
	final void showHotWords()
	{
		// Clearing first makes each rebuild replace the chips instead of appending to them.
		hotFlow.removeAllViews();
		for (int index = 0; index < hotWordList.size(); index++)
		{
			addHotWordView(hotWordList.get(index).getName());
		}
	}

	private void addHotWordView(String value)
	{
		View myview = LayoutInflater.from(this).inflate(
				R.layout.add_text_3, null);
		TextView textView = (TextView) myview.findViewById(R.id.tv_add_2);
		textView.setTextColor(getResources().getColor(R.color.radiobg_no_press));
		textView.setText(value);
		textView.setTag(value);
		textView.setOnClickListener(this);
		hotFlow.addView(myview);
	}
	
	private void requestHotWords()
	{
		// The list is replaced before the request is queued, so it stays empty until a response
		// fills it.
		hotWordList = new ArrayList<Guanjianzi>();
		SearchIngRequest stringRequest = new SearchIngRequest(this, Method.POST,
				"http://api.example/petweb/actions/getSource.action?uid=getHotWords",
				new KeywordListener(this), MyVolloy.getErrorListener());
		Tools.setHead(stringRequest, this);
		requestQueue.add(stringRequest);
	}
	
	/**
	 * 功能：显示搜索记录
	 */
	private void showHistory()
	{
		for (int index = 0; index < historyList.size(); index++)
		{
			addHistoryView(historyList.get(index));
		}
	}

	private void addHistoryView(String value)
	{
		// Caps the row at six chips. With six present, the first (oldest) chip is removed before
		// the new one goes in, matching the six-entry limit in doSearch.
		if (historyFlow.getChildCount() >= 6)
		{
			historyFlow.removeViewAt(0);
		}
		View myview = LayoutInflater.from(this).inflate(
				R.layout.add_text_3, null);
		TextView textView = (TextView) myview.findViewById(R.id.tv_add_2);
		textView.setTextColor(getResources().getColor(R.color.radiobg_no_press));
		// Only the label loses commas. The tag keeps the raw value that onClick passes to
		// SearchEnd.
		textView.setText(value.replace(",", ""));
		textView.setTag(value);
		textView.setOnClickListener(this);
		historyFlow.addView(myview);
	}

	/**
	 * 功能：事件监听
	 */
	@Override
	public void initListener()
	{
		exitButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// 键盘事件监听
		searchEdit.setOnEditorActionListener(new SearchIngEditorActionListener(this));
		findViewById(R.id.activity_main).setOnTouchListener(new SearchIngTouchListener(this));
		changeButton.setOnClickListener(this);
	}

	/**
	 * 保存搜索内容
	 */
	void doSearch()
	{
		String value = searchEdit.getText().toString();
		if (value.length() == 0)
		{
			showToast("搜索内容为空");
		} else
		{

			// An entry is stored only if it is new; with 6 loaded the oldest goes. A repeated keyword
			// still triggers a search but is not saved again.
			if (!isInHistory(value) && historyList.size() < 6)
			{
				// 判断原来有没有搜索记录
				if (PreferencesUtils.getString(this, "historicalRecords", "-1").equals("-1"))
				{
					PreferencesUtils.putString(this, "historicalRecords", value + ",");
				} else
				{
					PreferencesUtils.putString(this, "historicalRecords", PreferencesUtils.getString(this, "historicalRecords", "-1").toString() + value + ",");
				}
				historyList.add(value);
				addHistoryView(searchEdit.getText().toString());
			} else if (!isInHistory(value))
			{
				// 首先取出原来的记录
				String allValue;
				allValue = PreferencesUtils.getString(this, "historicalRecords", "-1")
						.toString() + value + ",";
				// Drops the oldest stored entry by cutting everything up to the first comma:
				// "a,b,c,d,e,f," plus "g" becomes "b,c,d,e,f,g,".
				String newValue = allValue.substring(allValue.indexOf(",") + 1);
				PreferencesUtils.putString(this, "historicalRecords", newValue);
				// Removing index 0 keeps the list aligned with the trimmed string, just as
				// addHistoryView drops its first chip.
				historyList.remove(0);
				historyList.add(value);
				addHistoryView(searchEdit.getText().toString());
			}
			searchEdit.setText("");
			openSearchEnd(value);
		}
	}
	
	private boolean isInHistory(String value)
	{
		boolean flag = false;
		for (int index = 0; index < historyList.size(); index++)
		{
			// Compares each entry with the trimmed query, so " cat " counts as already stored when
			// "cat" is present.
			if (historyList.get(index).equals(value.toString().trim()))
			{
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	private void openSearchEnd(String value)
	{
		Intent intent = new Intent(this, SearchEnd.class);
		intent.putExtra("searchValue", value);
		startActivity(intent);
	}
}
