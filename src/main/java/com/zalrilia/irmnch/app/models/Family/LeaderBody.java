/*
 * Maps one person record both to a JSON payload and to a local ActiveAndroid table named
 * LeaderBody. Each field carries a Gson @SerializedName and a @Column with the same key, so a
 * record parsed from JSON can be saved as a row under the same names. The static methods build
 * ActiveAndroid Select queries against those column names and return the matching rows. The two
 * executeSingle lookups return one row instead, and deleteAll clears the whole table. Rows come
 * back as LeaderBody instances, so stored values are read through the getters below.
 */
package com.zalrilia.irmnch.app.models.Family;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Extending Model gives each row an Id primary key column, which searchByID and searchSingalByID
 * query. The name given here is the table that every from(LeaderBody.class) below reads.
 */
@Table(name = "LeaderBody")
public class LeaderBody extends Model {
    @SerializedName("FamilyId")
    @Expose
    @Column(name = "FamilyId")
    private Integer familyId;
    @SerializedName("FullName")
    @Expose
    @Column(name = "FullName")
    private String fullName;
    @SerializedName("FatherName")
    @Expose
    @Column(name = "FatherName")
    private String fatherName;
    @SerializedName("CNIC")
    @Expose
    @Column(name = "CNIC")
    private String cNIC;
    @SerializedName("ContactNo")
    @Expose
    @Column(name = "ContactNo")
    private String contactNo;
    @SerializedName("Remarks")
    @Expose
    @Column(name = "Remarks")
    private String remarks;
    /**
     * The *Leader search methods keep only rows where this holds 0. A row whose value is null
     * never equals 0 in SQL, so it is excluded from them as well.
     */
    @SerializedName("RelationTypeId")
    @Expose
    @Column(name = "RelationTypeId")
    private Integer relationTypeId;
    @SerializedName("RelationType")
    @Expose
    @Column(name = "RelationType")
    private String relationType;
    /**
     * Birth date kept as plain text. searchmemberforupdated compares it with =, so the caller's
     * string must match the stored one exactly, format included.
     */
    @SerializedName("DOB")
    @Expose
    @Column(name = "DOB")
    private String dOB;
    @SerializedName("Age")
    @Expose
    @Column(name = "Age")
    private String age;
    @SerializedName("Gender")
    @Expose
    @Column(name = "Gender")
    private String gender;
    @SerializedName("MaritalStatus")
    @Expose
    @Column(name = "MaritalStatus")
    private String maritalStatus;
    /**
     * education and educationUrdu are Integer here, while LeaderData holds the same keys as
     * Object, so values copied across need converting.
     */
    @SerializedName("Education")
    @Expose
    @Column(name = "Education")
    private Integer education;
    @SerializedName("EducationUrdu")
    @Expose
    @Column(name = "EducationUrdu")
    private Integer educationUrdu;
    @SerializedName("Profession")
    @Expose
    @Column(name = "Profession")
    private Integer profession;
    @SerializedName("ProfessionUrdu")
    @Expose
    @Column(name = "ProfessionUrdu")
    private Integer professionUrdu;
    @SerializedName("MigrationDate")
    @Expose
    @Column(name = "MigrationDate")
    private String migrationDate;
    @SerializedName("ReasonForMigration")
    @Expose
    @Column(name = "ReasonForMigration")
    private String reasonForMigration;
    /**
     * Read by searchMemberId. As an Integer it stays null when the JSON leaves the key out.
     */
    @SerializedName("FamilyMemberId")
    @Expose
    @Column(name = "FamilyMemberId")
    private Integer familyMemberId;

    /**
     * A Boolean wrapper, so it is null when absent. searchByMRNO and searchSingalByID only match
     * rows where this is true, so rows holding false or null are invisible to them.
     */
    @SerializedName("IsActive")
    @Expose
    @Column(name = "IsActive")
    private Boolean isActive;

    /**
     * Public and read by searchBySync, which picks rows holding 0. A row saved with this left null
     * is stored as NULL, and NULL = 0 is not true in SQLite, so that row is never picked up.
     */
    @SerializedName("IsSync")
    @Expose
    @Column(name = "IsSync")
    public Integer IsSync;


    @SerializedName("ImunizationCardPicture")
    @Expose
    @Column(name = "ImunizationCardPicture")
    public String ImunizationCardPicture;

