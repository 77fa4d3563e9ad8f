/*
 * Gson target for getHealthFacilityList: a Status flag, a Message and a list of facilities. Each
 * facility has an Id, a Title, a Detail and the codes of its tehsil and district. Data is null
 * when the key is absent.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope for the health facilities. Each entry is copied into a HealthFacility row.
 */
public class HealthFacilityResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("Data")
    @Expose
    private List<HealthFacilityDetm> data = null;

    /**
     * Boxed, so null when Status is absent; unboxing it in a condition then throws
     * NullPointerException.
     */
    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<HealthFacilityDetm> getData() {
        return data;
    }

    /**
     * TehsilCode and DistrictCode are the codes held in the Detail of TehsilModel and
     * DistrictsModel.
     */
    public class HealthFacilityDetm {
        @SerializedName("Id")
        @Expose
        private Integer id;
        @SerializedName("Title")
        @Expose
        private String title;
        @SerializedName("Detail")
        @Expose
        private String detail;
        /**
         * Text, like the Detail codes it matches, so comparing them needs no number parsing.
         */
        @SerializedName("TehsilCode")
        @Expose
        private String tehsilCode;
        @SerializedName("DistrictCode")
        @Expose
        private String districtCode;

        public Integer getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public String getTehsilCode() {
            return tehsilCode;
        }

        public String getDistrictCode() {
            return districtCode;
        }
    }
}
