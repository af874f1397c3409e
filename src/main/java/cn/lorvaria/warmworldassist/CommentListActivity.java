/*
 * Shows the comment thread for the item named by the intent extras "aid" and "title" through the
 * Sohu Changyan (Cyan) SDK, and lets a logged-in user post a new comment. onCreate reads the
 * extras, binds views and wires the clicks, and every onResume reloads through showData and
 * loadSDk. A successful load stores topicId, turns each comment without sub-replies into a map row
 * in listData and puts a new AppCommentAdapter on the list, or shows the empty view. Posting needs
 * at least 5 characters and a saved "uid" and sends to the stored topicId, so a post made before
 * any successful load uses 0.
 */
package cn.lorvaria.warmworldassist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorvaria.warmworldassist.adapter.AppCommentAdapter;
import cn.lorvaria.warmworldassist.util.NetTool;
import com.android.volley.RequestQueue;

import com.baidu.mobstat.StatService;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 评论
 */
public class CommentListActivity extends Activity {

    /**
     * Used by getListItemData to render each comment's create_time, which is handed to the Date
     * constructor and so treated as epoch milliseconds.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Taken from MainApplication; its only use here is cancelling the Volley requests tagged with
     * this activity in onStop.
     */
    private RequestQueue queue;
    private ListView listComment;
    /**
     * The same list instance is cleared and refilled on every successful load and handed to each
     * new adapter.
     */
    private final List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

