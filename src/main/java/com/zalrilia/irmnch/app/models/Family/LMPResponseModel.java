/*
 * Reads a response envelope whose Data object carries only a FamilyMemberPregnancyDetailId,
 * alongside Status, Message and StatusCode. Every field is boxed, so any missing key leaves its
 * field null.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LMPResponseModel {

    @SerializedName("Status")
    @Expose
    public Boolean status;
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("StatusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("Data")
    @Expose
    public LmpModelData Data;

    public class LmpModelData{

        @SerializedName("FamilyMemberPregnancyDetailId")
        @Expose
        public Integer FamilyMemberPregnancyDetailId;

    }

}
