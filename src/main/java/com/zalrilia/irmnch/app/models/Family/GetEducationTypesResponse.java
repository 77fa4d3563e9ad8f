/*
 * Models a Gson-parsed response envelope: Status, Message, MessageDetail and StatusCode describe
 * the outcome of the call, and Data carries a list of lookup entries. Each entry, a Datum, pairs
 * an English and an Urdu name for both the item and the master list it belongs to. Each entry also
 * carries the two ids that tie the item to that list.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEducationTypesResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MessageDetail")
    @Expose
    private String messageDetail;
    @SerializedName("StatusCode")
    @Expose
    private Integer statusCode;
    /**
     * Starts as null and stays null when the response has no Data key, so callers check for null
     * before iterating. An empty JSON array gives an empty list instead.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public void setMessageDetail(String messageDetail) {
        this.messageDetail = messageDetail;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Datum is a non-static inner class, so each instance is tied to an enclosing
     * GetEducationTypesResponse.
     */
    public class Datum {

        /**
         * ObjectListDetailId identifies this entry and ObjectListMasterId the list it belongs to,
         * so several entries can share one master id and the same master names.
         */
        @SerializedName("ObjectListDetailId")
        @Expose
        private Integer objectListDetailId;
        @SerializedName("ObjectListMasterId")
        @Expose
        private Integer objectListMasterId;

        /**
         * NameUrdu and Name are separate keys, so either can come back null independently of the
         * other.
         */
        @SerializedName("NameUrdu")
        @Expose
        private String nameUrdu;

        @SerializedName("Name")
        @Expose
        private String name;
        @SerializedName("MasterName")
        @Expose
        private String masterName;
        @SerializedName("MasterNameUrdu")
        @Expose
        private String masterNameUrdu;

        public String getNameUrdu() {
            return nameUrdu;
        }

        public void setNameUrdu(String nameUrdu) {
            this.nameUrdu = nameUrdu;
        }

        public Integer getObjectListDetailId() {
            return objectListDetailId;
        }

        public void setObjectListDetailId(Integer objectListDetailId) {
            this.objectListDetailId = objectListDetailId;
        }

        public Integer getObjectListMasterId() {
            return objectListMasterId;
        }

        public void setObjectListMasterId(Integer objectListMasterId) {
            this.objectListMasterId = objectListMasterId;
        }

        public String getMasterName() {
            return masterName;
        }

        public void setMasterName(String masterName) {
            this.masterName = masterName;
        }

        public String getMasterNameUrdu() {
            return masterNameUrdu;
        }

        public void setMasterNameUrdu(String masterNameUrdu) {
            this.masterNameUrdu = masterNameUrdu;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
