/*
 * Holds one family member's record as a Gson-mapped body whose fields are matched to JSON keys by
 * @SerializedName, not by their Java names. The getters and setters only read and write fields,
 * with no validation or derived state, so whatever a caller sets is what gets serialized. Code
 * values such as education, profession, language, school type and birth location are primitive
 * ints that default to 0. Identity values such as FamilyMemberId, FamilyId, RelationTypeId and
 * IsActive are Integer and stay null until set.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FamilyMemberBody {
    @SerializedName("FamilyMemberId")
    @Expose
    private Integer familyMemberId;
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
    @SerializedName("RelationTypeId")
    @Expose
    private Integer relationTypeId;
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @SerializedName("Gender")
    @Expose
    private String gender;
    @SerializedName("MaritalStatus")
    @Expose
    private String maritalStatus;
    @SerializedName("MigrationDate")
    @Expose
    private String migrationDate;
    @SerializedName("ReasonForMigration")
    @Expose
    private String reasonForMigration;
    @SerializedName("FamilyId")
    @Expose
    private Integer familyId;
    @SerializedName("IsActive")
    @Expose
    private Integer isActive;
    /**
     * The JSON key is ChildImmunizationCardPicture, while the field and its accessors drop the
     * Child prefix. The field is public, so it can be written directly as well as through
     * setImunizationCardPicture.
     */
    @SerializedName("ChildImmunizationCardPicture")
    @Expose
    public String ImunizationCardPicture;
    /**
     * EducationId and the later education field are separate keys, EducationId and Education, so
     * setting one leaves the other unchanged. Gson always writes primitive int fields like this
     * one, as 0 when never set. Integer and String fields left null are dropped under Gson's
     * default settings.
     */
    @SerializedName("EducationId")
    @Expose
    private int EducationId;
    @SerializedName("MrNo")
    @Expose
    private String MrNo;
    /**
     * As a primitive boolean this is false unless set, and its accessors take the bean form
     * isSchoolGoing/setSchoolGoing.
     */
    @SerializedName("IsSchoolGoing")
    @Expose
    private boolean IsSchoolGoing;
    @SerializedName("LanguageId")
    @Expose
    private int LanguageId;
    @SerializedName("ProfessionId")
    @Expose
    private int ProfessionId;
    @SerializedName("BirthLocationId")
    @Expose
    private int BirthLocationId;
    @SerializedName("BirthLocationName")
    @Expose
    private String BirthLocationName;
    @SerializedName("SchoolTypeId")
    @Expose
    private int SchoolTypeId;

    public String getImunizationCardPicture() {
        return ImunizationCardPicture;
    }

    public void setImunizationCardPicture(String imunizationCardPicture) {
        ImunizationCardPicture = imunizationCardPicture;
    }

    public String getMrNo() {
        return MrNo;
    }

    public void setMrNo(String mrNo) {
        MrNo = mrNo;
    }

    public boolean isSchoolGoing() {
        return IsSchoolGoing;
    }

    public void setSchoolGoing(boolean schoolGoing) {
        IsSchoolGoing = schoolGoing;
    }

    /**
     * Both setSchoolTypeId overloads write the same int field: this one takes a primitive, and the
     * Integer overload further down unboxes its argument.
     */
    public void setSchoolTypeId(int schoolTypeId) {
        SchoolTypeId = schoolTypeId;
    }

    public int getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(int languageId) {
        LanguageId = languageId;
    }

    public int getEducationId() {
        return EducationId;
    }

    public void setEducationId(int educationId) {
        EducationId = educationId;
    }

    public int getProfessionId() {
        return ProfessionId;
    }

    /**
     * Takes an Integer but stores it into an int, so a null argument throws NullPointerException
     * on unboxing.
     */
    public void setProfessionId(Integer professionId) {
        ProfessionId = professionId;
    }

    /**
     * getcNIC/setcNIC here and getCNIC/setCNIC further down both use the single cNIC field, so
     * either pair sees what the other wrote.
     */
    public String getcNIC() {
        return cNIC;
    }

    public void setcNIC(String cNIC) {
        this.cNIC = cNIC;
    }

    /**
     * getdOB/setdOB and getDOB/setDOB share the dOB field, which holds the date exactly as the
     * string from JSON, with no parsing.
     */
    public String getdOB() {
        return dOB;
    }

    public void setdOB(String dOB) {
        this.dOB = dOB;
    }

    public int getBirthLocationId() {
        return BirthLocationId;
    }

    public void setBirthLocationId(int birthLocationId) {
        BirthLocationId = birthLocationId;
    }

    public String getBirthLocationName() {
        return BirthLocationName;
    }

    public void setBirthLocationName(String birthLocationName) {
        BirthLocationName = birthLocationName;
    }

    /**
     * Returns the int field boxed, so the result is never null; when nothing was set it is 0.
     */
    public Integer getSchoolTypeId() {
        return SchoolTypeId;
    }

    /**
     * A null argument throws NullPointerException here, because the value is unboxed into the int
     * field.
     */
    public void setSchoolTypeId(Integer schoolTypeId) {
        SchoolTypeId = schoolTypeId;
    }

    @SerializedName("Education")
    @Expose
    private int education;

    @SerializedName("Profession")
    @Expose
    private int profession;

    /**
     * EducationUrdu and ProfessionUrdu are ints like Education and Profession, so they carry
     * numeric values rather than Urdu text.
     */
    @SerializedName("EducationUrdu")
    @Expose
    private int educationUrdu;

    @SerializedName("ProfessionUrdu")
    @Expose
    private int professionUrdu;


    @SerializedName("OtherProfessionText")
    @Expose
    private String OtherProfessionText;   @SerializedName("OtherLanguageText")
    @Expose

    private String OtherLanguageText;


    public String getOtherProfessionText() {
        return OtherProfessionText;
    }

    public void setOtherProfessionText(String otherProfessionText) {
        OtherProfessionText = otherProfessionText;
    }

    public String getOtherLanguageText() {
        return OtherLanguageText;
    }

    public void setOtherLanguageText(String otherLanguageText) {
        OtherLanguageText = otherLanguageText;
    }

    public int getProfessionUrdu() {
        return professionUrdu;
    }

    public void setProfessionUrdu(int professionUrdu) {
        this.professionUrdu = professionUrdu;
    }

    /**
     * Boxes the int field, so the result is 0 rather than null when unset; the matching setter
     * throws NullPointerException on a null argument.
     */
    public Integer getEducationUrdu() {
        return educationUrdu;
    }

    public void setEducationUrdu(Integer educationUrdu) {
        this.educationUrdu = educationUrdu;
    }



    /**
     * Remarks is free text and, as a String, is left out of Gson's default output while null.
     */
    @SerializedName("Remarks")
    @Expose
    private String remarks;


    /**
     * No args constructor for use in serialization
     */
    public FamilyMemberBody() {
    }

    public Integer getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(Integer familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getCNIC() {
        return cNIC;
    }

    public void setCNIC(String cNIC) {
        this.cNIC = cNIC;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Integer getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(Integer relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMigrationDate() {
        return migrationDate;
    }

    public void setMigrationDate(String migrationDate) {
        this.migrationDate = migrationDate;
    }

    public String getReasonForMigration() {
        return reasonForMigration;
    }

    public void setReasonForMigration(String reasonForMigration) {
        this.reasonForMigration = reasonForMigration;
    }

    public Integer getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Integer familyId) {
        this.familyId = familyId;
    }

    /**
     * IsActive is an Integer here, not a boolean, so callers compare it numerically, and it is
     * null until set.
     */
    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getProfession() {
        return profession;
    }

    public void setProfession(int profession) {
        this.profession = profession;
    }

}
