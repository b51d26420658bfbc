/*
 * Value holder for one multipart part: file name, raw bytes, form field name and MIME type, all
 * fixed by the constructor. HttpHelper.upload writes them into the part's headers and body.
 */
package com.dravenix.weibo.model;

import java.io.Serializable;

/**
 * One file part of a multipart upload. data is null when the file could not be read.
 */
public final class UploadFile implements Serializable {
    private String fileName;
    private byte[] data;
    private String fieldName;
    private String contentType;

    public UploadFile(String fileName, byte[] data, String fieldName, String contentType) {
	this.fileName = fileName;
	this.data = data;
	this.fieldName = fieldName;
	this.contentType = contentType;
    }

    public final String getFileName() {
	return this.fileName;
    }

    /**
     * Returns the stored array itself, so changes made to it show up in a later upload.
     */
    public final byte[] getData() {
	return this.data;
    }

    public final String getFieldName() {
	return this.fieldName;
    }

    public final String getContentType() {
	return this.contentType;
    }
}
