/*
 * City picker. initData loads the recent-city history from preferences, sets a default result and
 * builds cityRows as 4 header placeholders followed by every city sorted by pinyin.
 * CityListAdapter draws the headers (current city, recent and hot grids, "全部城市") and the lettered
 * city rows. IndexBar reads positionOf to jump the list. Search fills searchResults for
 * SearchAdapter. selectCity moves the picked name to the front of the history, saves up to 6
 * entries and finishes with result 17.
 */
package com.mc.citryChoose;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.mc.ui.baseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择城市：按拼音排列的城市列表（右边是字母索引），前面是当前城市、最近访问和热门城市；可按汉字、拼音或首字母搜索。
 * 选中后以结果码 17 返回，extra "cityName" 是城市名。
 */
public class Activity01 extends baseActivity {
	/** 城市名；多音字读错的写成“名称|拼音” */
	private static final String[] CITY_NAMES = { "北京", "上海", "广州", "深圳", "杭州", "南京", "成都", "武汉",
			"重庆|chongqing", "天津", "苏州", "西安", "长沙|changsha", "厦门|xiamen", "郑州", "青岛", "沈阳", "大连",
			"宁波", "无锡", "济南", "合肥", "福州", "昆明", "哈尔滨", "长春|changchun", "石家庄", "太原", "南昌", "南宁",
			"贵阳", "兰州", "海口", "三亚", "呼和浩特", "乌鲁木齐", "银川", "西宁", "拉萨", "珠海", "佛山", "东莞", "温州",
			"绍兴", "嘉兴", "常州", "南通", "扬州", "徐州", "烟台", "潍坊", "洛阳", "桂林", "泉州", "惠州", "中山", "台州",
			"金华", "芜湖", "宜昌", "襄阳", "绵阳", "秦皇岛", "保定", "唐山" };
	/**
	 * Shown in the hot-city grid in this order, which differs from CITY_NAMES.
	 */
	private static final String[] HOT_NAMES = { "上海", "北京", "广州", "深圳", "杭州", "南京", "成都", "武汉" };
	/** 列表前 4 行：当前城市、最近访问、热门城市、“全部城市”标题 */
	static final int HEADER_COUNT = 4;

