/*
 * Base post type for subclasses, holding an author, text, raw lists of pictures and comments, and
 * a deleted flag. The class can be extended, but every method is final, so subclasses add fields
 * without changing these accessors. The lists are stored by reference.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;
import java.util.List;

public class BaseWeibo implements Serializable {
    private User author;
    private boolean deleted;

    private List comments;

    private String content;
    private List pictures;

    public final String getContent() {
	return this.content;
    }

    public final void setAuthor(User author) {
	this.author = author;
    }

    public final void setContent(String content) {
	this.content = content;
    }

    public final void setPictures(List pictures) {
	this.pictures = pictures;
    }

    public final List getPictures() {
	return this.pictures;
    }

    public final void setComments(List comments) {
	this.comments = comments;
    }

    public final boolean isDeleted() {
	return this.deleted;
    }

    /**
     * One-way: no method clears the flag, so a post once marked stays deleted.
     */
    public final void markDeleted() {
	this.deleted = true;
    }

    public final User getAuthor() {
	return this.author;
    }

    public final List getComments() {
	return this.comments;
    }
}