    /**
     * Public, and matched exactly by searchByMRNO, searchByMRNOLeader and searchmemberforupdated.
     */
    @SerializedName("MrNO")
    @Expose
    @Column(name = "MrNO")
    public String MrNO;

    @SerializedName("OtherProfessionText")
    @Expose
    @Column(name = "OtherProfessionText")
    private String OtherProfessionText;

    /**
     * A primitive boolean, so it reads false when the JSON omits the key, unlike the nullable
     * Boolean isActive.
     */
    @SerializedName("IsSchoolGoing")
    @Expose
    @Column(name = "IsSchoolGoing")
    private boolean IsSchoolGoing;

    /**
     * A separate column from education. Setting one leaves the other unchanged.
     */
    @SerializedName("EducationId")
    @Expose
    @Column(name = "EducationId")
    private Integer EducationId;

    @SerializedName("ProfessionId")
    @Expose
    @Column(name = "ProfessionId")
    private Integer ProfessionId;

    @SerializedName("LanguageId")
    @Expose
    @Column(name = "LanguageId")
    private Integer LanguageId;

    @SerializedName("OtherLanguageText")
    @Expose
    @Column(name = "OtherLanguageText")
    private String OtherLanguageText;

    @SerializedName("BirthLocationId")
    @Expose
    @Column(name = "BirthLocationId")
    private Integer BirthLocationId;

    @SerializedName("BirthLocationName")
    @Expose
    @Column(name = "BirthLocationName")
    private String BirthLocationName;

    @SerializedName("SchoolTypeId")
    @Expose
    @Column(name = "SchoolTypeId")
    private Integer SchoolTypeId;

    public String getImunizationCardPicture() {
        return ImunizationCardPicture;
    }

    public void setImunizationCardPicture(String imunizationCardPicture) {
        ImunizationCardPicture = imunizationCardPicture;
    }

    public String getMrNO() {
        return MrNO;
    }

    public void setMrNO(String mrNO) {
        MrNO = mrNO;
    }

    public String getOtherProfessionText() {
        return OtherProfessionText;
    }

    public void setOtherProfessionText(String otherProfessionText) {
        OtherProfessionText = otherProfessionText;
    }

    public boolean isSchoolGoing() {
        return IsSchoolGoing;
    }

    public void setSchoolGoing(boolean schoolGoing) {
        IsSchoolGoing = schoolGoing;
    }

    public Integer getEducationId() {
        return EducationId;
    }

    public void setEducationId(Integer educationId) {
        EducationId = educationId;
    }

    public Integer getProfessionId() {
        return ProfessionId;
    }

