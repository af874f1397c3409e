/*
 * Robolectric tests of commenting, login and the article screen. Comment screens are opened per
 * article id through an intent, then text is typed and the send button clicked. Outcomes are read
 * from toasts, from started activities and from the preferences file that holds a logged-in uid.
 * Steps that depend on an answer from the network wait with Stub.await until a condition holds.
 */
package cn.lorvaria.warmworldassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	@Test
	public void sendRefusesShortCommentAndAsksForLogin() {
		Activity activity = comments("c1");
		// The empty view must be showing right after the screen opens.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emety).getVisibility());
		// Four characters are below the five-character minimum, so sending is refused with a
		// toast.
		send(activity, "好玩好玩");
		assertEquals("评论最少5个字哦", ShadowToast.getTextOfLatestToast());
		// Six characters pass the length check. With no uid stored, the screen starts
		// LoginActivity instead of sending.
		send(activity, "很好玩的游戏");
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sendWithUidPostsComment() throws Exception {
		// A stored uid counts as logged in, so the comment is posted.
		preferences().edit().putInt("uid", 3).commit();
		Activity activity = comments("c2");
		send(activity, "很好玩的游戏");
		ListView list = (ListView) activity.findViewById(R.id.app_comment_list);
		Stub.await(() -> list.getChildCount() > 0);
		// The posted text must appear as the first row, and the input field must be cleared.
		assertEquals("很好玩的游戏", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText());
		assertEquals(0, ((EditText) activity.findViewById(R.id.et_comment_content)).length());
	}

	@Test
	public void sendAfterOfflineOpenLeavesOtherArticles() {
		preferences().edit().putInt("uid", 3).commit();
		// c3 is opened while online, and c4 while offline. After the network is restored, a send
		// from c4 must not post under c3, which must still list nothing when reopened.
		comments("c3");
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Kept so that the same network can be restored after the offline open.
		NetworkInfo online = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		Activity other = comments("c4");
		shadowOf(manager).setActiveNetworkInfo(online);
		send(other, "很好玩的游戏");
		assertEquals(0, ((ListView) comments("c3").findViewById(R.id.app_comment_list)).getCount());
	}

	@Test
	public void loginStoresUid() throws Exception {
		Stub.start();
		Activity activity = Robolectric.setupActivity(LoginActivity.class);
		EditText password = (EditText) activity.findViewById(R.id.et_password);
		View login = activity.findViewById(R.id.btn_login);
		login.performClick();
		// Both fields empty gives this toast.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_username)).setText("test");
		password.setText("wrong");
		login.performClick();
		// A wrong password is answered with an error toast and leaves no uid stored.
		Stub.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(preferences().contains("uid"));
		password.setText("123456");
		login.performClick();
		// With the right password the screen finishes and uid 3 is saved.
		Stub.await(activity::isFinishing);
		assertEquals(3, preferences().getInt("uid", -1));
	}

	@Test
	public void articleShowsBodyAndOpensComments() throws Exception {
		Stub.start();
		// The detail screen takes the article id, title and picture through extras.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("aid", "12")
				.putExtra("title", "染色技巧").putExtra("litpic", "http://img.example/12.png");
		Activity activity = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		TextView body = (TextView) activity.findViewById(R.id.tv_body);
		// The body is loaded for the article id passed in.
		Stub.await(() -> body.getText().toString().contains("正文 12"));
		activity.findViewById(R.id.btn_comment).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The comment button opens the comment list for the same article id and title.
		assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("12", started.getStringExtra("aid"));
		assertEquals("染色技巧", started.getStringExtra("title"));
	}

	/**
	 * Opens a comment screen for one article id and runs it through create, start and resume.
	 */
	private static Activity comments(String aid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
				.putExtra("aid", aid).putExtra("title", "评论");
		return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
	}

	private static void send(Activity activity, String text) {
		((EditText) activity.findViewById(R.id.et_comment_content)).setText(text);
		activity.findViewById(R.id.btn_send).performClick();
	}

	/**
	 * The preferences file the app keeps the uid in; tests write it and read it directly.
	 */
	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("warmworldassist", Context.MODE_PRIVATE);
	}
}
