package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to removing a family member. Status is false, with the reason in MessageDetail, when
 * nothing was changed.
 */
public class DeleteFamilyMemberResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("MessageDetail")
    @Expose
    private String messageDetail;

    public Boolean getStatus() {
        return status;
    }

    public String getMessageDetail() {
        return messageDetail;
    }
}