    private Button btnCommit;
    private ProgressBar barComment;
    private ImageView btn_back;
    private EditText edtCommentContent;
    private TextView show;
    private CyanSdk sdk;
    private int intScote;
    private String appId;
    /**
     * Set as the list's empty view when a load gives no rows and on every send click.
     */
    private View empeyView;
    /**
     * The topic id from this screen's most recent successful load. Submitting uses it, so it is 0
     * until a load succeeds.
     */
    public long topicId = 0;
    private String title;
    private ProgressDialog mProDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_detail_comment_page);

        queue = MainApplication.queue;
        sdk = CyanSdk.getInstance(this);// 搜狐畅言

        // Used as the topic source id for loadTopic and passed on to the adapter; it is null if
        // the extra is missing.
        appId = getIntent().getStringExtra("aid");
        title = getIntent().getStringExtra("title");

        // findView must run first, because intView attaches listeners to the buttons it looks up.
        findView();
        intView();

    }

    /**
     * When offline, no request is made: the progress bar is hidden and the list keeps whatever it
     * already shows.
     */
    private void loadSDk() {
        if (NetTool.isConnecting(getApplicationContext())) {
            sdk.loadTopic(appId, "", title, null, 50, 1, null, "", 1, 5, new CyanRequestListener<TopicLoadResp>() {

                @Override
                public void onRequestFailed(CyanException exception) {
                    // On failure, topicId and the current adapter are left as they were and only
                    // the loading state is cleared.
                    listComment.setVisibility(View.VISIBLE);
                    barComment.setVisibility(View.GONE);
                }

                @Override
                public void onRequestSucceeded(TopicLoadResp data) {
                    // Stored before filtering, so later submits target this topic even when none
                    // of its comments becomes a row.
                    topicId = data.topic_id;
                    barComment.setVisibility(View.GONE);
                    List<Comment> latest = data.comments;// 读取最新评论栏评论
                    // Cleared before refilling so that a reload after a post does not repeat rows.
                    listData.clear();

                    if (latest != null) {
                        // 拼接数据
                        for (Comment comment : latest) {
                            // Each call builds a fresh map, and only the second one is added; null
                            // means the comment has sub-replies and is skipped, so 3 comments of
                            // which one has replies give 2 rows.
                            if (getListItemData(comment) != null)
                                listData.add(getListItemData(comment));
                        }
                    }

                    if (listData != null && listData.size() != 0) {

                        // A new adapter is built on each load, so it always gets the current
                        // topicId.
                        AppCommentAdapter appListAdapter = new
                                AppCommentAdapter(CommentListActivity.this, listData, listComment, appId, topicId);
                        listComment.setAdapter(appListAdapter);
                        listComment.setVisibility(View.VISIBLE);
                        barComment.setVisibility(View.GONE);
                    } else {
                        // The progress bar was already hidden above, so only the empty view is set
                        // here.
                        listComment.setEmptyView(empeyView);
                    }

                }

            });
        } else {
            listComment.setVisibility(View.VISIBLE);
            barComment.setVisibility(View.GONE);
        }
    }

    // 只保留没有子回复的评论，否则返回 null
    private HashMap<String, Object> getListItemData(Comment comment) {
        HashMap<String, Object> map = new HashMap<String, Object>();

        // comment.comments and comment.passport are dereferenced without checks, so both must be
        // non-null.
        if (comment.comments.size() == 0) {
            map.put("usericon", comment.passport.img_url);
            map.put("id", comment.comment_id);
            map.put("nickname", comment.passport.nickname);
            map.put("score", comment.score);
            // "id" and "commendid" both hold the same comment_id.
            map.put("commendid", comment.comment_id);
            map.put("count", comment.support_count);
            map.put("time", sdf.format(new Date(comment.create_time)));
            map.put("content", comment.content);
            map.put("from", comment.ip_location);
            map.put("reply_count", comment.reply_count);
        } else {
            map = null;
        }
        return map;
    }

    private void findView() {
        listComment = (ListView) findViewById(R.id.app_comment_list);
        barComment = (ProgressBar) findViewById(R.id.loading_tishi);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        edtCommentContent = (EditText) findViewById(R.id.et_comment_content);
        btnCommit = (Button) findViewById(R.id.btn_send);

    }

    private void intView() {
        // Looked up here rather than in findView, before any listener can use it.
        empeyView = findViewById(R.id.emety);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts raw characters, spaces included: 4 characters show the toast, 5 are sent.
                if (edtCommentContent.getText().toString().length() < 5) {
                    Toast.makeText(getApplicationContext(), "评论最少5个字哦", Toast.LENGTH_SHORT).show();
                } else {
                    CommitCommentSdk();
                }
                // Runs on every click, whether or not the text passed the length check.
                listComment.setEmptyView(empeyView);
            }
        });
    }

    private void CommitCommentSdk() {
        // A cancelable, indeterminate dialog; each branch below dismisses it, including the SDK
        // callbacks.
        mProDialog = ProgressDialog.show(this, null, "正在发送,请稍等...", true, true);
        mProDialog.setCancelable(true);
        mProDialog.setCanceledOnTouchOutside(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtCommentContent.getWindowToken(), 0);

        // A uid of -1, the default, means no login is stored, and the user is sent to
        // LoginActivity instead of posting.
        SharedPreferences sp = getSharedPreferences("warmworldassist", MODE_PRIVATE);
        int uid = sp.getInt("uid", -1);
        if (uid != -1) {
            try {
                if (NetTool.isConnecting(getApplicationContext())) {
                    // Posts to topicId from the latest successful load.
                    sdk.submitComment(topicId, edtCommentContent.getText().toString(), 0, "", 42, 5, "metadata", new CyanRequestListener<SubmitResp>
                            () {
                        @Override
                        public void onRequestSucceeded(SubmitResp response) {
                            // 评论成功
                            mProDialog.dismiss();
                            Toast.makeText(CommentListActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

                            //装载sdk
                            CommentListActivity.this.loadSDk();
                            //评论完成评论内容清空
                            edtCommentContent.setText("");

                        }

                        @Override
                        public void onRequestFailed(CyanException exception) {
                            // 评论失败
                            mProDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "评论失败", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    mProDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "网络断开啦", Toast.LENGTH_SHORT).show();
                }

            } catch (CyanException e) {
                mProDialog.dismiss();
                Toast.makeText(this, "请检查手机时间和时区是否正确", Toast.LENGTH_SHORT).show();
            }

        } else {
            mProDialog.dismiss();
            // After login, returning to this screen runs onResume, which reloads the list; the
            // typed text is kept.
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        queue.cancelAll(this);
    }

    private void showData() {
        // Because this runs on every resume, the list is also refreshed after coming back from
        // LoginActivity.
        loadSDk();
    }

    @Override
    public void onResume() {
        super.onResume();
        showData();

        // Paired with onPageEnd under the same page name in onPause.
        MobclickAgent.onPageStart("CommentListActivity"); // 统计页面
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CommentListActivity");
        StatService.onPause(this);
    }
}
