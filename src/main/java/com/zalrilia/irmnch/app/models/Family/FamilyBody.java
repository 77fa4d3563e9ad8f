/*
 * Keeps one family's household record in the FamilyBody table and is also Gson's target for the
 * same JSON keys. Most fields are private behind getters and setters, while MrNo, leader and
 * IsSync are public and have none. searchBySync collects rows whose IsSync is 0, and searchByMRNO
 * fetches one family by its MrNo.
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

@Table(name = "FamilyBody")
public class FamilyBody extends Model{

    /**
     * FamilyId is a String here, whereas FamilyData holds the same key as an Integer, so values
     * moved between them need converting.
     */
    @Column(name = "FamilyId")
    @SerializedName("FamilyId")
    @Expose
    private String familyId;
    /**
     * The JSON key is TehsilId but the column is TehsilID, and the order of the annotations does
     * not matter.
     */
    @SerializedName("TehsilId")
    @Expose

    @Column(name = "TehsilID")
    private Integer TehsilID;
    /**
     * This splits the names the same way as TehsilID, with JSON key DistrictId and column
     * DistrictID.
     */
    @Column(name = "DistrictID")
    @Expose
    @SerializedName("DistrictId")
    private Integer DistrictID;

    @Column(name = "LHWId")
    @SerializedName("LHWId")
    @Expose
    private String lHWId;
    @Column(name = "MrNo")
    @SerializedName("MrNo")
    @Expose
    public String MrNo;
    @Column(name = "UCId")
    @SerializedName("UCId")
    @Expose
    private Integer uCId;
    @Column(name = "Address")
    @SerializedName("Address")
    @Expose
    private String address;


    @Column(name = "Remarks")
    @SerializedName("Remarks")
    @Expose
    private String remarks;
    @SerializedName("Image")
    @Expose

    @Column(name = "Image")
    private String image;
    @Column(name = "DrinkingWaterSource")
    @SerializedName("DrinkingWaterSource")
    @Expose
    private String drinkingWaterSource;
    @Column(name = "WashroomSystem")
    @SerializedName("WashroomSystem")
    @Expose
    private String washroomSystem;
    @Column(name = "IsActive")
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    @Column(name = "leader")
    @SerializedName("leader")
    @Expose
    public Integer leader;
    /**
     * IsSync has no accessor, so callers set it directly. A null IsSync never matches
     * searchBySync, since NULL = 0 is not true in SQL.
     */
    @Column(name = "IsSync")
    @SerializedName("IsSync")
    @Expose
    public Integer IsSync;

    public Boolean getActive() {
        return isActive;
    }

    public void setActive(Boolean active) {
        isActive = active;
    }

    public Integer getTehsilID() {
        return TehsilID;
    }

    public void setTehsilID(Integer tehsilID) {
        TehsilID = tehsilID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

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
    /**
     * MrNo is not unique, so when several rows share it executeSingle returns just one of them,
     * and no match returns null.
     */
    public static FamilyBody searchByMRNO(String mrno) {
        return new Select().from(FamilyBody.class).where("MrNo = ?", mrno).executeSingle();
    }
    public static List<FamilyBody> searchBySync() {
        return new Select().from(FamilyBody.class).where("IsSync = ?", 0).execute();
    }
    /**
     * There is no ORDER BY, so the rows come back in whatever order SQLite returns them.
     */
    public static List<FamilyBody> getAll() {
        return new Select().from(FamilyBody.class).execute();
    }
    /**
     * Removes every row, including the ones with IsSync 0 that searchBySync would otherwise
     * return.
     */
    public static void deleteAll(){
        new Delete().from(FamilyBody.class).execute();

    }


}
