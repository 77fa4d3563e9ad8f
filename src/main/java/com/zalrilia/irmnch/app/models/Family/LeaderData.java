/*
 * Holds a person record as received in JSON, using LeaderBody's keys plus CreatedBy, CreatedOn,
 * ModifiedBy and ModifiedOn. It is not an ActiveAndroid model, so nothing here reaches the
 * database. Most fields are typed Object, so Gson keeps whatever JSON type arrives: by default a
 * number becomes a Double, a string a String and a nested object a map. A missing key or JSON null
 * leaves the field null. Only isActive and relationTypeId have fixed types.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaderData {


    /**
     * A JSON 3 is held here as the Double 3.0, so copying it into LeaderBody's Integer
     * professionUrdu needs a conversion such as ((Number) v).intValue().
     */
    @SerializedName("ProfessionUrdu")
    @Expose
    private Object professionUrdu;
    @SerializedName("EducationUrdu")
    @Expose
    private Object educationUrdu;
    /**
     * Typed Boolean, so it is null when the key is missing, and getIsActive can then return null.
     */
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @SerializedName("ModifiedBy")
    @Expose
    private Object modifiedBy;
    @SerializedName("ModifiedOn")
    @Expose
    private Object modifiedOn;
    @SerializedName("CreatedBy")
    @Expose
    private Object createdBy;
    @SerializedName("CreatedOn")
    @Expose
    private Object createdOn;
    @SerializedName("ReasonForMigration")
    @Expose
    private Object reasonForMigration;
    @SerializedName("MigrationDate")
    @Expose
    private Object migrationDate;
    @SerializedName("Profession")
    @Expose
    private Object profession;
    @SerializedName("Education")
    @Expose
    private Object education;
    @SerializedName("MaritalStatus")
    @Expose
    private Object maritalStatus;
    @SerializedName("Gender")
    @Expose
    private Object gender;
    @SerializedName("Age")
    @Expose
    private Object age;
    @SerializedName("DOB")
    @Expose
    private Object dOB;
    @SerializedName("RelationType")
    @Expose
    private Object relationType;
    /**
     * One of the two typed fields. Gson reads a JSON whole number straight into the Integer, while
     * a fractional value such as 1.5 makes the parse fail.
     */
    @SerializedName("RelationTypeId")
    @Expose
    private Integer relationTypeId;
    @SerializedName("Remarks")
    @Expose
    private Object remarks;
    @SerializedName("ContactNo")
    @Expose
    private Object contactNo;
    /**
     * Holds a Double rather than a String if the JSON sends the value as an unquoted number, so
     * check its type before treating it as text.
     */
    @SerializedName("CNIC")
    @Expose
    private Object cNIC;
    @SerializedName("FatherName")
    @Expose
    private Object fatherName;
    @SerializedName("FullName")
    @Expose
    private Object fullName;
    /**
     * LeaderBody stores this as an Integer, but a JSON 12 is held here as the Double 12.0. Calling
     * equals against Integer 12 therefore gives false.
     */
    @SerializedName("FamilyId")
    @Expose
    private Object familyId;
    @SerializedName("FamilyMemberId")
    @Expose
    private Object familyMemberId;

    /**
     * Returns the raw parsed value. Its runtime type depends on the JSON, so callers must cast or
     * convert it.
     */
    public Object getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(Object familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public Object getFullName() {
        return fullName;
    }

    public void setFullName(Object fullName) {
        this.fullName = fullName;
    }

    public Object getFatherName() {
        return fatherName;
    }

    public void setFatherName(Object fatherName) {
        this.fatherName = fatherName;
    }

    public Object getCNIC() {
        return cNIC;
    }

    public void setCNIC(Object cNIC) {
        this.cNIC = cNIC;
    }

    public Object getContactNo() {
        return contactNo;
    }

    public void setContactNo(Object contactNo) {
        this.contactNo = contactNo;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

    public Integer getRelationTypeId() {
        return relationTypeId;
    }

    public void setRelationTypeId(Integer relationTypeId) {
        this.relationTypeId = relationTypeId;
    }

    public Object getRelationType() {
        return relationType;
    }

    public void setRelationType(Object relationType) {
        this.relationType = relationType;
    }

    public Object getDOB() {
        return dOB;
    }

    public void setDOB(Object dOB) {
        this.dOB = dOB;
    }

    public Object getAge() {
        return age;
    }

    public void setAge(Object age) {
        this.age = age;
    }

    public Object getGender() {
        return gender;
    }

    public void setGender(Object gender) {
        this.gender = gender;
    }

    public Object getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(Object maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public Object getEducation() {
        return education;
    }

    public void setEducation(Object education) {
        this.education = education;
    }

    public Object getProfession() {
        return profession;
    }

    public void setProfession(Object profession) {
        this.profession = profession;
    }

    public Object getMigrationDate() {
        return migrationDate;
    }

    public void setMigrationDate(Object migrationDate) {
        this.migrationDate = migrationDate;
    }

    public Object getReasonForMigration() {
        return reasonForMigration;
    }

    public void setReasonForMigration(Object reasonForMigration) {
        this.reasonForMigration = reasonForMigration;
    }

    public Object getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(Object createdOn) {
        this.createdOn = createdOn;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(Object modifiedOn) {
        this.modifiedOn = modifiedOn;
    }

    public Object getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(Object modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    /**
     * May return null. Unboxing it into a boolean without a check throws NullPointerException.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Object familyId) {
        this.familyId = familyId;
    }

    public Object getEducationUrdu() {
        return educationUrdu;
    }

    public void setEducationUrdu(Object educationUrdu) {
        this.educationUrdu = educationUrdu;
    }

    public Object getProfessionUrdu() {
        return professionUrdu;
    }

    public void setProfessionUrdu(Object professionUrdu) {
        this.professionUrdu = professionUrdu;
    }
}