	/** 最近选过的城市，最新的在前 */
	List<String> historyItems = new ArrayList<String>();
	/** 城市列表的各行：前 HEADER_COUNT 个是占位，后面是按拼音排好的全部城市 */
	List<CityItem> cityRows = new ArrayList<CityItem>();
	/** 热门城市 */
	List<CityItem> hotCities = new ArrayList<CityItem>();
	/**
	 * Matches shown by SearchAdapter; search appends to it.
	 */
	List<CityItem> searchResults = new ArrayList<CityItem>();
	/** 当前城市一行的状态：1 正常显示 */
	int mode = 1;
	ListView cityListView;
	CityListAdapter cityAdapter;
	IndexBar indexBar;
	/**
	 * When set, updateLayout scrolls back to the top once and then clears the flag.
	 */
	boolean cityListReset;
	/**
	 * Trimmed search text from the last search call.
	 */
	String searchText = "";
	View hotCitiesLayout, noResultView, searchResultView;
	BaseAdapter searchAdapter;
	private EditText searchEdit;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_city_choose);
	}

	@Override
	public void initView() {
		searchEdit = (EditText) findViewById(R.id.et_1);
		cityListView = (ListView) findViewById(R.id.lv_city);
		indexBar = (IndexBar) findViewById(R.id.index_bar);
		hotCitiesLayout = findViewById(R.id.fl_city);
		searchResultView = findViewById(R.id.lv_search);
		noResultView = findViewById(R.id.tv_no_result);
	}

	@Override
	public void initData() {
		setTitleText("选择城市");
		// The history is stored as names joined by commas with a trailing comma; the empty last
		// piece is skipped below.
		String history = PreferencesUtils.getString(this, "cityHistory", "");
		for (String name : history.split(",")) {
			if (name.length() != 0) {
				historyItems.add(name);
			}
		}
		// 按返回键时也返回当前城市，标签不变
		setResult(17, new Intent().putExtra("cityName", historyItems.isEmpty() ? "上海" : historyItems.get(0)));
		List<CityItem> all = new ArrayList<CityItem>();
		for (String s : CITY_NAMES) {
			// The "|" is escaped because split takes a regex. For example, "重庆|chongqing" gives
			// name 重庆 with pinyin "chongqing", while "北京" gets its pinyin from PinyinUtil.
			String[] parts = s.split("\\|");
			all.add(new CityItem(parts[0], parts.length > 1 ? parts[1] : PinyinUtil.toPinyin(parts[0])));
		}
		// Cities are ordered by plain String comparison of their pinyin, so all cities with one
		// initial end up next to each other.
		Collections.sort(all, new Comparator<CityItem>() {
			@Override
			public int compare(CityItem a, CityItem b) {
				return a.getPinyin().compareTo(b.getPinyin());
			}
		});
		// These empty CityItems only fill positions 0–3 so that list positions and cityRows
		// indices stay equal.
		for (int i = 0; i < HEADER_COUNT; i++) {
			cityRows.add(new CityItem());
		}
		cityRows.addAll(all);
		for (String name : HOT_NAMES) {
			hotCities.add(new CityItem(name, PinyinUtil.toPinyin(name)));
		}
		cityAdapter = new CityListAdapter();
		cityListView.setAdapter(cityAdapter);
		searchAdapter = new SearchAdapter();
		((ListView) searchResultView).setAdapter(searchAdapter);
		// refresh calls positionOf, so it has to run after cityRows is filled.
		indexBar.refresh();
	}

	@Override
	public void initListener() {
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		((ListView) searchResultView).setOnItemClickListener(new ListItemClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/** 按汉字、全拼开头或拼音首字母找城市，结果放进 searchResults；改过读音的多音字都是第一个字，首字母跟全拼 */
	void search(String text) {
		searchText = text.trim();
		String lower = searchText.toLowerCase();
		for (CityItem city : cityRows.subList(HEADER_COUNT, cityRows.size())) {
			// A city matches on any of three tests: its name contains the text, its full pinyin
			// starts with the lower-cased text, or its initials start with it. The initials take
			// their first letter from the pinyin, which carries any corrected reading, and the
			// rest from PinyinUtil.toPinyinInitials. For example, "chong" matches 重庆 through the
			// pinyin "chongqing".
			if (city.getName().contains(searchText) || city.getPinyin().startsWith(lower)
					|| (city.getPinyin().charAt(0) + PinyinUtil.toPinyinInitials(city.getName()).substring(1))
							.toLowerCase().startsWith(lower)) {
				searchResults.add(city);
			}
		}
	}

	/** 城市列表换回全部城市后，回到列表顶部并重画 */
	void updateLayout() {
		if (cityListReset) {
			cityListReset = false;
			cityListView.setSelection(0);
		}
		cityAdapter.notifyDataSetChanged();
	}

	/** 全部城市里第一个以 letter 开头的行，没有时为 -1 */
	int positionOf(char letter) {
		// The scan starts after the headers. Because the list is sorted, the first hit is the
		// start of that letter's section. The letter must be upper case.
		for (int i = HEADER_COUNT; i < cityRows.size(); i++) {
			if (Character.toUpperCase(cityRows.get(i).getPinyin().charAt(0)) == letter) {
				return i;
			}
		}
		return -1;
	}

	/** 记入最近访问（最多 6 个），返回所选城市 */
	void selectCity(String name) {
		// Removing first keeps names unique. For example, history [北京, 上海] with 上海 chosen becomes
		// [上海, 北京].
		historyItems.remove(name);
		historyItems.add(0, name);
		StringBuilder history = new StringBuilder();
		// Only the first 6 names are saved, so older entries drop out at the next load.
		for (int i = 0; i < historyItems.size() && i < 6; i++) {
			history.append(historyItems.get(i)).append(",");
		}
		PreferencesUtils.putString(this, "cityHistory", history.toString());
		setResult(17, new Intent().putExtra("cityName", name));
		finish();
	}

	private static char letterOf(CityItem city) {
		return Character.toUpperCase(city.getPinyin().charAt(0));
	}

	class CityListAdapter extends BaseAdapter {
		final Activity01 activity = Activity01.this;

		@Override
		public int getCount() {
			return cityRows.size();
		}

		@Override
		public Object getItem(int position) {
			return cityRows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// There is one view type for each header row plus one shared by all city rows.
			return HEADER_COUNT + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Positions 0–3 get types 0–3, and any later position gets type 4, so position 10
			// gives min(10, 4) = 4.
			return Math.min(position, HEADER_COUNT);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			switch (position) {
			// Header rows are inflated fresh on each call and convertView is ignored, so their
			// content always reflects the current history.
			case 0:
				View current = getLayoutInflater().inflate(R.layout.item_city, null);
				((TextView) current.findViewById(R.id.tv_letter)).setText("当前城市");
				((TextView) current.findViewById(R.id.tv_name)).setText(historyItems.isEmpty() ? "上海" : historyItems.get(0));
				current.setOnClickListener(new ResetClickListener(this));
				return current;
			case 1:
				return gridRow("最近访问", historyItems, new HistoryItemClickListener(this));
			case 2:
				List<String> hotNames = new ArrayList<String>();
				for (CityItem city : hotCities) {
					hotNames.add(city.getName());
				}
				return gridRow("热门城市", hotNames, new HotItemClickListener(this));
			case 3:
				View title = getLayoutInflater().inflate(R.layout.item_city, null);
				((TextView) title.findViewById(R.id.tv_letter)).setText("全部城市");
				title.findViewById(R.id.tv_name).setVisibility(View.GONE);
				return title;
			}
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_city, null);
			}
			CityItem city = cityRows.get(position);
			TextView letter = (TextView) convertView.findViewById(R.id.tv_letter);
			// The letter is shown only on the first city of each initial. For example, if row 11
			// starts with C and row 10 with B, row 11 shows "C".
			boolean first = position == HEADER_COUNT || letterOf(cityRows.get(position - 1)) != letterOf(city);
			letter.setVisibility(first ? View.VISIBLE : View.GONE);
			letter.setText(String.valueOf(letterOf(city)));
			((TextView) convertView.findViewById(R.id.tv_name)).setText(city.getName());
			return convertView;
		}

		private View gridRow(String title, List<String> names, android.widget.AdapterView.OnItemClickListener listener) {
			View row = getLayoutInflater().inflate(R.layout.item_city_grid, null);
			((TextView) row.findViewById(R.id.tv_letter)).setText(title);
			GridView grid = (GridView) row.findViewById(R.id.gv_city);
			// Each grid gets a new ArrayAdapter over the given names whenever the row is rebuilt.
			grid.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_city_tag, names));
			grid.setOnItemClickListener(listener);
			return row;
		}
	}

	class SearchAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return searchResults.size();
		}

		@Override
		public Object getItem(int position) {
			return searchResults.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.item_city, null);
				// The letter label is hidden only on inflate, because search rows never show it.
				convertView.findViewById(R.id.tv_letter).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.tv_name)).setText(searchResults.get(position).getName());
			return convertView;
		}
	}
}
