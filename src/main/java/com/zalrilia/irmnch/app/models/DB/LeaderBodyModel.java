/*
 * Stores one person's record in the LeaderBodyModel table through ActiveAndroid and maps every
 * field to a JSON key of the same name through Gson. Each private field has a getter and setter
 * pair that changes only the in-memory object; Model.save() is what writes the row.
 * FamilyBodyModel.LeaderBody uses the same table name and declares the same columns, so rows
 * written through either class have the same shape.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "LeaderBodyModel")
public class LeaderBodyModel extends Model {

    /**
     * Kept as text, so the CNIC is stored exactly as given, including any dashes or leading zeros,
     * and is never parsed as a number.
     */
    @Column(name = "CNIC")
    @Expose
    @SerializedName("CNIC")
    private String cNIC;
    @Column(name = "ContactNo")
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Column(name = "Remarks")
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    /**
     * RelationTypeId and the RelationType text are separate columns, and nothing in this class
     * keeps them in step.
     */
    @Column(name = "RelationTypeId")
    @Expose
    @SerializedName("RelationTypeId")
    private Integer relationTypeId;
    @Column(name = "RelationType")
    @Expose
    @SerializedName("RelationType")
    private String relationType;
    /**
     * DOB and Age are independent strings; this class never derives one from the other.
     */
    @Column(name = "DOB")
    @Expose
    @SerializedName("DOB")
    private String dOB;
    @Column(name = "Age")
    @Expose
    @SerializedName("Age")
    private String age;
    @Column(name = "Gender")
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Column(name = "MaritalStatus")
    @Expose
    @SerializedName("MaritalStatus")
    private String maritalStatus;
    /**
     * The English labels and the Urdu labels (EducationUrdu and ProfessionUrdu below) are stored
     * side by side and set separately.
     */
    @Column(name = "Education")
    @Expose
    @SerializedName("Education")
    private String education;
    @Column(name = "Profession")
    @Expose
    @SerializedName("Profession")
    private String profession;
    @Column(name = "EducationUrdu")
    @Expose
    @SerializedName("EducationUrdu")
    private String educationUrdu;
    @Column(name = "ProfessionUrdu")
    @Expose
    @SerializedName("ProfessionUrdu")
    private String professionUrdu;
    @Column(name = "MigrationDate")
    @Expose
    @SerializedName("MigrationDate")
    private String migrationDate;
    @Column(name = "ReasonForMigration")
    @Expose
    @SerializedName("ReasonForMigration")
    private String reasonForMigration;
    /**
     * A boxed Boolean that is null when the JSON omits IsActive. Null-check getIsActive() before
     * using it in a condition, because unboxing null throws.
     */
    @Column(name = "IsActive")
    @Expose
    @SerializedName("IsActive")
    private Boolean isActive;
    /**
     * A boxed Integer, whereas FamilyBodyModel keeps its FamilyId as a String, so comparing the
     * two needs a conversion.
     */
    @Column(name = "FamilyId")
    @Expose
    @SerializedName("FamilyId")
    private Integer familyId;

    @Column(name = "FatherName")
    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Column(name = "FamilyMemberId")
    @Expose
    @SerializedName("FamilyMemberId")
    private Integer familyMemberId;

    @Column(name = "FullName")
    @Expose
    @SerializedName("FullName")
    private String fullName;

    /**
     * The accessors start here; like the rest, they change only the in-memory object and never
     * touch the table.
     */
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

    /**
     * Returns the stored text unchanged; no format check is made on either read or write.
     */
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

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getDOB() {
        return dOB;
    }

    public void setDOB(String dOB) {
        this.dOB = dOB;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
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

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Integer getFamilyId() {
        return familyId;
    }

    public void setFamilyId(Integer familyId) {
        this.familyId = familyId;
    }

    public String getEducationUrdu() {
        return educationUrdu;
    }

    public void setEducationUrdu(String educationUrdu) {
        this.educationUrdu = educationUrdu;
    }

    public String getProfessionUrdu() {
        return professionUrdu;
    }

    public void setProfessionUrdu(String professionUrdu) {
        this.professionUrdu = professionUrdu;
    }
}
