/*
 * Holds a response code, a result string and a message, with plain getters and setters. The
 * no-argument constructor starts both strings empty rather than null, and the int code defaults to
 * 0. The class is Serializable.
 */
package com.prinobex.RetrofitModelClass;

import java.io.Serializable;

public class ContactUsWebViewResponseModel implements Serializable {

    private int ResponseCode;
    private String Result, ResponseMsg;

    /**
     * Empty strings let callers read Result and ResponseMsg without a null check until a setter
     * replaces them.
     */
    public ContactUsWebViewResponseModel() {
        this.ResponseMsg = "";
        this.Result = "";
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public String getResponseMsg() {
        return ResponseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        ResponseMsg = responseMsg;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
