package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to saving families and to the family list of a UC. Data holds the families as the server
 * keeps them, with their server FamilyId, in the order they were sent.
 */
public class SaveFamilyResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Data")
    @Expose
    private List<FamilyData> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<FamilyData> getData() {
        return data;
    }
}
