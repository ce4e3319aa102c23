/*
 * Shows a searchable, letter-indexed list of cities and returns the picked one to the caller as a
 * JSON string in the "city" result extra. City rows come from the local database, sorted by pinyin
 * initial. On first use they are fetched through the API and parsed into the database by
 * CityHandler. initCityData builds typed JSON rows into a CityArrayAdapter: 1 is the locating
 * placeholder, 2 a named current city, 3 a city and 4 a header. It also fills alphaIndexer, which
 * the side letter bar uses to jump through the list. A floating overlay window flashes the touched
 * letter and hides again after 1.5 s.
 */
package cn.cyritra.app.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.cyritra.app.driver.City;
import cn.cyritra.app.driver.R;
import cn.cyritra.app.driver.User;
import cn.cyritra.app.driver.adapter.CityArrayAdapter;
import cn.cyritra.app.driver.base.BaseActivity;
import cn.cyritra.app.driver.utills.AndyUtils;
import cn.cyritra.app.driver.utills.DensityUtil;
import cn.cyritra.app.driver.widget.LetterListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CitySelectorActivity extends BaseActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @BindString(R.string.title_city_selector)
    String title_city_selector;

	/**
	 * These plain fields are set through findViewById in onCreate and point at the same views
	 * ButterKnife binds into the annotated fields; the rest of the class uses these copies.
	 */
	ListView cityList;
	LetterListView letterListView;
	WindowManager windowManager;
	EditText searchEditText;

	ArrayList<JSONObject> cityData;
	private String lngCityName = "正在定位所在位置..";
	/**
	 * An empty value makes the first list row the type 1 locating placeholder; any other value
	 * becomes a type 2 row carrying this name.
	 */
	private String cityPre = "";
	
	@Bind(R.id.cityselector_searchtv)
	EditText cityselectorSearchtv;

	@Bind(R.id.cityselector_listview)
	ListView cityselectorListview;

	@Bind(R.id.letter_listview)
	LetterListView letterListview;

	@OnClick(R.id.layoutBack)
	public void back(View view){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cityselector);

		ButterKnife.bind(this);

		tvTitle.setText(title_city_selector);

		cityList = (ListView) findViewById(R.id.cityselector_listview);
		letterListView = (LetterListView) findViewById(R.id.letter_listview);
		searchEditText = (EditText) findViewById(R.id.cityselector_searchtv);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clearing the search box rebuilds the full sectioned list and shows the letter
				// bar; any text replaces the rows with a flat filtered list and hides the bar,
				// since alphaIndexer positions only match the full list.
				if (TextUtils.isEmpty(s)) {
					initCityData();
					letterListView.setVisibility(View.VISIBLE);
				} else {
					filterCityData(s.toString());
					letterListView.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
		// The map is created here so the letter listener finds a non-null map before any data
		// loads; initCityData replaces it each time it runs.
		alphaIndexer = new HashMap<String, Integer>();
		handler = new Handler();
		overlayThread = new OverlayThread();
		cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Placeholder rows (type 1) carry no "name" and are skipped; headers (type 4) have
				// a name but fail the type test below, so only city rows (3) and the current-city
				// row (2) end the screen.
				JSONObject d = adapter.getItem(position);

				if (d.has("name")) {
					int type = 0;
					try {
						type = d.getInt("type");
						d.getString("name");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (type == 3 || type == 2) {
						Intent i = new Intent();
						i.putExtra("city", d.toString());
						setResult(RESULT_OK, i);
						finish();
					}
				}
			}
		});

		initOverlay();

		// On first use the list is fetched from the server, and CityHandler builds the rows once
		// the response is stored; after that, rows come straight from the database.
		if (!getDbHelper().isCityInit()) {
			initCitys();
		} else {
			initCityData();
		}

		Drawable searchIcon = getResources().getDrawable(R.drawable.search);
		int iconSize = DensityUtil.dip2px(this, 20.0F);
		searchIcon.setBounds(0, 0, iconSize, iconSize);// 设置边界
		searchEditText.setCompoundDrawables(null, null, searchIcon, null);// 画在右边

	}

	private void initCitys() {
		User user = getDbHelper().getUser();
		// With no stored user nothing is requested, so adapter stays null and filterCityData does
		// nothing.
		if (user != null) {
			showProgressDialog("获取城市数据...");
			getApi().cityList(user.getId(), user.getSessionToken(),
					new CityHandler());
		}
	}

	private CityArrayAdapter adapter;

	/**
	 * 过滤列表
	 */
	public void filterCityData(String str) {
		// Filtered rows are plain type 3 cities with no headers and no location row, and
		// alphaIndexer is left untouched.
		if (adapter != null) {
			adapter.clear();
			List<City> cities = getCityListFilter(str);
			ArrayList<JSONObject> data = new ArrayList<JSONObject>();
			for (int i = 0; i < cities.size(); i++) {
				JSONObject j = new JSONObject();
				try {
					j.put("type", 3);
					j.put("id", cities.get(i).getId());
					j.put("name", cities.get(i).getCity());
					j.put("pinyin", cities.get(i).getCityPinyin());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				data.add(j);
			}
			adapter.addAll(data);
		}
	}

	/**
	 * Overwrites row 0, the location row, in place as a type 2 named row, so the adapter must
	 * already hold at least one row; cityPre is not changed, so a later initCityData rebuilds row
	 * 0 from cityPre.
	 */
	void updateView(String t) {
		JSONObject j = adapter.getItem(0);
			try {
				j.put("type", 2);
				j.put("name", t);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The overlay was added to the window in initOverlay; however the screen is left, it is
		// removed here so that the window is not left holding its view.
		windowManager.removeView(overlay);
		super.onDestroy();
	}

	/**
	 * Row layout: 0 is the location row, 1 the "hot cities" header, then every listed hot city in
	 * the list's pinyin order, not the array's order. After that, each city follows a letter
	 * header whenever its initial changes. Example: with three hot cities at rows 2–4, the first
	 * "A" city puts the header "A" at row 5 and itself at row 6.
	 */
	public void initCityData() {
		cityData = new ArrayList<JSONObject>();
		try {
			JSONObject j = new JSONObject();
			if (cityPre.equals("")) {
				j.put("type", 1);
			} else {
				j.put("type", 2);
				j.put("name", cityPre);
			}
			cityData.add(j);

			JSONObject c = new JSONObject();
			c.put("type", 4);
			c.put("name", "热门城市");
			cityData.add(c);
			List<City> cityList = getCityList();
			String[] hotCities = new String[] { "北京市", "上海市", "广州市",
					"深圳市", "武汉市", "天津市", "西安市", "南京市", "杭州市", "成都市",
					"重庆市" };
			for (int i = 0; i < cityList.size(); i++) {
				for (int q = 0; q < hotCities.length; q++) {
					if (hotCities[q].equals(cityList.get(i).getCity())) {
						JSONObject hotCity = new JSONObject();
						hotCity.put("type", 3);
						hotCity.put("id", cityList.get(i).getId());
						hotCity.put("name", cityList.get(i).getCity());
						cityData.add(hotCity);
					}
				}
			}

			// The keys "定位" and "热门" point the letter bar at the location row (0) and the
			// hot-cities header (1).
			alphaIndexer = new HashMap<String, Integer>();
			alphaIndexer.put("定位", 0);
			alphaIndexer.put("热门", 1);
			int cantitySmaller = 0;
			for (int i = 0; i < cityList.size(); i++) {

				JSONObject cJsonobj = new JSONObject();
				cJsonobj.put("type", 3);
				cJsonobj.put("id", cityList.get(i).getId());
				cJsonobj.put("name", cityList.get(i).getCity());
				cJsonobj.put("pinyin", cityList.get(i).getCityPinyin());

				String currentStr = getAlpha(cityList.get(i).getCityPinyin());
				String previousStr = (i - 1) >= 0 ? getAlpha(cityList
						.get(i - 1).getCityPinyin()) : " ";

				if (!previousStr.equals(currentStr)) {
					JSONObject object = new JSONObject();
					object.put("type", 4);
					object.put("name", currentStr);
					object.put("pinyin", currentStr);
					cityData.add(object);
					cantitySmaller++;
					// Position of this letter's header row, just added to cityData.
					alphaIndexer.put(currentStr, cityData.size() - 1);
				}
				cityData.add(cJsonobj);
			}
			adapter = new CityArrayAdapter(this, R.layout.listitem_city_type1,
					cityData, new String[] { "name" },
					new int[] { R.id.listitem_city_name });
			this.cityList.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<City> getCityListFilter(String value) {
		List<City> items = getDbHelper().getCities(value);
		Collections.sort(items, comparator);
		return items;
	}

	private List<City> getCityList() {
		List<City> items = getDbHelper().getCities();
		Collections.sort(items, comparator);
		return items;
	}

	/**
	 * Orders only by the first pinyin character, so a city with an empty pinyin throws in
	 * substring. Collections.sort is stable, so cities sharing an initial keep the order the
	 * database returned.
	 */
	Comparator comparator = new Comparator<City>() {
		public int compare(City c1, City c2) {
			String c1Str = c1.getCityPinyin().substring(0, 1);
			String c2Str = c2.getCityPinyin().substring(0, 1);
			int i = c1Str.compareTo(c2Str);
			if (i == 0) {
				i = c1Str.compareTo(c2Str);
			}
			return i;
		}
	};

	private HashMap<String, Integer> alphaIndexer;
	private Handler handler;
	private OverlayThread overlayThread;

	/**
	 * 右侧快捷定位
	 */
	private class LetterListViewListener implements
			LetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {

			// Letters with no header in the current list are ignored, so the list does not move
			// and no overlay is shown.
			if (alphaIndexer.get(s) != null) {

				int position = alphaIndexer.get(s);

				cityList.setSelection(position);
				TextView overlayTv = (TextView) overlay
						.findViewById(R.id.tvOverlay);
				if (overlayTv != null) {
					overlayTv.setText(s);
				}
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide before posting a new one restarts the 1500 ms timer,
				// so the overlay stays up while the finger slides across letters and hides 1.5 s
				// after the last change.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	private RelativeLayout overlay;

	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * The overlay is added as its own application window, not focusable and not touchable, so
	 * touches pass through to the list beneath; onDestroy must remove it.
	 */
	private void initOverlay() {
		overlay = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, LayoutParams.TYPE_APPLICATION,
				LayoutParams.FLAG_NOT_FOCUSABLE
						| LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * Maps a pinyin string to its section key: "-" gives "&", a blank string gives "#", a leading
	 * ASCII letter gives that letter in upper case (e.g. "beijing" gives "B"), and anything else
	 * gives "#".
	 */
	private String getAlpha(String str) {
		String ss = "";
		if (str.equals("-")) {
			ss = "&";
		} else if (str == null) {
			ss = "#";
		} else {
			if (str.trim().length() == 0) {
				ss = "#";
			} else {
				char c = str.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(c + "").matches()) {
					ss = (c + "").toUpperCase();
				} else {
					ss = "#";
				}
			}
		}
		return ss;
	}
	/**
	 * On success, the response is stored through cityInit before initCityData reads it back from
	 * the database. On error, the progress dialog is dismissed and a toast is shown, leaving the
	 * list unbuilt.
	 */
	class CityHandler extends SimpleCallbackHandler {
		@Override
		public void onSuccess(JSONObject jsonObject) {
			dismissDialog();
			try {
				getParseHelper().cityInit(jsonObject);
				initCityData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onError(int statusCode, JSONObject errorResponse) {
			dismissDialog();
			AndyUtils.showToast("城市数据初始化失败", CitySelectorActivity.this);
		}
	}
}
