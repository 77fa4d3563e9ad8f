/*
 * Gson target for getAllDistricts: a Status flag and one Datum per district with its Id, Title and
 * a Detail code.
 */
package com.zalrilia.irmnch.app.models.Locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope for the list of districts. Data stays null when the key is absent.
 */
public class DistrictsResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    /**
     * Null if Status is absent.
     */
    public Boolean getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Title")
        @Expose
        private String title;
        /**
         * The district's numeric code.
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

        /**
         * Returned as text, but getAllTehsils takes districtCode as an int, so Integer.parseInt is
         * needed before querying tehsils by it.
         */
        public String getDetail() {
            return detail;
        }
    }
}
