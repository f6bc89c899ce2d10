package com.lanvitia.peopledesk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of every encrypted response: "result" holds the encrypted payload, which
 * LanvitiaRestDataHelper decrypts before handing it to the caller.
 */
public class CommonResult {

    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return PojoUtils.checkResult(result);
    }

    public void setResult(String result) {
        this.result = result;
    }
}
