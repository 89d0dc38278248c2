/*
 * Decides for each link whether WebActivity's WebView loads it. URLs with other schemes, such as
 * tel:123, are sent out as an ACTION_VIEW intent.
 */
package com.mc.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebUrlOverrideClient extends WebViewClient {
	final WebActivity webActivity;

	WebUrlOverrideClient(WebActivity webActivity) {
		this.webActivity = webActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
 
            boolean override = false;  
  
            // Only http and https pages stay in the WebView; other schemes go to the system.
            if (url.startsWith("http:") | url.startsWith("https:")) {  
  
                override = false;  
            } else {  
  
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));  
                    webActivity.startActivity(intent);  
                    // Returning true stops the WebView from loading the URL itself, since
                    // startActivity has already passed it to another app.
                    override = true;  
            }  
  
            return override;  
	}
}
