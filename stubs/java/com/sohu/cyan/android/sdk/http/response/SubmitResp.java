// Stand-in for the Changyan comment SDK's answer to submitting a comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
    /** Id of the new comment. */
    public long id;
}
