/*
 * The personal-centre screen: it inflates one layout, looks up its widgets, fills them from the
 * cached profile in preferences and from server replies, and routes each tap to another screen or
 * action. All network calls share one Volley RequestQueue taken in onCreateView; fetchUserSign and
 * submitSign post the user token and pass replies to listener objects built with this fragment. A
 * receiver registered in onCreateView and unregistered in onDestroyView lets broadcasts refresh
 * the login state, add points or show unread dots. Changing the avatar chains activity results,
 * gallery or camera and then a 1:1 crop, before the bitmap is handed to HeadUploadThread. The
 * popupWindow field and the activity window's dim level are shared state: the popups set alpha
 * 0.4, and dismissPopup or the crop result set it back to 1.
 */
package com.mc.fragment;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.data.JPushLocalNotification;
import cn.trinea.android.common.util.PreferencesUtils;
import cn.trinea.android.common.util.ToastUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.mc.activity.Baoliao;
import com.mc.activity.Collect;
import com.mc.activity.Gerenshezhi;
import com.mc.activity.Interger;
import com.mc.activity.LoginIng;
import com.mc.activity.MainActivity;
import com.mc.activity.Message;
import com.mc.activity.More;
import com.mc.activity.Tuisongshezhi;
import com.mc.activity.Tupainzhiliangshezhi;
import com.mc.activity.XieyiAndGuize;
import com.mc.activity.Youjiangjianyi;
import com.mc.activity.myComment;
import com.mc.common.AppConstants;
import com.mc.entrty.Gerenxinxi;
import com.mc.httpUtil.MyImageLoder;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.BaseTools;
import com.mc.util.FileSizeUtil;
import com.mc.util.JsonTo;
import com.mc.util.LogTools;
import com.mc.util.Tools;
import com.mc.view.GroupImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single OnClickListener for every button and row wired in bindClickListeners, and
 * onClick dispatches on the view id.
 */
