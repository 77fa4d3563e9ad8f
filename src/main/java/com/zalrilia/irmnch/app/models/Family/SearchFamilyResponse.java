/*
 * Gson target for SearchFamily in GetDataService: a Status flag, two message texts and one Datum
 * per family found. Each Datum holds the family's ids, MrNo and address and its head's name and
 * CNIC. It carries the same six values as FamilyDataParceable, the form in which search results
 * reach SearchResultFragment.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer to a family search: one entry per matching family head. Status is false when nothing
 * matched.
 */
public class SearchFamilyResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Message")
    @Expose
    private String message;
    @SerializedName("MessageDetail")
    @Expose
    private String messageDetail;
    /**
     * Null when the answer has no Data key.
     */
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageDetail() {
        return messageDetail;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * LeaderId is the head's FamilyMemberId.
     */
    public class Datum {
        /**
         * An Integer here, while FamilyDataParceable keeps FamilyId as text that
         * SearchResultFragment turns back into an int with Integer.parseInt.
         */
        @SerializedName("FamilyId")
        @Expose
        private Integer familyId;
        @SerializedName("MrNo")
        @Expose
        private String mrNo;
        @SerializedName("Address")
        @Expose
        private String address;
        @SerializedName("LeaderId")
        @Expose
        private Integer leaderId;
        @SerializedName("LeaderName")
        @Expose
        private String leaderName;
        /**
         * The head's CNIC, shown in each result row.
         */
        @SerializedName("LeaderCNIC")
        @Expose
        private String leaderCNIC;

        public Integer getFamilyId() {
            return familyId;
        }

        public String getMrNo() {
            return mrNo;
        }

        public String getAddress() {
            return address;
        }

        public Integer getLeaderId() {
            return leaderId;
        }

        public String getLeaderName() {
            return leaderName;
        }

        public String getLeaderCNIC() {
            return leaderCNIC;
        }
    }
}
