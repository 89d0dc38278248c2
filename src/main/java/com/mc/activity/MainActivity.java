/*
 * Runs the app's three-tab main screen. One container swaps between a home, a category and a "my"
 * fragment by hiding and showing them, while the bottom buttons swap icons and text colours to
 * mark the active tab. Tab numbers 1 to 3 come from onClick and map to positions 0 to 2 in the
 * fragments list, and selectedTab remembers the visible position so the next switch knows what to
 * hide. Opening the third tab also queues message requests on the shared requestQueue. The back
 * key needs two presses to exit, and updateDailog compares the installed version with a server
 * Version to start an update.
 */
package com.mc.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import chongle.mc.piclovethis.R;
import cn.jpush.android.api.JPushInterface;

import com.mc.entrty.Version;
import com.mc.fragment.Fragment_my;
import com.mc.fragment.Fragmnt_fenlei;
import com.mc.fragment.fragmentMain;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.ui.baseActivity;
import com.mc.util.LogTools;
import com.mc.util.Tools;
import com.mc.util.UpdataManager;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends baseActivity implements View.OnClickListener{
	private Button homeButton,categoryButton,myButton;
	private android.support.v4.app.FragmentManager fragmentManager;
	/**
	 * Position in fragments (0 to 2) of the fragment now shown. switchFragment hides
	 * fragments.get(selectedTab) before showing the next one, so this must always match what is
	 * visible.
	 */
	private int selectedTab = 0;
	private PopupWindow popupWindow;
	
	private final String environment="formal";
	boolean isExit=false;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_main);
		/*友盟调试模式*/
		com.umeng.socialize.utils.Log.LOG=true;
		
		/*推送*/
		initPush();
		
		/*占位*/
		initPlaceholder();
		
		/*友盟更新*/
		checkUpdate();
	}
	
	private void checkUpdate() {
		UmengUpdateAgent.update(this);
	}

	/**
	 * 请求最新版本
	 */
	private void requestLatestVersion() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		MyParamsStringRequest stringRequest2=new MyParamsStringRequest("http://www.app-server.example/petweb/actions/common.action?uid=getLastCustversion", 
				new VersionListener(this), this, params);
		requestQueue.add(stringRequest2);
	}

	private void initPush() {
		JPushInterface.init(this);
		JPushInterface.setDebugMode(false);
	}

	private void initPlaceholder() {
	}

	private List<Fragment> fragments;
	private Fragment homeFragment,categoryFragment, myFragment;

	@Override
	public void initData() {
		// List order fixes the mapping used by switchFragment: position 0 is home, 1 is category
		// and 2 is my.
		fragments=new ArrayList<Fragment>();
		homeFragment=new fragmentMain();
		categoryFragment=new Fragmnt_fenlei();
		myFragment=new Fragment_my();
		fragments.add(homeFragment);
		fragments.add(categoryFragment);
		fragments.add(myFragment);
		
		// This needs fragmentManager from findViews to be set first. isFirst only adds the home
		// fragment, with no hide and no back-stack entry, which matches selectedTab starting at 0.
		switchFragment(1,true);
	}

	@Override
	public void findViews() {
		homeButton=(Button) findView(R.id.bt_1);
		categoryButton=(Button) findView(R.id.bt_2);
		myButton=(Button) findView(R.id.bt_3);
		
		fragmentManager=getSupportFragmentManager();
	}
	
	@Override
	public void setListeners() {
		// 我的
		myButton.setOnClickListener(this);
		// 分类
		categoryButton.setOnClickListener(this);
		// 首页
		homeButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_1:
			updateTabs(1);
			switchFragment(1,false);
			break;
		case R.id.bt_2:
			updateTabs(2);
			switchFragment(2,false);	
			break;	
		case R.id.bt_3:
			updateTabs(3);
			requestSystemMessages(1);
			requestNewComments();
			switchFragment(3,false);	
			break;	
		default:
			break;
		}
	}

	private void requestNewComments() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		MyVolloy.setUserToken(context, hashMap);
		MyParamsStringRequest requestNew2MeComment = new MyParamsStringRequest(
				"http://www.app-server.example/petweb/actions/common.action?uid=getNew2MeComment",
				new MessageCheckListener(
						this), context, hashMap);
		requestQueue.add(requestNew2MeComment);
	}

	/*根据type请求系统消息*/
	final  void requestSystemMessages(int type) {
		// Type 1 asks for msgType 1 and any other value asks for msgType 2. The request always
		// fetches the first five messages (startNum 0, limit 5), and the type is handed to
		// CheckResultListener with the reply.
		Map<String, String> map = new HashMap<String, String>();
		MyVolloy.setUserToken(this, map);
		if(type==1){
			map.put("msgType", "1");
		}else{
			map.put("msgType", "2");
		}
		map.put("startNum", "0");
		map.put("limit", "5");
		MyParamsStringRequest stringRequest = new MyParamsStringRequest("http://www.app-server.example/petweb/actions/common.action?uid=getUserSystemMsg",
				new CheckResultListener(this,type),this,map);
		requestQueue.add(stringRequest);
	}

	
	/**
	 * A fragment is added to fm_1 only if the manager does not hold it yet. After that it is only
	 * hidden or shown, so its state is kept. Example: on home (selectedTab 0), clicking tab 3
	 * hides fragments.get(0), shows fragments.get(2) and sets selectedTab to 2. Each switch is put
	 * on the back stack. An index outside 1 to 3 opens a transaction that is never committed.
	 */
	private void switchFragment(int index,boolean isFirst) {
		android.support.v4.app.FragmentTransaction ts = fragmentManager.beginTransaction();
		if(isFirst){
			ts.add(R.id.fm_1,homeFragment );/*普通的add*/
			ts.commit();
		}else{
			switch (index) {
				case 1:
					if(!fragmentManager.getFragments().contains(homeFragment)){
						ts.add(R.id.fm_1,homeFragment );
					}
					ts.addToBackStack(null);
					ts.hide(fragments.get(selectedTab));
					ts.show(fragments.get(0));
					selectedTab = 0;
					ts.commit();
					break;
				case 2:
					if(!fragmentManager.getFragments().contains(categoryFragment)){
						ts.add(R.id.fm_1,categoryFragment );
					}
					ts.addToBackStack(null);
					ts.hide(fragments.get(selectedTab));
					ts.show(fragments.get(1));
					selectedTab = 1;
					ts.commit();
					break;
				case 3:
					if(!fragmentManager.getFragments().contains(myFragment)){
						ts.add(R.id.fm_1,myFragment );
					}
					ts.addToBackStack(null);
					ts.hide(fragments.get(selectedTab));
					ts.show(fragments.get(2));
					selectedTab = 2;
					ts.commit();
					break;
			}
		}
	}
	
	public void setTopDrawable(Button view,int index)
	{
		view.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(index), null, null);
	}

	/**
	 * The chosen tab (1 to 3) gets its checked icon and the orangle colour, and the other two go
	 * back to default icons in black. Any other value leaves the buttons unchanged.
	 */
	public void  updateTabs(int index){
		switch (index) {
			case 1:
				setTopDrawable(homeButton, R.drawable.home_checked);
				setTopDrawable(categoryButton, R.drawable.classify_default);
				setTopDrawable(myButton, R.drawable.my_default);
				
				homeButton.setTextColor(getResources().getColor(R.color.orangle));
				categoryButton.setTextColor(getResources().getColor(R.color.black));
				myButton.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:
				setTopDrawable(homeButton, R.drawable.home_default);
				setTopDrawable(categoryButton, R.drawable.classify_checked);
				setTopDrawable(myButton, R.drawable.my_default);
				
				homeButton.setTextColor(getResources().getColor(R.color.black));
				categoryButton.setTextColor(getResources().getColor(R.color.orangle));
				myButton.setTextColor(getResources().getColor(R.color.black));
				break;
			case 3:
				setTopDrawable(homeButton, R.drawable.home_default);
				setTopDrawable(categoryButton, R.drawable.classify_default);
				setTopDrawable(myButton, R.drawable.my_checked);
				
				homeButton.setTextColor(getResources().getColor(R.color.black));
				categoryButton.setTextColor(getResources().getColor(R.color.black));
				myButton.setTextColor(getResources().getColor(R.color.orangle));
				break;
	
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	Handler resetHandler=new MainHandler(this);
	/**
	 * The first press only arms the exit: it sets isExit, shows the exit hint and posts a message
	 * to MainHandler 2000 ms later. A press while isExit is still true reports the kill to Umeng
	 * analytics and ends the process.
	 */
	private void handleBackPress() {
		if(!isExit) {
			isExit=true;
			showToastRes(R.string.exit);
			resetHandler.sendEmptyMessageDelayed(17, 2000);
		}else{
			com.umeng.analytics.MobclickAgent.onKillProcess(this);
			System.exit(0);
		}
	}

	
	/**
	 * Returns true only when beans.newNumber is exactly the string "1". Any other value, a missing
	 * key or malformed JSON gives false, and the JSON error is only printed.
	 */
	boolean  isRead(String json){
		boolean result=false;
		try {
			JSONObject jsonObject=new JSONObject(json);
			JSONObject beans=jsonObject.getJSONObject("beans");
			String newNumber=beans.getString("newNumber");
			if(newNumber.equals("1")){
				result=true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	final  void broadcastToReceiver4(){
				Tools.sendBoard(this, null, "com.mc.activity.MyBroadcastReceiver_4");
	}
	
	final  void broadcastToReceiver41(){
				Tools.sendBoard(this, null, "com.mc.activity.MyBroadcastReceiver_41");
		}

	/**
	 * Both versions are parsed as Float and compared as decimals. Example: installed "1.2" against
	 * server "1.3" gives 1.2 < 1.3, so the update starts with "1.3". A null server version is
	 * replaced by the installed one, so the two are equal and no update starts. If the package
	 * name is not found, the error is printed and nothing happens.
	 */
	void updateDailog(Version version) {
		PackageManager packageManager=getPackageManager();
		try {
			Float currentVersion=Float.valueOf(packageManager.getPackageInfo(getPackageName(), 0).versionName);
			if(version.getVersion()==null){
				version.setVersion(currentVersion+"");
			}
			Float latestVersion=Float.valueOf(version.getVersion());
			LogTools.logMc("mcc"+currentVersion+"   "+latestVersion);
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),PackageManager.GET_META_DATA);
			String channelCode = applicationInfo.metaData.getString("UMENG_CHANNEL");
	        //这里可以拿到渨道名了。
			if(currentVersion<latestVersion){
				startUpdate(version.getAppurl(),latestVersion+"");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
	}

	private void startUpdate(String newUrl, String version) {
		UpdataManager updataManager=new UpdataManager(this,newUrl,version);
		updataManager.checkUpdateInfo();
	}
}
