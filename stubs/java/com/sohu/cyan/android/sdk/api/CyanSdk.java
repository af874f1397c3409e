// Stand-in for the Changyan comment SDK's client: keeps topics and comments in memory for the process.
package com.sohu.cyan.android.sdk.api;

import android.content.Context;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers synchronously on the calling thread. Topic ids are 1, 2, 3... in creation order; each
 * topic's comments are kept newest first.
 */
public class CyanSdk {

    private static CyanSdk instance;

    /** Index i holds the source id of topic i + 1. */
    private final List<String> topicSourceIds = new ArrayList<String>();
    /** Index i holds the comments of topic i + 1, newest first. */
    private final List<List<Comment>> topicComments = new ArrayList<List<Comment>>();
    private long lastCommentId = 0;

    private CyanSdk() {
    }

    public static synchronized CyanSdk getInstance(Context context) {
        if (instance == null) {
            instance = new CyanSdk();
        }
        return instance;
    }

    /** Finds or makes the topic of topicSourceId and answers its id and newest pageSize comments. */
    public void loadTopic(String topicSourceId, String topicUrl, String topicTitle, String categoryId,
            int pageSize, int subSize, String orderBy, String style, int depth, int hotSize,
            CyanRequestListener<TopicLoadResp> listener) {
        int index = topicSourceIds.indexOf(topicSourceId);
        if (index == -1) {
            topicSourceIds.add(topicSourceId);
            topicComments.add(new ArrayList<Comment>());
            index = topicSourceIds.size() - 1;
        }
        List<Comment> comments = topicComments.get(index);
        TopicLoadResp resp = new TopicLoadResp();
        resp.topic_id = index + 1;
        resp.comments = new ArrayList<Comment>(comments.subList(0, Math.min(pageSize, comments.size())));
        listener.onRequestSucceeded(resp);
    }

    /** Adds a comment by the signed-in user to topic topicId; throws when there is no such topic. */
    public void submitComment(long topicId, String content, long replyId, String attachUrl,
            int clientType, float score, String metadata, CyanRequestListener<SubmitResp> listener)
            throws CyanException {
        if (topicId < 1 || topicId > topicComments.size()) {
            throw new CyanException("no topic with id " + topicId);
        }
        Passport passport = new Passport();
        passport.nickname = "用户";
        passport.img_url = "http://img.example/user.png";
        Comment comment = new Comment();
        comment.comment_id = ++lastCommentId;
        comment.content = content;
        comment.create_time = System.currentTimeMillis();
        comment.passport = passport;
        comment.ip_location = "";
        comment.score = score;
        topicComments.get((int) topicId - 1).add(0, comment);
        SubmitResp resp = new SubmitResp();
        resp.id = comment.comment_id;
        listener.onRequestSucceeded(resp);
    }
}
