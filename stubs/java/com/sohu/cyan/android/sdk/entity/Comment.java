// Stand-in for the Changyan comment SDK's comment.
package com.sohu.cyan.android.sdk.entity;

import java.util.ArrayList;
import java.util.List;

public class Comment {
    public long comment_id;
    public String content;
    /** Milliseconds since the epoch. */
    public long create_time;
    public Passport passport;
    /** Replies to this comment. */
    public List<Comment> comments = new ArrayList<Comment>();
    public String ip_location;
    public float score;
    public int support_count;
    public int reply_count;
}
