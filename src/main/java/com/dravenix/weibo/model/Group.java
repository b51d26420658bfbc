/*
 * Holds a group's numeric id, name and an error message. The id is a primitive long that reads 0
 * until set.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

public final class Group implements Serializable {
    private long groupId;
    private String groupName;
    private String errorMsg;

    public final long getGroupId() {
	return this.groupId;
    }

    public final void setGroupId(long groupId) {
	this.groupId = groupId;
    }

    public final void setGroupName(String groupName) {
	this.groupName = groupName;

    }

    public final String getGroupName() {
	return this.groupName;
    }

    public final void setErrorMsg(String errorMsg) {
	this.errorMsg = errorMsg;

    }

    public final String getErrorMsg() {
	return this.errorMsg;
    }

    @Override
    public final String toString() {
	return "Group [id=" + groupId + ",name= " + this.groupName + ",error= " + this.errorMsg + " ]";
    }
}