public class Fragment_my extends Fragment implements
		View.OnClickListener, AppConstants {
	/**
	 * Inflated once per onCreateView; findViews and the red-dot helpers all search this view, so
	 * they need onCreateView to have run first.
	 */
	private View rootView;
	private final int signLimit = 35;
	private LinearLayout levelContainer;
	private Button btnMyComment, btnCollect, btnIntegral, btnBaoliao,
			btnFeature, btnMessage;
	private RelativeLayout itemPush, itemUnused, itemPictureQuality,
			itemClearCache, itemProfile, itemRecommend, itemMore;
	/**
	 * Drag start position recorded on ACTION_DOWN by HeaderScrollListener and compared against on
	 * later events.
	 */
	private float touchStartY;
	private ScrollView scrollView;
	private TextView tvTopTitle, tvCacheSize, tvNoLogin, tvName,
			tvIntegral;
	private ToggleButton toggleSignReminder, toggleJingxuan;
	/**
	 * Holds the head-choice or clear-cache popup that was created last; dismissPopup and the crop
	 * result close this one, while showIntegralPopup keeps its own local popup instead.
	 */
	PopupWindow popupWindow;
	private RelativeLayout rlTopBar;
	private LinearLayout llLoggedIn;
	private GroupImageView ivHead;
	private ImageView ivPhoto;
	Button btnSign;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult; they
	 * must stay distinct from each other and from the literal 24 handled there.
	 */
	private static final int REQUEST_GALLERY = 160, REQUEST_CAMERA = 161,
			REQUEST_CROP = 162;
	/**
	 * Crop output size in pixels; with the 1:1 aspect set in cropImage, the cropped avatar is 100
	 * by 100.
	 */
	private static int cropOutputX = 100, cropOutputY = 100;
	/**
	 * The camera writes its full photo to TEMP_HEAD_IMAGE_NAME in the external storage root, and
	 * the camera result reads that same path back, so both uses must name the same file.
	 */
	private static final String TEMP_HEAD_IMAGE_NAME = "temp_head_image.jpg",
			TEMP_HEAD_IMAGE_2_NAME = "temp_head_image_2.jpg";
	/**
	 * Adjusted on ACTION_UP by HeaderScrollListener, which subtracts the drag distance from it.
	 */
	private int scrollOffset;
	File tempFile;
	private Uri cropUri;
	private RequestQueue requestQueue;
	private static final int REQUEST_SIGN = 1001;
	private TextView tvRuleDesc;
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * Static, so it belongs to the class rather than to one fragment instance; onClick sets it
	 * true when signing, tapping the avatar or clearing the cache, and no code here sets it back.
	 */
	public static boolean needRefresh = false;
	 /**
	  * Created with a reference to this fragment when the instance is constructed, before any view
	  * exists.
	  */
	 Handler handler=new MyFragmentHandler(Fragment_my.this);
	
	/**
	 * Shared by both toggles; bindClickListeners attaches it only after restoreToggleStates has
	 * applied the stored states.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener=new ToggleCheckListener(Fragment_my.this);
	/*
	 * 设置标签后的回调接口
	 */
	final TagAliasCallback tagAliasCallback=new AliasTagCallback(Fragment_my.this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root view.
		rootView = inflater.inflate(chongle.mc.piclovethis.R.layout.fragment_my, null);
		// Order matters: the request queue must exist before loadUserData, because a logged-in
		// refresh queues fetchUserSign. findViews also restores the toggle states, so it must run
		// before bindClickListeners; otherwise restoring them would fire checkedListener.
		initBroadcasts();
		requestQueue = MyVolloy.getRequestQueue(getActivity());
		findViews();
		loadUserData();
		bindClickListeners();
		return rootView;
	}

	private void initBroadcasts() {
		registerBroadcastReceiver();
	}

	/**
	 * 
	* @Title: registerBroadcastReceiver 
	* @Description: 注册刷新个人中心界面的广播接收器
	* @return void
	 */
	private void registerBroadcastReceiver() {
		// One receiver listens for four actions; MyBroadcastReceiver.onReceive branches on the
		// same strings, so an action added here needs a matching branch there.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.mc.activity.MyBroadcastReceiver");
		intentFilter.addAction("com.mc.activity.MyBroadcastReceiver_2");
		intentFilter.addAction("com.mc.activity.MyBroadcastReceiver_4");
		intentFilter.addAction("com.mc.activity.MyBroadcastReceiver_41");
		// The receiver instance is reused when the view is recreated; onDestroyView unregisters
		// it, so each registration here is matched by one unregister.
		if (broadcastReceiver == null) {
			broadcastReceiver = new MyBroadcastReceiver();
		}
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	/**
	 * 
	* @Title: bindClickListeners 
	* @Description: 设置Click监听器
	* @return void
	 */
	private void bindClickListeners() {
		btnMyComment.setOnClickListener(this);
		btnCollect.setOnClickListener(this);
		btnIntegral.setOnClickListener(this);
		btnBaoliao.setOnClickListener(this);
		btnFeature.setOnClickListener(this);
		btnMessage.setOnClickListener(this);
		// The two toggles report through the shared checked-change listener rather than onClick.
		toggleSignReminder.setOnCheckedChangeListener(checkedListener);
		toggleJingxuan.setOnCheckedChangeListener(checkedListener);
		itemPush.setOnClickListener(this);
		itemPictureQuality.setOnClickListener(this);
		itemClearCache.setOnClickListener(this);
		itemProfile.setOnClickListener(this);
		itemRecommend.setOnClickListener(this);
		itemMore.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		tvRuleDesc.setOnClickListener(this);
	}

	/**
	 * 
	* @Title: loadUserData 
	* @Description: 载入用户的数据信息，用户的缓存信息
	* @return void
	 */
	private void loadUserData() {
		// Sets the login-dependent widgets first, which for a logged-in user also queues a
		// sign-info request, and then fills the cache-size label.
		refreshLoginState();
		refreshCacheSize();
		// Divides MyVolloy's size value by 8, 1024 and 1024.0; with the pattern "###.00", a result
		// of 1.5 formats as "1.50" and 0.5 formats as ".50".
		double sum = MyVolloy.getSize() / 8 / 1024 / 1024.0;
		DecimalFormat df = new DecimalFormat("###.00");
		String format = df.format(sum);
	}

	/**
	 * 
	* @Title: refreshCacheSize 
	* @Description: 获取图片的缓存大小
	* @return void
	 */
	private void refreshCacheSize() {
		// Measures the image loader's disk cache directory, passing 3 through to FileSizeUtil; the
		// returned double is shown with an "M" suffix, so 2.5 becomes "2.5M".
		double sourceImages = FileSizeUtil.getFileOrFilesSize(
				ImageLoader.getInstance().getDiskCache()
						.getDirectory().getAbsolutePath(), 3);
		tvCacheSize.setText("" + sourceImages + "M");
	}

	/**
	 * 
	* @Title: refreshLoginState 
	* @Description: 刷新登陆状态
	* @return void
	 */
	private void refreshLoginState() {
		// Logged out: shows the no-login text, the default avatar and the login label on the sign
		// button. Logged in: sets the button to the string_30 label, which onClick treats as "not
		// yet signed", and then reloads the profile.
		if (!Tools.isLogin(getActivity())) {
			tvNoLogin.setVisibility(View.VISIBLE);
			llLoggedIn.setVisibility(View.GONE);
			btnSign.setText(chongle.mc.piclovethis.R.string.djdl);
			ivHead.setImageResource(chongle.mc.piclovethis.R.drawable.user_icon);
			tvName.setText(chongle.mc.piclovethis.R.string.wdl2);
			ivPhoto.setVisibility(View.GONE);
		} else {
			tvNoLogin.setVisibility(View.GONE);
			llLoggedIn.setVisibility(View.VISIBLE);
			btnSign.setText(chongle.mc.piclovethis.R.string.string_30);
			ivPhoto.setVisibility(View.VISIBLE);
			refreshUserInfo();
		}
	}

	/**
	 * 获取用户的登录信息
	 */
	private void fetchLoginInfo() {
		// Posts with token headers from Tools.setHead and passes the reply to UserNameListener; a
		// separate sign-info request is queued straight after, so the two requests run
		// independently on the queue.
		String url = "http://www.pet-service.example/petweb/actions/getCoreSv.action?uid=getLoginInfo";
		TokenStringRequest stringRequest = new TokenStringRequest(Fragment_my.this,
				Request.Method.POST, url, new UserNameListener(Fragment_my.this),
				MyVolloy.getErrorListener());
		Tools.setHead(stringRequest, getActivity());
		requestQueue.add(stringRequest);
		fetchUserSign();
	}

	/**
	 * 
	* @Title: refreshUserInfo 
	* @Description: 刷新用户信息
	* @return void
	 */
	final void refreshUserInfo() {
		// The cached profile is a JSON string stored under userName and parsed by JsonTo;
		// getMobile and getEmail are dereferenced with equals, so the parsed object must have both
		// fields non-null.
		Gerenxinxi gerenxinxi = JsonTo.getGerenshezhi(PreferencesUtils.getString(
				getActivity(),
				"userName"));

		// An empty string means the field is not bound: a mobile of "" stores isMobile false, and
		// any other value stores true. The email flag is written under the key isEmile, with that
		// spelling.
		if (gerenxinxi.getMobile().equals("")) {

			PreferencesUtils.putBoolean(
					getActivity(),
					"isMobile", false);
		} else {

			PreferencesUtils.putBoolean(
					getActivity(),
					"isMobile", true);
		}
		if (gerenxinxi.getEmail().equals("")) {
			PreferencesUtils.putBoolean(
					getActivity(),
					"isEmile", false);
		} else {

			PreferencesUtils.putBoolean(
					getActivity(),
					"isEmile", true);
		}

		tvName.setText("Hi， " + gerenxinxi.getNickName());
		tvIntegral.setText(gerenxinxi.getUserIntegral());
		// The integral is kept in preferences under "interger" as well as on screen;
		// updateIntegral later adds to the on-screen text and rewrites this key.
		PreferencesUtils.putString(getActivity(), "interger", gerenxinxi.getUserIntegral());
		// 加载用户头像
		if (gerenxinxi.getUserIcon() != null) {
			// Loads the avatar only when the icon URL is non-null; otherwise ivHead keeps whatever
			// image it already shows.
			ImageLoader.getInstance().displayImage(gerenxinxi.getUserIcon(),
					ivHead, MyImageLoder.getDisplayImageOptions(
							chongle.mc.piclovethis.R.drawable.user_icon, -1));
		}
		// The grade string must parse as an int inside showLevel.
		showLevel(gerenxinxi.getUserGrade());
		// Each profile refresh also queries the sign state again.
		fetchUserSign();
	}

	/**
	 * Reads the isBindOther flag, which PreferencesUtils returns as false when the key was never
	 * written.
	 */
	private boolean isBindOther() {
		return PreferencesUtils.getBoolean(
				getActivity(),
				"isBindOther");
	}

	/**
	 * 
	* @Title: fetchUserSign 
	* @Description: 获取用户的签到信息
	* @return void
	 */
	private void fetchUserSign() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// The token goes into the POST body parameters; unlike submitSign, this request gets no
		// Tools.setHead headers.
		MyVolloy.setUserToken(getActivity(), hashMap);
		String url = "http://www.pet-service.example/petweb/actions/common.action?uid=getUserSign";
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(
				Request.Method.POST, url, new SignDataListener(Fragment_my.this),
				MyVolloy.getErrorListener(), hashMap);
		requestQueue.add(stringRequest);
	}

	/**
	 * flag picks the JSON shape: 1 reads beans.continuousSign and 2 reads bean.continuousSign,
	 * while any other flag or a JSON error keeps "0". The shown count is one more than the stored
	 * one, so "4" gives 已连续签到5天 and a failed parse gives 1 day. A non-numeric value makes parseInt
	 * throw NumberFormatException.
	 */
	String buildSignMessage(String result, int flag) {
		String continuousSign = "0";
		try {

			JSONObject jsonObject = new JSONObject(result);
			if (flag == 1) {
				JSONObject userObject = jsonObject.getJSONObject("beans");
				continuousSign = userObject.getString("continuousSign");
			} else if (flag == 2) {
				JSONObject userObject = jsonObject.getJSONObject("bean");
				continuousSign = userObject.getString("continuousSign");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "已连续签到" + (Integer.parseInt(continuousSign) + 1) + "天";
	}

	/**
	 * Casts each id to its expected widget class, so changing a widget's type in the layout fails
	 * here with ClassCastException. It ends by restoring the toggle states before any listener is
	 * attached.
	 */
	private void findViews() {
		levelContainer = (LinearLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.ll_add_rank);  
		btnMyComment = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_1);
		btnCollect = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_2);
		btnIntegral = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_3);
		btnBaoliao = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_4);
		btnFeature = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_5);
		btnMessage = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_6);
		scrollView = (ScrollView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.sc_1);
		tvTopTitle = (TextView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.tv_top_1);

		toggleSignReminder = (ToggleButton) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_02);
		toggleJingxuan = (ToggleButton) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_01);
		rlTopBar = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_my_top_1);
		tvIntegral = (TextView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.tv_interger);
		itemPush = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_1);
		itemUnused = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_2);
		itemPictureQuality = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_3);
		itemClearCache = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_4);
		itemProfile = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_5);
		itemRecommend = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_6);
		itemMore = (RelativeLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_7);
		llLoggedIn = (LinearLayout) rootView
				.findViewById(chongle.mc.piclovethis.R.id.ll_1);
		tvCacheSize = (TextView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.tv_cache);
		tvNoLogin = (TextView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.tv_no_login);
		btnSign = (Button) rootView
				.findViewById(chongle.mc.piclovethis.R.id.bt_qiandao);
		ivHead = (GroupImageView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.iv_head);
		tvName = (TextView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.tv_name);
		ivPhoto = (ImageView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.iv_photo);
		tvRuleDesc = (TextView) rootView
				.findViewById(chongle.mc.piclovethis.R.id.tv_guizeshuoming);
		restoreToggleStates();
	}

	/**
	 * Reads isOpenJingxuan and isSetSign, which default to false when absent, so both toggles
	 * start off on a fresh install.
	 */
	private void restoreToggleStates() {
		toggleJingxuan.setChecked(PreferencesUtils.getBoolean(
				getActivity(),
				"isOpenJingxuan"));
		toggleSignReminder.setChecked(PreferencesUtils.getBoolean(
				getActivity(),
				"isSetSign"));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case chongle.mc.piclovethis.R.id.rl_1:
			intent = new Intent(getActivity(), Tuisongshezhi.class);
			startActivity(intent);
			break;

		case chongle.mc.piclovethis.R.id.bt_qiandao:
			// Set before the login check, so it becomes true even when the user is only sent to
			// the login screen.
			needRefresh = true;
			// 如果当前已经登录则执行签到，否则先进行登录
			if (Tools.isLogin(getActivity())) {
				// The sign state is read from the button label: only the string_30 text submits a
				// sign-in, and any other text means the user has already signed today.
				if (btnSign.getText().toString().trim()
						.equals(getResources().getString(chongle.mc.piclovethis.R.string.string_30))) {
					submitSign();
				} else {
					ToastUtils.show(getActivity(), "亲，您已经签过到了，请明天再来吧");
				}
			} else {
				startActivity(new Intent(getActivity(), LoginIng.class));
			}
			break;
		case chongle.mc.piclovethis.R.id.iv_head:
			needRefresh = true;
			// 检查用户是否已经登录
			if (Tools.isLogin(getActivity())) {
				onHeadClicked();
			} else {
				promptLogin();
			}
			break;
		case chongle.mc.piclovethis.R.id.rl_4:
			/**************** 清除缓存 ***********************/
			needRefresh = true;
			// Clears the image disk cache and shows a short popup; the cache label is blanked
			// rather than recomputed.
			clearCache();

			break;
		case chongle.mc.piclovethis.R.id.rl_3:
			/** ************* 图片质量设置 ***************************/
			intent = new Intent(getActivity(), Tupainzhiliangshezhi.class);
			startActivity(intent);
			break;
		case chongle.mc.piclovethis.R.id.rl_5:
			/**************** 个人信息设置 ********************************** */
			// 检查用户是否已经登录

			if (Tools.isLogin(getActivity())) {
				intent = new Intent(getActivity(), Gerenshezhi.class);
				startActivity(intent);
			} else {
				promptLogin();
			}
			break;

		case chongle.mc.piclovethis.R.id.bt_1:
			/**************** 我的评论 ********************************** */
			if (Tools.isLogin(getActivity())) {
				intent = new Intent(getActivity(), myComment.class);
				startActivity(intent);
				// The red dots are hidden as soon as the target screen is launched, not when the
				// user comes back from it.
				hideCommentRedPoint();
			} else {
				promptLogin();
			}
			break;
		case chongle.mc.piclovethis.R.id.bt_2:
			/**************** 我的收藏 ********************************** */
			if (Tools.isLogin(getActivity())) {
				intent = new Intent(getActivity(), Collect.class);
				startActivity(intent);
			} else {
				promptLogin();
			}

			break;
		case chongle.mc.piclovethis.R.id.bt_3:
			/**************** 我的积分 ********************************** */
			if (Tools.isLogin(getActivity())) {
				intent = new Intent(getActivity(), Interger.class);
				// Logs the cached integral, with -1 as the fallback when the key has never been
				// written.
				LogTools.logMc("存储的积分是"
						+ PreferencesUtils.getString(getActivity(),
								"interger", "-1"));
				startActivity(intent);
			} else {
				promptLogin();
			}

			break;
		case chongle.mc.piclovethis.R.id.bt_4:
			/**************** 我的爆料 ********************************* */
			if (Tools.isLogin(getActivity())) {
				intent = new Intent(getActivity(), Baoliao.class);
				startActivity(intent);
			} else {
				promptLogin();
			}
			break;
		case chongle.mc.piclovethis.R.id.bt_5:
			// This button only shows a toast and opens no screen.
			ToastUtils.show(getActivity(), "功能研发中,敬请期待");
			break;
		case chongle.mc.piclovethis.R.id.bt_6:
			/**************** 消息中心 ********************************** */
			if (Tools.isLogin(getActivity())) {
				intent = new Intent(getActivity(), Message.class);
				startActivity(intent);
				hideRedPoint();
			} else {
				promptLogin();
			}
			break;
		case chongle.mc.piclovethis.R.id.rl_6:
			/**************** 有奖建议 ***************************** */
			if (Tools.isLogin(getActivity())) {
				// 检查用户是否已经登录
				intent = new Intent(getActivity(), Youjiangjianyi.class);
				startActivity(intent);
			} else {
				promptLogin();
			}
			break;
		case chongle.mc.piclovethis.R.id.rl_7:
			intent = new Intent(getActivity(), More.class);
			startActivity(intent);
			break;
		case chongle.mc.piclovethis.R.id.tv_guizeshuoming:// 签到规则说明
			// XieyiAndGuize receives a Bundle nested under the "bundle" extra, holding a string
			// resource id under "str" and a title under "title".
			Intent ruleIntent = new Intent(getActivity(), XieyiAndGuize.class);
			Bundle bundle = new Bundle();
			bundle.putInt("str", chongle.mc.piclovethis.R.string.qdgz);
			bundle.putString("title", "签到规则");
			ruleIntent.putExtra("bundle", bundle);
			startActivity(ruleIntent);

			break;
		default:
			break;
		}
	}

	/**
	 * Every login-gated branch in onClick falls back to this method: a toast, then the login
	 * screen.
	 */
	private void promptLogin() {
		ToastUtils.show(getActivity(), "请先登录");
		startActivity(new Intent(getActivity(), LoginIng.class));
	}

	/**
	 * 提交签到
	 */
	private void submitSign() {
		// Same token-in-parameters request as fetchUserSign, but it also sets headers with
		// Tools.setHead and passes the reply to SignResultListener.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		MyVolloy.setUserToken(getActivity(), hashMap);
		String url = "http://www.pet-service.example/petweb/actions/common.action?uid=saveUserSign";
		MyParamsStringRequest stringRequest = new MyParamsStringRequest(
				Request.Method.POST, url, new SignResultListener(Fragment_my.this),
				MyVolloy.getErrorListener(), hashMap);
		Tools.setHead(stringRequest, getActivity());
		requestQueue.add(stringRequest);
	}

	private void onHeadClicked() {
		showHeadChoosePopup();
	}

	/**
	 * Sizes the popup from the screen with integer division done first: a 1080x1920 screen gives
	 * 1080/6*5 = 900 wide and 1920/4 = 480 tall. The window dim of alpha 0.4 lasts until
	 * dismissPopup or the crop result sets alpha back to 1.
	 */
	private void showHeadChoosePopup() {
		View popupView = LayoutInflater.from(getActivity()).inflate(
				chongle.mc.piclovethis.R.layout.pop_choose_head, null);

		setPopupButtonListeners(popupView);
		popupWindow = new PopupWindow(popupView, BaseTools.getWindowsWidth(getActivity())
				/ 6 * 5, BaseTools.getWindowsHeight(getActivity()) / 4,
				true);
		// The anchor passed to showAtLocation is a second, fresh inflation of fragment_my, not
		// rootView.
		View parent = LayoutInflater.from(getActivity()).inflate(
				chongle.mc.piclovethis.R.layout.fragment_my, null);
		popupWindow.setAnimationStyle(chongle.mc.piclovethis.R.style.popWindow_animation);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
		params.alpha = 0.4f;
		getActivity().getWindow().setAttributes(params);
		// The touch listener receives the fragment so it can reach dismissPopup.
		popupView.setOnTouchListener(new HeadPopupDismissTouchListener(Fragment_my.this));
	}

	/**
	 * Popup size is 2/5 of the screen width and 1/13 of its height; on 1080x1920 that is 432 by
	 * 147, placed at the bottom with x offset 1 and y offset 200.
	 */
	private void clearCache() {
		ImageLoader.getInstance().getDiskCache().clear();
		tvCacheSize.setText("");
		View popupView = LayoutInflater.from(getActivity()).inflate(
				chongle.mc.piclovethis.R.layout.pop_clear, null);
		popupWindow = new PopupWindow(popupView, BaseTools.getWindowsWidth(getActivity()) / 5 * 2,
				BaseTools.getWindowsHeight(getActivity()) / 13, true);
		View parent = LayoutInflater.from(getActivity()).inflate(
				chongle.mc.piclovethis.R.layout.fragment_my, null);
		popupWindow.setAnimationStyle(chongle.mc.piclovethis.R.style.popWindow_animation2);
		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 1, 200);
		// 启动定时线程
		new DelayMessageThread(Fragment_my.this).start();
		// The dismiss listener receives this fragment, as DelayMessageThread does; a new thread
		// object is started for every clear.
		popupView.setOnTouchListener(new CachePopupDismissTouchListener(Fragment_my.this));

	}

	/**
	 * Switches between the full header (rlTopBar) and the compact title (tvTopTitle) based on drag
	 * direction. It returns false for every event, so the view underneath still receives and
	 * handles the touch.
	 */
	class HeaderScrollListener implements View.OnTouchListener {

		@Override
		@SuppressLint("NewApi")
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getY();
				break;

			case MotionEvent.ACTION_UP:
				// 如果Y向的滑动小于上面的初始值
				if (event.getY() - touchStartY < scrollOffset) {
					// The drag delta is subtracted only when it is below scrollOffset: with an
					// offset of 50 and a 20 px upward drag (delta -20), the offset becomes 70.
					scrollOffset -= (event.getY() - touchStartY);
				}

				break;
			case MotionEvent.ACTION_MOVE:
				// A positive delta means the finger moved down; the header swaps only when the
				// scroll view's scaleY is exactly 0, and the break skips the upward check.
				if (event.getY() - touchStartY > 0) {// 向下滑动
					if (event.getY() - touchStartY > 0
							&& scrollView.getScaleY() == 0.0f) {
						rlTopBar.setVisibility(View.GONE);
						tvTopTitle.setVisibility(View.VISIBLE);
					}
					break;
				}
				// 向上滑动
				if (scrollView.getScrollY() == 800 - scrollView.getHeight()) {
					// An upward drag restores the full header only when scrollY equals exactly 800
					// minus the view height; a height of 600 therefore needs scrollY 200.
					rlTopBar.setVisibility(View.VISIBLE);
					tvTopTitle.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}

			return false;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Visibility helpers for the message and comment dots; hiding uses INVISIBLE, so the dot keeps
	 * its layout space.
	 */
	private void showRedPoint() {
		rootView.findViewById(chongle.mc.piclovethis.R.id.tv_red_point).setVisibility(
				View.VISIBLE);
	}

	private void hideRedPoint() {
		rootView.findViewById(chongle.mc.piclovethis.R.id.tv_red_point).setVisibility(
				View.INVISIBLE);
	}

	private void showCommentRedPoint() {
		rootView.findViewById(chongle.mc.piclovethis.R.id.tv_red_point_comment)
				.setVisibility(View.VISIBLE);
	}

	private void hideCommentRedPoint() {
		rootView.findViewById(chongle.mc.piclovethis.R.id.tv_red_point_comment)
				.setVisibility(View.INVISIBLE);
	}

	/**
	 * 
	* @Title: setPopupButtonListeners 
	* @Description: 给拍摄和从相册选择图片两个选项设置相应监听器
	* @param popRootView
	* @return void
	 */
	private void setPopupButtonListeners(View popRootView) {
		// Both choices get listeners built with this fragment, attached before the popup is shown.
		popRootView.findViewById(chongle.mc.piclovethis.R.id.tv_paishe).setOnClickListener(
				new TakePhotoClickListener(Fragment_my.this));
		popRootView.findViewById(chongle.mc.piclovethis.R.id.tv_cxcxz).setOnClickListener(
				new GalleryClickListener(Fragment_my.this));

	}

	/**
	 * 更新用户积分
	 */
	void updateIntegral(String value) {
		// Both the broadcast value and the current label must parse as ints: value "5" and label
		// "120" give 125, shown and stored as "125", while an empty or non-numeric label throws
		// NumberFormatException. The log line joins the two numbers as text rather than adding
		// them.
		int addValue = Integer.valueOf(value).intValue();
		int srcInt = Integer.valueOf(tvIntegral.getText().toString())
				.intValue();
		LogTools.logMc("现在用户的积分变成了" + addValue + srcInt);
		tvIntegral.setText("" + (addValue + srcInt));
		PreferencesUtils.putString(
				getActivity(), "interger",
				"" + (addValue + srcInt));

	}

	/**
	 * 从相册选取图片
	 */
	final void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, REQUEST_GALLERY);
	}

	/**
	 * 拍照
	 */
	final void takePhoto() {
		// 启动摄像头
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// With storage mounted, the full-size photo goes to the temp file. The REQUEST_CAMERA
		// branch reads that same path; when storage is missing, it shows a message instead of
		// cropping.
		if (isSdCardMounted()) {
			// 保存到sdcard
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
					.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							TEMP_HEAD_IMAGE_NAME)));
		}

		// 不设置保存路径只返回缩略图(data有数据，uri为null),设置保存路径（uri有数据，data为null）

		// 处理返回的图片
		startActivityForResult(openCameraIntent, REQUEST_CAMERA);
	}

	/**
	 * 裁剪图片
	 */
	public void cropImage(Uri uri) {
		// Starts the crop action by its string name. return-data true makes the cropped bitmap
		// come back inside the result extras under "data", which handleCropResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX , outputY 是裁剪图片宽高
		intent.putExtra("outputX", cropOutputX);
		intent.putExtra("outputY", cropOutputY);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result from any request only shows a toast and skips super.onActivityResult.
		if (resultCode == getActivity().RESULT_CANCELED) {
			Toast.makeText(getActivity().getApplication(), "取消", Toast.LENGTH_LONG)
					.show();
		} else {
			switch (requestCode) {
			case 24: // 选择的图片的uri
				// Code 24 resolves the picked Uri to a file path through Tools.getPath and keeps
				// it in cropUri; this branch starts no crop.
				cropUri = Uri.fromFile(new File(Tools.getPath(
						getActivity(), data.getData())));
				break;
			case REQUEST_GALLERY:
				cropImage(data.getData());
				break;
			case REQUEST_CAMERA:
				if (isSdCardMounted()) {
					cropImage(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(),
							TEMP_HEAD_IMAGE_NAME)));
				} else {
					Toast.makeText(getActivity().getApplication(), "没有SDCard!",
							Toast.LENGTH_LONG).show();
				}
				break;
			case REQUEST_CROP:
				// The crop result closes the head-choice popup and undoes the 0.4 dim, then reads
				// the bitmap only when data is present.
				if (popupWindow != null) {
					popupWindow.dismiss();
					WindowManager.LayoutParams params = getActivity()
							.getWindow().getAttributes();
					params.alpha = 1f;
					getActivity().getWindow().setAttributes(params);
				}

				if (data != null) {
					// 直接获得内存中保存的bitmap
					handleCropResult(data);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 对裁剪结果进行处理
	 * 
	 * @param picData
	 *            裁剪完的数据
	 */
	private void handleCropResult(Intent picData) {
		// When the extras are null, nothing changes; otherwise the bitmap is shown on ivHead and
		// passed on to saveHeadBitmap.
		Bundle extras = picData.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			ivHead.setImageBitmap(photo);
			ivHead.setImageBitmap(photo);
			saveHeadBitmap(photo);
		}
	}

	private void saveHeadBitmap(Bitmap photo) {
		// Starts a new HeadUploadThread, given this fragment and the bitmap, for each crop result.
		new HeadUploadThread(Fragment_my.this, photo).start();
	}

	public static boolean isSdCardMounted() {
		// Compares the external storage state with MEDIA_MOUNTED; takePhoto and the camera result
		// both call it, so they agree on whether the temp file exists.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 显示等级
	 * 
	 * @param level
	 *            - 等级
	 */
	void showLevel(String level) {
		// Maps the grade to icons in base 4: moons = grade / 4 and stars = grade % 4, with 0
		// treated as 1. A grade of 9 gives 2 moons and 1 star, 8 gives 2 moons, and 0 gives one
		// star; a non-numeric grade throws NumberFormatException.
		if (!level.equals(null)) {
			int lev = Integer.parseInt(level);
			if (lev == 0) {
				lev = 1;
			}
			drawLevelIcons(lev / 4, lev % 4);
		}
	}

	/**
	 * 绘制等级图标
	 * 
	 * @param moonCount
	 *            - 月亮个数
	 * @param starCount
	 *            - 星星个数
	 */
	private void drawLevelIcons(int moonCount, int starCount) {
		// Clears the old icons first so that repeated profile refreshes do not stack them; moons
		// are added before stars.
		levelContainer.removeAllViews();
		for (int i = 0; i < moonCount; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setImageResource(chongle.mc.piclovethis.R.drawable.levle_moon_icon);
			levelContainer.addView(iv);
		}
		for (int i = 0; i < starCount; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setImageResource(chongle.mc.piclovethis.R.drawable.level_star_icon);
			levelContainer.addView(iv);
		}
	}

	/**
	 * 
	* @Title: cancelSignAlarm 
	* @Description: 取消签到定时器
	* @return void
	 */
	final void cancelSignAlarm() {
		// Builds a PendingIntent with the same target class and request code 0 as
		// scheduleSignAlarm, so AlarmManager matches and cancels that alarm; it then clears
		// isSetSign.
		Intent alarmIntent = new Intent(getActivity(),
				AlarmReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0,
				alarmIntent, 0);
		AlarmManager am = (AlarmManager) getActivity().getSystemService(
				Context.ALARM_SERVICE);
		am.cancel(pi);
		clearSignState();
	}

	/**
	 * 
	* @Title: scheduleSignAlarm 
	* @Description: 设置签到提醒定时器
	* @return void
	 */
	final void scheduleSignAlarm() {
		Intent alarmIntent = new Intent(getActivity(),
				AlarmReceiver.class);
		PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0,
				alarmIntent, 0);
		// The alarm runs on the elapsed-realtime clock, so the wall-clock target is converted:
		// delay = target - now, and trigger = elapsedRealtime + delay.
		long firstTime = SystemClock.elapsedRealtime();// 返回开机到现在的毫秒
		long currentTime = System.currentTimeMillis();// 系统当前时间，到1970.1.1.0
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Fields set after this line are read in GMT+8, so the target is 20:40:00.000 in that zone
		// on the current day, whatever the device's zone.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 40);
		calendar.set(Calendar.HOUR_OF_DAY, 20);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long selectTime = calendar.getTimeInMillis();
		// Once 20:40 has passed, the target moves to the next day; at 21:00 this gives a delay of
		// 23 h 40 min, and the toast still appears.
		if (currentTime > selectTime) {
			Toast.makeText(getActivity(), "设置的时间小于当前时间", Toast.LENGTH_SHORT).show();
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			selectTime = calendar.getTimeInMillis();
		}

		// 计算闹钟时间与当前时间的差值
		long time = selectTime - currentTime;
		// 加上从开机到现在的毫秒数
		time = firstTime + time;
		// 设置闹钟，首次在time触发，之后每天重复一次
		AlarmManager am = (AlarmManager) getActivity().getSystemService(
				Context.ALARM_SERVICE);
		// Worked case: at 20:00 GMT+8 with elapsedRealtime 10,000,000 ms, the delay is 2,400,000
		// and the first trigger is 12,400,000, then again every INTERVAL_DAY. The wakeup type
		// fires even while the device sleeps.
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time,
				AlarmManager.INTERVAL_DAY, pi);
		ToastUtils.show(getActivity(), " 设置成功");
		// Marks the reminder as set, which restoreToggleStates reads back into the toggle on the
		// next view creation.
		PreferencesUtils.putBoolean(
				getActivity(), "isSetSign",
				true);
	}

	private void clearSignState() {
		PreferencesUtils.putBoolean(
				getActivity(), "isSetSign",
				false);
	};

	/**
	 * Inner, non-static receiver named as the target of the alarm PendingIntent in both
	 * scheduleSignAlarm and cancelSignAlarm.
	 */
	public class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}

		/**
		 * Posts notification id 1 with the default sound, and tapping it opens MainActivity; a
		 * later notify with id 1 replaces it. It calls getActivity(), so the fragment must be
		 * attached.
		 */
		private void showNotification() {
			NotificationManager nm = (NotificationManager) getActivity()
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification(
					chongle.mc.piclovethis.R.drawable.ic_launcher, "通知", System.currentTimeMillis());
			// 创建一个启动其他程序的Intent
			Intent notificationIntent = new Intent(getActivity(),
					MainActivity.class);
			PendingIntent contentItent = PendingIntent.getActivity(getActivity(),
					0, notificationIntent, 0);
			notification.setLatestEventInfo(getActivity(), "宠物爱这个", "通知内容",
					contentItent);
			notification.defaults = Notification.DEFAULT_SOUND;
			nm.notify(1, notification);
		}
	}

	/**
	 * 
	* @Title: parseAddIntegral 
	* @Description: 返回用户当前签到连续签到积分
	* @param msg
	* @return String 
	 */
	String parseAddIntegral(String msg) {
		// Reads bean.addIntegral, and any JSON error leaves "0": {"bean":{"addIntegral":"5"}}
		// returns "5", while a reply without "bean" returns "0".
		String addIntegral = "0";
		try {
			JSONObject jsonObject = new JSONObject(msg);
			JSONObject userObject = jsonObject.getJSONObject("bean");
			addIntegral = userObject.getString("addIntegral");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addIntegral;
	}

	/* 发送Notification通知 */
	private void sendSignNotification() {
		// Queues a local JPush notification with id 110 and builder 0. The time comes from parsing
		// "10:00" with HH:mm; if parsing fails, broadTime stays null and is passed on as null. The
		// extras are a two-entry map serialised to a JSON string.
		JPushLocalNotification ln = new JPushLocalNotification();
		ln.setBuilderId(0);
		ln.setContent("亲,该签到了");
		ln.setTitle("宠物爱这个");
		ln.setNotificationId(110);
		DateFormat dateFormat = new SimpleDateFormat("HH:mm");
		String time = "10:00";
		Date broadTime = null;
		try {
			broadTime = dateFormat.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		ln.setBroadcastTime(broadTime);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("name", "jpush");
		map.put("test", "111");
		ln.setExtras(new JSONObject(map).toString());
		JPushInterface.addLocalNotification(
				getActivity().getApplicationContext(), ln);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogTools.logMc("执行到这里来了");
		// Pairs with the registration in onCreateView; the handlers this receiver calls touch
		// rootView widgets, so they must not run after the view is gone.
		getActivity().unregisterReceiver(broadcastReceiver);
	}

	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The base action refreshes login state, _2 adds points from the extra "bundle" under
			// key "value", _4 shows the message dot and _41 shows the comment dot. The _2 branch
			// needs that bundle present and a numeric value for updateIntegral.
			if (intent.getAction().equals("com.mc.activity.MyBroadcastReceiver")) {
				refreshLoginState();
			} else if (intent.getAction().equals("com.mc.activity.MyBroadcastReceiver_2")) {
				Bundle bundle = intent.getBundleExtra("bundle");
				String addValue = bundle.getString("value");
				LogTools.logMc("为什么会执行两次呢");
				updateIntegral(addValue);
			} else if (intent.getAction().equals("com.mc.activity.MyBroadcastReceiver_4")) {
				showRedPoint();
			} else if (intent.getAction().equals("com.mc.activity.MyBroadcastReceiver_41")) {
				showCommentRedPoint();
			}

		}

	}

	/**
	 * Uses a local PopupWindow that shadows the field, so dismissPopup cannot close it;
	 * PopupCloseTask receives it instead. The text is prefixed with "+ ", so "5" shows "+ 5",
	 * centred on rl_my_top_2 and 100 px above centre.
	 */
	void showIntegralPopup(String text) {
		View popupView = LayoutInflater.from(getActivity()).inflate(
				chongle.mc.piclovethis.R.layout.pop_add_interger, null);
		TextView tvIntegral = (TextView) popupView
				.findViewById(chongle.mc.piclovethis.R.id.tv_add_interger);
		tvIntegral.setText("+ " + text);
		PopupWindow popupWindow = new PopupWindow(popupView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(chongle.mc.piclovethis.R.style.popWindow_add_integer);
		popupWindow.showAtLocation((View) rootView
				.findViewById(chongle.mc.piclovethis.R.id.rl_my_top_2), Gravity.CENTER,
				0, -100);
		new PopupCloseTask(Fragment_my.this, popupWindow).execute();
	}

	final void dismissPopup() {
		// Does nothing if no popup was ever assigned to the field; otherwise it closes that popup
		// and restores full window alpha, undoing the 0.4 dim.
		if (popupWindow != null) {
			popupWindow.dismiss();
			WindowManager.LayoutParams params = getActivity().getWindow()
					.getAttributes();
			params.alpha = 1f;
			getActivity().getWindow().setAttributes(params);
		}
	}

}
