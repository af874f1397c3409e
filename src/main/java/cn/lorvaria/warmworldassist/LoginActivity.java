/*
 * Collects a username and password and sends them as URL-encoded query parameters of a GET request
 * on the app's shared Volley queue. An answer carrying uid stores that uid in the private
 * preferences and closes the screen. Any other answer shows its message field in a toast, and a
 * network or parse failure shows a fixed toast.
 */
package cn.lorvaria.warmworldassist;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Signs the user in and keeps the uid in the warmworldassist preferences, where the comment
 * screen looks for it.
 */
public class LoginActivity extends BaseActivity {
	private EditText etUsername;
	private EditText etPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		initTitle("登录");
		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = etUsername.getText().toString();
				String password = etPassword.getText().toString();
				// Empty fields are rejected before any request is made; the text isn't trimmed, so
				// a field holding only spaces passes this check.
				if (username.length() == 0 || password.length() == 0) {
					Toast.makeText(LoginActivity.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					login(username, password);
				}
			}
		});
	}

	private void login(String username, String password) {
		String url;
		try {
			// Encoding each value keeps characters such as & or = in a name from splitting the
			// query; for example a&b is sent as a%26b.
			url = "http://api.example/index.php?m=Member&a=login&username="
					+ URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported on the platform, so this branch only turns the checked
			// exception into an unchecked one.
			throw new IllegalStateException(e);
		}
		// The listeners run on the main thread when Volley delivers the answer, after login has
		// already returned.
		MainApplication.queue.add(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (response.has("uid")) {
					// commit writes synchronously before finish, so a screen that reads the
					// preference after this one closes sees the new uid. optInt gives 0 if uid is
					// not a number.
					getSharedPreferences("warmworldassist", MODE_PRIVATE).edit().putInt("uid", response.optInt("uid")).commit();
					finish();
				} else {
					Toast.makeText(LoginActivity.this, response.optString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(LoginActivity.this, "网络状态不好哦,请检查网络是否正常", Toast.LENGTH_SHORT).show();
			}
		}));
	}
}
