/*
 * Stores a family record in the FamilyBodyModel table through ActiveAndroid and maps the same
 * fields to JSON keys through Gson. Getter and setter pairs wrap the private fields, and changes
 * reach the database only when Model.save() is called. The Leader field links to a
 * FamilyBodyModel.LeaderBody row in the LeaderBodyModel table. getAll returns every family row
 * without filtering or ordering.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "FamilyBodyModel")
public class FamilyBodyModel extends Model {

    /**
     * The accessors read and write only the in-memory field; nothing is written to the table until
     * save() is called.
     */
    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getLHWId() {
        return lHWId;
    }

    public void setLHWId(String lHWId) {
        this.lHWId = lHWId;
    }

    /**
     * Returns the boxed value, which is null when no UCId was set or loaded. Unboxing that null to
     * int throws.
     */
    public Integer getUCId() {
        return uCId;
    }

    public void setUCId(Integer uCId) {
        this.uCId = uCId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDrinkingWaterSource() {
        return drinkingWaterSource;
    }

    public void setDrinkingWaterSource(String drinkingWaterSource) {
        this.drinkingWaterSource = drinkingWaterSource;
    }

    public String getWashroomSystem() {
        return washroomSystem;
    }

    public void setWashroomSystem(String washroomSystem) {
        this.washroomSystem = washroomSystem;
    }

    public LeaderBody getLeader() {
        return leader;
    }

    public void setLeader(LeaderBody leader) {
        this.leader = leader;
    }

    /**
     * Held as text here, while the leader row's FamilyId is an Integer, so matching a family to
     * its leader needs a conversion.
     */
    @Column(name = "FamilyId")
    @Expose
    @SerializedName("FamilyId")
    private String familyId;
    @Column(name = "LHWId")
    @Expose
    @SerializedName("LHWId")
    private String lHWId;
    @Column(name = "UCId")
    @Expose
    @SerializedName("UCId")
    private Integer uCId;
    @Column(name = "Address")
    @Expose
    @SerializedName("Address")
    private String address;
    @Column(name = "Remarks")
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Column(name = "Image")
    @Expose
    @SerializedName("Image")
    private String image;
    @Column(name = "DrinkingWaterSource")
    @Expose
    @SerializedName("DrinkingWaterSource")
    private String drinkingWaterSource;
    @Column(name = "WashroomSystem")
    @Expose
    @SerializedName("WashroomSystem")
    private String washroomSystem;
    /**
     * A Model-typed column. ActiveAndroid stores only the related row's Id here, not the leader's
     * fields, so the leader has to be saved before the family for the link to survive a save and
     * reload.
     */
    @Column(name = "Leader")
    @Expose
    @SerializedName("Leader")
    private LeaderBody leader;

    /**
     * Reads every row with no WHERE or ORDER BY, so all families come back in the order SQLite
     * returns them.
     */
    public static List<FamilyBodyModel> getAll() {
        return new Select().from(FamilyBodyModel.class)
                .execute();
    }

    /**
     * The family's leader as a row of the LeaderBodyModel table: it carries the same fields as
     * LeaderBodyModel but has no accessors. Static, so a row can be loaded without a family.
     */
    @Table(name = "LeaderBodyModel")
    public static class LeaderBody extends Model{

        /**
         * With no accessors, these private fields are filled and read only by reflection-based
         * code, such as Gson parsing and ActiveAndroid loading.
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
        @Column(name = "RelationTypeId")
        @Expose
        @SerializedName("RelationTypeId")
        private Integer relationTypeId;
        @Column(name = "RelationType")
        @Expose
        @SerializedName("RelationType")
        private String relationType;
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
         * Boxed, so it stays null when the JSON or the row has no IsActive value.
         */
        @Column(name = "IsActive")
        @Expose
        @SerializedName("IsActive")
        private Boolean isActive;
        @Column(name = "FamilyId")
        @Expose
        @SerializedName("FamilyId")
        private Integer familyId;

        @Column(name = "FatherName")
        @Expose
        @SerializedName("FatherName")
        private String fatherName;

        /**
         * Boxed like FamilyId, so a missing member ID reads back as null, not 0.
         */
        @Column(name = "FamilyMemberId")
        @Expose
        @SerializedName("FamilyMemberId")
        private Integer familyMemberId;

        @Column(name = "FullName")
        @Expose
        @SerializedName("FullName")
        private String fullName;

    }

}
