package com.zalrilia.irmnch.app.models.Locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope for the list of tehsils. Data stays null when the key is absent.
 */
public class TehsilResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Data")
    @Expose
    private List<TehsilDatum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<TehsilDatum> getData() {
        return data;
    }

    public class TehsilDatum {
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Title")
        @Expose
        private String title;
        /**
         * The tehsil's numeric code, which contains its district's code.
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