    public void setProfessionId(Integer professionId) {
        ProfessionId = professionId;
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

    /**
     * getCNIC/setCNIC and getcNIC/setcNIC further down read and write the same cNIC field, so
     * either pair may be used.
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

    public String getcNIC() {
        return cNIC;
    }

    public void setcNIC(String cNIC) {
        this.cNIC = cNIC;
    }

    public Integer getEducation() {
        return education;
    }

    public void setEducation(Integer education) {
        this.education = education;
    }

    public Integer getProfession() {
        return profession;
    }

    public void setProfession(Integer profession) {
        this.profession = profession;
    }

    /**
     * Same field as getIsActive/setIsActive. Both pairs share isActive.
     */
    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Integer getEducationUrdu() {
        return educationUrdu;
    }

    public void setEducationUrdu(Integer educationUrdu) {
        this.educationUrdu = educationUrdu;
    }

    public Integer getProfessionUrdu() {
        return professionUrdu;
    }

    public void setProfessionUrdu(Integer professionUrdu) {
        this.professionUrdu = professionUrdu;
    }

    /**
     * Substring match: the name is wrapped as %name%, so "ali" matches both "Aliya" and "Khalid",
     * because SQLite LIKE ignores ASCII case. A % or _ inside the name acts as a wildcard. A null
     * name becomes the text %null%. The String[] is taken as the varargs array itself, giving one
     * argument.
     */
    public static List<LeaderBody> searchByname(String name) {
        return new Select().from(LeaderBody.class).where("FullName LIKE ?", new String[]{"%" + name + "%"}).execute();
    }

    /**
     * Exact match with no IsActive filter, so inactive rows are returned too.
     */
    public static List<LeaderBody> searchByCNIC(String cnic) {
        return new Select().from(LeaderBody.class).where("CNIC = ?", cnic).execute();
    }

    /**
     * Both conditions must hold, so only active rows with this MrNO come back. searchByMRNOLeader
     * filters on RelationTypeId instead and ignores activity.
     */
    public static List<LeaderBody> searchByMRNO(String mrno) {
        return new Select().from(LeaderBody.class).where("MrNO = ?", mrno)
                .where("IsActive = ?", true)
                .execute();
    }

    /**
     * Matches the Model primary key, so the list holds zero or one row. Inactive rows are
     * included, unlike searchSingalByID.
     */
    public static List<LeaderBody> searchByID(Long id) {
        return new Select().from(LeaderBody.class).where("Id = ?", id).execute();
    }

    public static List<LeaderBody> searchMemberId(Integer memberid) {
        return new Select().from(LeaderBody.class).where("FamilyMemberId = ?", memberid).execute();
    }

    public static List<LeaderBody> searchByPhone(String phone) {
        return new Select().from(LeaderBody.class).where("ContactNo = ?", phone).execute();
    }

    /**
     * The same as searchByCNIC, narrowed to rows whose RelationTypeId is 0. The three methods
     * below apply the same narrowing to phone, MrNO and name.
     */
    public static List<LeaderBody> searchByCNICLeader(String cnic) {
        return new Select().from(LeaderBody.class).where("CNIC = ?", cnic).where("RelationTypeId = ?", 0).execute();
    }

    public static List<LeaderBody> searchByPhoneLeader(String phone) {
        return new Select().from(LeaderBody.class).where("ContactNo = ?", phone).where("RelationTypeId = ?", 0).execute();
    }

    public static List<LeaderBody> searchByMRNOLeader(String mrno) {
        return new Select().from(LeaderBody.class).where("MrNO = ?", mrno).where("RelationTypeId = ?", 0).execute();
    }

    public static List<LeaderBody> searchBynameLeader(String name) {
        return new Select().from(LeaderBody.class).where("FullName LIKE ?", new String[]{"%" + name + "%"}).where("RelationTypeId = ?", 0).execute();
    }

    /**
     * Returns every row whose IsSync holds 0, whatever its IsActive or RelationTypeId.
     */
    public static List<LeaderBody> searchBySync() {
        return new Select().from(LeaderBody.class).where("IsSync = ?", 0).execute();
    }
    /**
     * All three values must match exactly. executeSingle returns the first matching row, or null
     * when none matches, so callers must check for null. With no ORDER BY, which of several
     * identical rows comes back is not fixed.
     */
    public static LeaderBody searchmemberforupdated(String mrno,String name,String dob) {
        return new Select().from(LeaderBody.class).where("MrNO = ?", mrno).where("FullName = ?", name).where("DOB = ?", dob).executeSingle();
    }

    /**
     * Returns null both when no row has this Id and when the row exists but is not active.
     */
    public static LeaderBody searchSingalByID(Long id) {
        return new Select().from(LeaderBody.class).where("Id = ?", id).where("IsActive = ?", true).executeSingle();
    }

    public Integer getLanguageId() {
        return LanguageId;
    }

    public void setLanguageId(Integer languageId) {
        LanguageId = languageId;
    }

    public String getOtherLanguageText() {
        return OtherLanguageText;
    }

    public void setOtherLanguageText(String otherLanguageText) {
        OtherLanguageText = otherLanguageText;
    }

    public Integer getBirthLocationId() {
        return BirthLocationId;
    }

    public void setBirthLocationId(Integer birthLocationId) {
        BirthLocationId = birthLocationId;
    }

    public String getBirthLocationName() {
        return BirthLocationName;
    }

    public void setBirthLocationName(String birthLocationName) {
        BirthLocationName = birthLocationName;
    }

    public Integer getSchoolTypeId() {
        return SchoolTypeId;
    }

    public void setSchoolTypeId(Integer schoolTypeId) {
        SchoolTypeId = schoolTypeId;
    }

    /**
     * Deletes every row without a condition, including rows whose IsSync is still 0.
     */
    public static void deleteAll() {
        new Delete().from(LeaderBody.class).execute();
    }
}
