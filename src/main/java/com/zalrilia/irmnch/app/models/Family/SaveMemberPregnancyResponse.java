package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to SaveMemberPregnancy. Only the outcome is read.
 */
public class SaveMemberPregnancyResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;

    public Boolean getStatus() {
        return status;
    }
}
