/*
 * No-argument callback whose onSelected is invoked to signal a selection.
 */
package com.dravenix.weibo.widget;

public interface OnSelectionListener{
	public void onSelected();
}
