/*
 * Result of a file upload: the server file id and its full path. Per the field comments in
 * ProductComments and RelComment, their images lists hold this fileId.
 */
package com.britevel.cre.crv.ewj.bean;

/**
 * 上传文件结果
 */
public class UploadResultBean {
    private String fileId;
    private String fullpath;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFullpath() {
        return fullpath;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }
}
