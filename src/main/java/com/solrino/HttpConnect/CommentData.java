/*
 * Wraps a list of comments with no status code or message.
 */
package com.solrino.HttpConnect;

import java.util.List;

/**
 * Response of topdriver/coach/comments.
 */
public class CommentData {

	private List<Comment> data;

	public List<Comment> getData() {
		return data;
	}
}
