/*
 * Shows one article. The title from the intent is set at once, the body is fetched by aid through
 * PageLoader and rendered from HTML, and the comment button opens CommentListActivity with the
 * same aid and title. The litpic extra is not read here.
 */
package cn.lorvaria.warmworldassist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.lorvaria.warmworldassist.util.PageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An article (extras aid, title, litpic): its title and body, and the way to its comments.
 */
public class NewsDetailActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail);
		final String aid = getIntent().getStringExtra("aid");
		final String title = getIntent().getStringExtra("title");
		initTitle(title);
		final TextView tvBody = (TextView) findViewById(R.id.tv_body);
		// The loader isn't kept in a variable, so its work starts from the constructor; any body
		// that arrives counts as something to show.
		new PageLoader(this, "http://api.example/index.php?m=Article&a=detail&aid=" + aid,
				findViewById(R.id.loading_tishi), findViewById(R.id.tv_noResult)) {
			@Override
			protected boolean show(JSONObject response) throws JSONException {
				// Html.fromHtml turns the body's markup into styled text. A missing body key
				// throws JSONException, which show passes on to PageLoader.
				tvBody.setText(Html.fromHtml(response.getString("body")));
				return true;
			}
		};
		findViewById(R.id.btn_comment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewsDetailActivity.this, CommentListActivity.class);
				intent.putExtra("aid", aid);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}
}
