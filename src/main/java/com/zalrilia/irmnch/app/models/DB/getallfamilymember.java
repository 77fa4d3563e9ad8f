/*
 * Holds family member records as rows of the getallfamilymember table. Gson fills them from JSON
 * keys of the same names, and ActiveAndroid stores them. Every field is private and has no
 * accessor here, so only these two libraries read and write them, through reflection. getAll
 * returns every stored member sorted by FamilyMemberId.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "getallfamilymember")
public class getallfamilymember extends Model {
    /**
     * Age is kept as a string, not a number, so sorting or comparing it in SQL compares text, and
     * "9" sorts after "10".
     */
    @Column(name = "Age")
    @SerializedName("Age")
    @Expose
    private String Age;
    @Column(name = "BirthLocationId")
    @SerializedName("BirthLocationId")
    @Expose
    private String BirthLocationId;
    @Column(name = "BirthLocationName")
    @SerializedName("BirthLocationName")
    @Expose
    private String BirthLocationName;
    @Column(name = "SchoolTypeId")
    @SerializedName("SchoolTypeId")
    @Expose
    private String SchoolTypeId;
    @Column(name = "CNIC")
    @SerializedName("CNIC")
    @Expose
    private String cNIC;
    @Column(name = "ContactNo")
    @SerializedName("ContactNo")
    @Expose
    private String contactNo;
    @Column(name = "CreatedBy")
    @SerializedName("CreatedBy")
    @Expose
    private String createdBy;
    @Column(name = "CreatedOn")
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @Column(name = "DOB")
    @SerializedName("DOB")
    @Expose
    private String dOB;
    @Column(name = "Education")
    @SerializedName("Education")
    @Expose
    private String education;
    @Column(name = "EducationUrdu")
    @SerializedName("EducationUrdu")
    @Expose
    private String educationUrdu;
    /**
     * This is a primitive int, unlike the Integer fields around it. When the JSON omits FamilyId
     * or gives null, it stays 0 rather than null, and 0 is what gets saved.
     */
    @Column(name = "FamilyId")
    @SerializedName("FamilyId")
    @Expose
    private int familyId;
    @Column(name = "FamilyMemberId")
    @SerializedName("FamilyMemberId")
    @Expose
    private Integer familyMemberId;
    @Column(name = "FatherName")
    @SerializedName("FatherName")
    @Expose
    private String fatherName;
    @Column(name = "FullName")
    @SerializedName("FullName")
    @Expose
    private String fullName;
    @Column(name = "Gender")
    @SerializedName("Gender")
    @Expose
    private String gender;
    @Column(name = "IsActive")
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @Column(name = "MaritalStatus")
    @SerializedName("MaritalStatus")
    @Expose
    private String maritalStatus;
    @Column(name = "MigrationDate")
    @SerializedName("MigrationDate")
    @Expose
    private String migrationDate;
    /**
     * It is typed Object, so its value is whatever Gson makes of the JSON: a String, a Double for
     * a number, a map for an object, or null.
     */
    @Column(name = "ModifiedBy")
    @SerializedName("ModifiedBy")
    @Expose
    private Object modifiedBy;
    @Column(name = "ModifiedOn")
    @SerializedName("ModifiedOn")
    @Expose
    private Object modifiedOn;
    @Column(name = "Profession")
    @SerializedName("Profession")
    @Expose
    private String profession;
    @Column(name = "ProfessionUrdu")
    @SerializedName("ProfessionUrdu")
    @Expose
    private String professionUrdu;
    @Column(name = "ReasonForMigration")
    @SerializedName("ReasonForMigration")
    @Expose
    private Object reasonForMigration;
    @Column(name = "RelationType")
    @SerializedName("RelationType")
    @Expose
    private String relationType;
    @Column(name = "RelationTypeId")
    @SerializedName("RelationTypeId")
    @Expose
    private Integer relationTypeId;
    @Column(name = "Remarks")
    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * In this ascending order SQLite puts rows with a null FamilyMemberId first. An empty table
     * gives an empty list.
     */
    public static List<getallfamilymember> getAll() {
        return new Select().from(getallfamilymember.class).orderBy("FamilyMemberId").execute();
    }
}
