/*
 * Holds the reply to the UpdateViewVideo request: an error code, an error message and a success
 * flag, each with a plain getter and setter.
 */
package com.bradetro.ar.model;

public class UpdateViewObject {
    private int ErrCode;
    private String ErrMessage;
    private boolean IsSuccess;

    public int getErrCode() {
        return ErrCode;
    }

    public void setErrCode(int errCode) {
        ErrCode = errCode;
    }

    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        IsSuccess = isSuccess;
    }

    public String getErrMessage() {
        return ErrMessage;
    }

    public void setErrMessage(String errMessage) {
        ErrMessage = errMessage;
    }
}
