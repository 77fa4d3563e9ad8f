package com.zalrilia.irmnch.app.models.Locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope for the list of union councils (UCs). Data stays null when the key is absent.
 */
public class UCResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Data")
    @Expose
    private List<UCDatum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<UCDatum> getData() {
        return data;
    }

    public class UCDatum {
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Title")
        @Expose
        private String title;
        /**
         * The code of the tehsil the UC belongs to.
         */
        @SerializedName("Detail")
        @Expose
        private String detail;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }
    }
}
