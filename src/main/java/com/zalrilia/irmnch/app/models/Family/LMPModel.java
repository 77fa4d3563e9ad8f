/*
 * Persists pregnancy records in the ActiveAndroid table LMPModel and also maps them to and from
 * JSON with Gson. Each row holds the member id, the LMP and expected dates, and up to four visits.
 * Each visit has a scheduled date, a status, a center and a visited date. A row also holds an
 * Integer Status for IsActive and an IsSync flag. Static queries select rows by member, by member
 * and status, or by IsSync equal to 0, and deleteAll clears the table.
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

@Table(name = "LMPModel")
public class LMPModel extends Model {

    @SerializedName("FamilyMemberPregnancyDetailId")
    @Expose
    public Integer FamilyMemberPregnancyDetailId=0;
    @Column(name = "memberId")
    @SerializedName("FamilyMemberId")
    @Expose
    public Integer memberId;
    @Column(name = "lmpDate")
    @SerializedName("LMPDate")
    @Expose
    public String lmpDate;
    @Column(name = "expectedDate")
    @SerializedName("ExpectedDate")
    @Expose
    public String expectedDate;
    @Column(name = "visitoneDate")
    @SerializedName("VisitOneDate")
    @Expose
    public String visitoneDate;
    @Column(name = "CancellationReason")
    @SerializedName("CancellationReason")
    @Expose
    public String CancellationReason;
    @Column(name = "visitwoDate")
    @SerializedName("VisitTwoDate")
    @Expose
    public String visitwoDate;
    @Column(name = "visitthreeDate")
    @SerializedName("VisitThreeDate")
    @Expose
    public String visitthreeDate;
    @Column(name = "visitfourDate")
    @SerializedName("VisitFourDate")
    @Expose
    public String visitfourDate;
    /**
     * Visit statuses start as null, so a visit never given a status is stored as NULL and is
     * omitted from JSON under Gson's default settings.
     */
    @Column(name = "visitOneStatus")
    @SerializedName("VisitOneStatus")
    @Expose
    public Integer visitOneStatus = null;
    @Column(name = "visitTwoStatus")
    @SerializedName("VisitTwoStatus")
    @Expose
    public Integer visitTwoStatus= null;
    /**
     * The table column is named visitThreetatus, so renaming it changes which column ActiveAndroid
     * reads and writes.
     */
    @Column(name = "visitThreetatus")
    @SerializedName("VisitThreeStatus")
    @Expose
    public Integer visitThreetatus = null;
    @Column(name = "visitFourStatus")
    @SerializedName("VisitFourStatus")
    @Expose
    public Integer visitFourStatus = null;
    /**
     * Holds IsActive as an Integer. getMemberByID(int) matches only rows where this is 1.
     */
    @Column(name = "Status")
    @SerializedName("IsActive")
    @Expose
    public Integer Status;
    /**
     * searchBySync selects the rows where this is 0. A row whose IsSync is null never matches,
     * because SQL equality with NULL is never true.
     */
    @Column(name = "IsSync")
    @SerializedName("IsSync")
    @Expose
    public Integer IsSync;


    @Column(name = "VisitOneCenter")
    @SerializedName("VisitOneCenter")
    @Expose
    public String VisitOneCenter;
    @Column(name = "VisitOneVisitedDate")
    @SerializedName("VisitOneVisitedDate")
    @Expose
    public String VisitOneVisitedDate;

    @Column(name = "VisitTwoCenter")
    @SerializedName("VisitTwoCenter")
    @Expose
    public String VisitTwoCenter;
    @Column(name ="VisitTwoVisitedDate")
    @SerializedName("VisitTwoVisitedDate")
    @Expose
    public String VisitTwoVisitedDate;


    @Column(name = "VisitThreeCenter")
    @SerializedName("VisitThreeCenter")
    @Expose
    public String VisitThreeCenter;
    @Column(name ="VisitThreeVisitedDate")
    @SerializedName("VisitThreeVisitedDate")
    @Expose
    public String VisitThreeVisitedDate;

    @Column(name = "VisitFourCenter")
    @SerializedName("VisitFourCenter")
    @Expose
    public String VisitFourCenter;
    @Column(name ="VisitFourVisitedDate")
    @SerializedName("VisitFourVisitedDate")
    @Expose
    public String VisitFourVisitedDate;




    /** No args constructor for use in serialization */
    public LMPModel() {
    }


    /**
     * The two where clauses are joined with AND, so only rows that have both this memberId and
     * this Status come back.
     */
    public static List<LMPModel> getMemberByID(int memberid,int Status) {
        return new Select()
                .from(LMPModel.class)
                .where("memberId = ?", memberid)
                .where("Status = ?", Status)
                .execute();
    }
    /**
     * Behaves the same as the two-argument overload called with Status 1.
     */
    public static List<LMPModel> getMemberByID(int memberid) {
        return new Select()
                .from(LMPModel.class)
                .where("memberId = ?", memberid)
                .where("Status = ?",1)
                .execute();
    }
    /**
     * Takes a long id and applies no Status filter, so rows of any status are returned.
     */
    public static List<LMPModel> getMemberByIDlong(long memberid) {
        return new Select()
                .from(LMPModel.class)
                .where("memberId = ?", memberid)
                .execute();
    }
    /**
     * executeSingle returns one matching row, or null when there is none. It applies no Status
     * filter and no ordering, so with several matches the row returned is not defined.
     */
    public static LMPModel getByID(long memberid) {
        return new Select()
                .from(LMPModel.class)
                .where("memberId = ?", memberid)
                .executeSingle();
    }

    public static List<LMPModel> getAll() {
        return new Select()
                .from(LMPModel.class).execute();
    }
    /**
     * Returns the rows still marked with IsSync 0. Only rows whose IsSync equals exactly 0 are
     * returned.
     */
    public static List<LMPModel> searchBySync() {
        return new Select()
                .from(LMPModel.class)
                .where("IsSync = ?",0)
                .execute();
    }
    /**
     * Deletes every row of the table, whatever its sync or active state.
     */
    public static void deleteAll() {
        new Delete().from(LMPModel.class).execute();
    }
}
