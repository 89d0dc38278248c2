/*
 * Login screen built on the BackPassword layout, whose boolean overrides switch off plain-text
 * display and the send-code control and switch on the other-user entry. A username and password
 * login posts to the login endpoint through LoginStringRequest and LoginResponseListener. QQ,
 * Weibo and WeChat logins go through the Umeng social service, and checkOtherAccount then asks the
 * server whether a third-party account is bound. On success, onLoginSuccess records the login
 * flag, broadcasts it and closes the screen.
 */
package com.mc.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import chongle.mc.piclovethis.R;
import cn.trinea.android.common.util.PreferencesUtils;

import com.android.volley.Request;
import com.mc.common.AppConstants;
import com.mc.httpUtil.MyParamsStringRequest;
import com.mc.httpUtil.MyVolloy;
import com.mc.util.Shar;
import com.mc.util.Tools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginIng extends BackPassword implements View.OnClickListener,AppConstants {

	/**登录按钮*/
	private Button loginButton;
	private TextView forgotPasswordText;
	
	private EditText usernameInput;
	private EditText passwordInput;
	/**
	 * Umeng social service instance; Shar.setShare configures it in initData, and onActivityResult
	 * forwards single sign-on results to it.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
	String otherType,otherOpenId;
	
	private boolean isOtherUser=false;
	
	private ImageView login_qq,login_weixin,login_weibo;
	
	Handler handler = new LoginHandler(this);

    Map<String, String> params;
	@Override
	public void initView() {
		loginButton = (Button) findViewById(R.id.bt_login);
		
		forgotPasswordText=(TextView) findViewById(R.id.tv_dxyzm);
		usernameInput = (EditText) findViewById(R.id.et_1);
		passwordInput = (EditText) findViewById(R.id.et_2);
		// thirdText comes from BackPassword and is made visible only on this screen.
		thirdText.setVisibility(View.VISIBLE);
		
		
		login_qq=(ImageView) findViewById(R.id.login_qq);
		login_weixin=(ImageView) findViewById(R.id.login_weixin);
		login_weibo=(ImageView) findViewById(R.id.login_weibo);
	}

	@Override
	public void initData() {
		setTitleText(R.string.lgoin);
		Shar.setShare(LoginIng.this, shareService);
		showSavedUsername();
	}

	private void showSavedUsername() {
		// "-1" acts as the "nothing saved" default, so a stored username that is literally "-1" is
		// also left out of the field.
		if (!PreferencesUtils.getString(this, "username", "-1").equals("-1")) {
			usernameInput.setText(PreferencesUtils.getString(this, "username","-1"));
		}
	}
	
	@Override
	public void readExtras() {
		if (getIntent().getBundleExtra("bundle")!=null) {
			isOtherUser=getIntent().getBundleExtra("bundle").getBoolean("isOtherUser");
			if (isOtherUser) {
				loginWithSavedAccount();
			}
		}
	}

	/** 用已保存的账号密码登录 */
	private void loginWithSavedAccount() {
		// The saved password is sent as stored, without the Tools.MosaicPwd step that attemptLogin
		// applies to typed input.
		requestLogin(PreferencesUtils.getString(this, "username"), PreferencesUtils.getString(this, "password"));
	}
	
	@Override
	public void bindListeners() {
		loginButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		thirdText.setOnClickListener(this);
		login_qq.setOnClickListener(this);
		login_weixin.setOnClickListener(this);
		login_weibo.setOnClickListener(this);
	}
	
	@Override
	public boolean showPlainText() {
		return false;
	}
	
	@Override
	public boolean hideSendCode() {
		return true;
	}

	@Override
	public boolean showOtherUser() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			attemptLogin();
			break;
		case R.id.tv_3:
			openActivity(Zhuce.class);
			finish();
			break;
		case R.id.tv_dxyzm:
			openActivity(BackPassword.class);
			break;
		case R.id.login_qq:
			loginWithQq();
			break;
		case R.id.login_weibo:
			loginWithWeibo();
			break;
		case R.id.login_weixin:
			loginWithWeixin();
			break;
		}
	}

	private void attemptLogin() {
		String username=usernameInput.getText().toString();
		String password=passwordInput.getText().toString();
		if (username.length() != 0 && password.length() != 0) {
			// An empty username or password shows an error toast and sends nothing; otherwise the
			// password goes through Tools.MosaicPwd first.
			requestLogin(username,Tools.MosaicPwd(password));
		} else {
			showToastRes(R.string.zhhmmbnwk);
		}
	}

	private void requestLogin(String username,String password) {
		String login="http://www.server.example/petweb/actions/userLogin.action?uid=login";
		params=new HashMap<String, String>();
		params.put("userName", username);
		params.put("userPwd", password);
		if (username.indexOf("@")!=-1) {
			params.put("type", "2");
		}else {
			params.put("type", "1");
		}
		// params is kept in a field rather than passed here; the request gets the activity and the
		// listener gets the username and password.
		LoginStringRequest request =  new LoginStringRequest(this, Request.Method.POST, login, new LoginResponseListener(this,username,password),MyVolloy.getErrorListener(this, R.layout.activity_denglu));
        requestQueue.add(request);
	}
	
	public void onLoginSuccess() {
		// Sets the "isLogin" flag before the broadcast so receivers that read it already see the
		// logged-in state.
		PreferencesUtils.putBoolean(this, "isLogin", true);
		Intent intent=new Intent();
		intent.setAction("com.mc.activity.MyBroadcastReceiver");
		intent.putExtra("isCheck", true);
		sendBroadcast(intent);
		finish();
	}
	
	private void loginWithQq() {
		shareService.doOauthVerify(this, SHARE_MEDIA.QQ, new LoginAuthListener(this));
	}
	
	private void loginWithWeibo() {
		    shareService.doOauthVerify(this, SHARE_MEDIA.SINA, new LoginToastAuthListener(this));
		    // The authorization and the Weibo profile request are started together, not one after
		    // the other.
		    shareService.getPlatformInfo(this, SHARE_MEDIA.SINA, new LoginPlatformDataListener(this));
	}

	private void loginWithWeixin() {
		    shareService.doOauthVerify(this, SHARE_MEDIA.WEIXIN, new WeixinAuthListener(this));
	}
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	 super.onActivityResult(requestCode, resultCode, data);
	  // Umeng single sign-on returns through this callback; without forwarding it to the matching
	  // handler, the OAuth flow would not finish.
	  UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
	  if(ssoHandler != null){
	     ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	 }
	}
	/**
	 * Posts the third-party open ID and platform type to the bind check; OtherAccountCheckListener
	 * handles the reply.
	 */
	void checkOtherAccount(String openId,String type){
		Map<String, String> param=new HashMap<String, String>();
		param.put("otheraccount", openId);
		param.put("othertype", type);
		MyParamsStringRequest request=new MyParamsStringRequest(Request.Method.POST, "http://www.server.example/petweb/actions/isBindUser.action?uid=isBindOtherUser", new OtherAccountCheckListener(this), MyVolloy.getErrorListener(), param);
		requestQueue.add(request);
	}
}
