/*
 * Gson target for the member answers of getAllFamilyMembers, GetFamilyMember and
 * AddFamilyAllMember in GetDataService. The envelope carries a Status flag and a list of Datum,
 * one per member. Each Datum holds the member's identity, relation, lookup ids and a nested list
 * of GetLMPModel pregnancy records. Every field is a boxed type, so a key that is missing or sent
 * as null reads back as null, and unboxing such a value into an int throws NullPointerException.
 * There are no setters; only Gson fills the fields.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response envelope for family members: the members of a UC, of one family, or the members just
 * saved (then with their server FamilyMemberId). Data stays null when the key is absent.
 */
public class GetFamilyMemberResponse {
    @SerializedName("Status")
    @Expose
    private Boolean status;
    @SerializedName("Data")
    @Expose
    private List<Datum> data = null;

    public Boolean getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }

    /**
     * One member, with the keys FamilyMemberBody sends. RelationTypeId 0 marks the family head.
     */
    public class Datum {
        /**
         * The server's id for the member; RemoveFamilyMember takes this id, and
         * SearchFamilyResponse's LeaderId holds the head's.
         */
        @SerializedName("FamilyMemberId")
        @Expose
        private Integer familyMemberId;
        /**
         * The family's server id, the same FamilyId that search results carry.
         */
        @SerializedName("FamilyId")
        @Expose
        private Integer familyId;
        /**
         * The family's MR number; GetFamilyMember queries by it, and a saved member with FamilyId
         * 0 is joined to a family by it.
         */
        @SerializedName("MrNo")
        @Expose
        private String mrNo;
        @SerializedName("FullName")
        @Expose
        private String fullName;
        @SerializedName("FatherName")
        @Expose
        private String fatherName;
        @SerializedName("CNIC")
        @Expose
        private String cNIC;
        @SerializedName("ContactNo")
        @Expose
        private String contactNo;
        /**
         * Any value other than 0 is an Id from the relation types list.
         */
        @SerializedName("RelationTypeId")
        @Expose
        private Integer relationTypeId;
        /**
         * Dates come as yyyy-MM-dd'T'HH:mm:ss; UtilsLocal.parseDob turns them into the app's M/d/yyyy.
         */
        @SerializedName("DOB")
        @Expose
        private String dOB;
        @SerializedName("Gender")
        @Expose
        private String gender;
        @SerializedName("MaritalStatus")
        @Expose
        private String maritalStatus;
        /**
         * Education, profession, language, birth location and school type each hold an Id from
         * their lookup list in GetDataService, all read as GetEducationTypesResponse.
         */
        @SerializedName("EducationId")
        @Expose
        private Integer educationId;
        @SerializedName("ProfessionId")
        @Expose
        private Integer professionId;
        @SerializedName("OtherProfessionText")
        @Expose
        private String otherProfessionText;
        @SerializedName("LanguageId")
        @Expose
        private Integer languageId;
        @SerializedName("BirthLocationId")
        @Expose
        private Integer birthLocationId;
        @SerializedName("BirthLocationName")
        @Expose
        private String birthLocationName;
        @SerializedName("SchoolTypeId")
        @Expose
        private Integer schoolTypeId;
        /**
         * Boolean rather than boolean, so an absent IsSchoolGoing is null, not false.
         */
        @SerializedName("IsSchoolGoing")
        @Expose
        private Boolean schoolGoing;
        @SerializedName("IsActive")
        @Expose
        private Boolean isActive;
        @SerializedName("Remarks")
        @Expose
        private String remarks;
        /**
         * The same key FamilyMemberBody sends the card picture under.
         */
        @SerializedName("ChildImmunizationCardPicture")
        @Expose
        private String imunizationCardPicture;
        /**
         * The member's pregnancy records, oldest first, so the last one is the current one. Empty, not
         * null, for a member without records.
         */
        @SerializedName("FamilyMemberPregnancyDetail")
        @Expose
        private List<GetLMPModel> familyMemberPregnancyDetail = null;

        public Integer getFamilyMemberId() {
            return familyMemberId;
        }

        public Integer getFamilyId() {
            return familyId;
        }

        public String getMrNo() {
            return mrNo;
        }

        public String getFullName() {
            return fullName;
        }

        public String getFatherName() {
            return fatherName;
        }

        public String getCNIC() {
            return cNIC;
        }

        public String getContactNo() {
            return contactNo;
        }

        public Integer getRelationTypeId() {
            return relationTypeId;
        }

        /**
         * The raw server text, e.g. 2001-03-09T00:00:00, which parseDob turns into 3/9/2001.
         */
        public String getDOB() {
            return dOB;
        }

        public String getGender() {
            return gender;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public Integer getEducationId() {
            return educationId;
        }

        public Integer getProfessionId() {
            return professionId;
        }

        public String getOtherProfessionText() {
            return otherProfessionText;
        }

        public Integer getLanguageId() {
            return languageId;
        }

        public Integer getBirthLocationId() {
            return birthLocationId;
        }

        public String getBirthLocationName() {
            return birthLocationName;
        }

        public Integer getSchoolTypeId() {
            return schoolTypeId;
        }

        public Boolean getSchoolGoing() {
            return schoolGoing;
        }

        public Boolean getIsActive() {
            return isActive;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getImunizationCardPicture() {
            return imunizationCardPicture;
        }

        /**
         * Take the current record with get(size() - 1): for three records that is index 2; an
         * empty list has none, so check isEmpty() first.
         */
        public List<GetLMPModel> getFamilyMemberPregnancyDetail() {
            return familyMemberPregnancyDetail;
        }
    }
}
