/*
 * Declares two callbacks, onFinish and onFailure, that take no arguments and return nothing.
 */
package com.dravenix.weibo.activity;

public interface TaskCallback {

    public void onFinish();

    public void onFailure();

}
