/*
 * Shows a web page whose title and address come from the launching intent's webtitle and weburl
 * extras. A missing connection only raises a toast, and the load is still attempted.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.lorvaria.warmworldassist.util.NetTool;

/**
 * A web page (extras webtitle, weburl).
 */
public class GGWebActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gg_web);
		initTitle(getIntent().getStringExtra("webtitle"));
		if (!NetTool.isConnecting(this)) {
			Toast.makeText(this, "网络断开啦", Toast.LENGTH_SHORT).show();
		}
		WebView webView = (WebView) findViewById(R.id.webview);
		// Links open in the page itself rather than in the browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("weburl"));
	}
}
