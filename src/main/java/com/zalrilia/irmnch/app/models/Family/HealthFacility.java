/*
 * Stores health facilities both as Gson-mapped JSON objects and as rows of the ActiveAndroid table
 * HealthFacility. Each annotated field serves as a JSON key and as a column at once. The static
 * helpers read every row, read the rows for one tehsil code, or delete every row. Saving goes
 * through the save method inherited from Model.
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

@Table(name = "HealthFacility")
public class HealthFacility extends Model {

    @Column(name = "Title")
    @SerializedName("Title")
    @Expose
    public String title;
    /**
     * facilityId is a column of its own, separate from the row id that ActiveAndroid's Model
     * keeps.
     */
    @Column(name = "facilityId")
    @SerializedName("facilityId")
    @Expose
    public Integer facilityId;
    @Column(name = "Detail")
    @SerializedName("Detail")
    @Expose
    public String detail;
    @Column(name = "TehsilCode")
    @SerializedName("TehsilCode")
    @Expose
    public String TehsilCode;
    @Column(name = "DistrictCode")
    @SerializedName("DistrictCode")
    @Expose
    public String DistrictCode;

    /** No args constructor for use in serialization*/

    public HealthFacility() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(Integer facilityId) {
        this.facilityId = facilityId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTehsilCode() {
        return TehsilCode;
    }

    public void setTehsilCode(String tehsilCode) {
        TehsilCode = tehsilCode;
    }

    public String getDistrictCode() {
        return DistrictCode;
    }

    public void setDistrictCode(String districtCode) {
        DistrictCode = districtCode;
    }

    /**
     * Compares TehsilCode as an exact string, so a code stored with different case or padding
     * returns no rows; no DistrictCode filter is applied.
     */
    public static List<HealthFacility> getFacilityByTehsil(String TehsilCode) {
        return new Select()
                .from(HealthFacility.class)
                .where("TehsilCode = ?", TehsilCode).execute();
    }

    public static List<HealthFacility> getAllFacility() {
        return new Select()
                .from(HealthFacility.class).execute();
    }


    /**
     * Removes every row in one statement; nothing is filtered by tehsil or district.
     */
    public static void deleteAll() {
        new Delete().from(HealthFacility.class).execute();
    }

}
