/*
 * Holds the reply to the LoadZipFile request: a success flag, an error code and message, a version
 * name and a link, each read and written through plain accessors.
 */
package com.bradetro.ar.model;

public class ZipFileObject {
    private int ErrCode;
    private boolean IsSuccess;
    private String VersionName;
    private String ErrMessage;
    private String Link;

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    /**
     * Unlike UpdateViewObject, the success getter here is named isSuccess rather than isIsSuccess.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getVersionName() {
        return VersionName;
    }

    public void setVersionName(String versionName) {
        VersionName = versionName;
    }

    public String getErrMessage() {
        return ErrMessage;
    }

    public void setErrMessage(String errMessage) {
        ErrMessage = errMessage;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }
}
