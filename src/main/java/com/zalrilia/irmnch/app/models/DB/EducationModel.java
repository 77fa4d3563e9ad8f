/*
 * Maps one education list entry to a row of the EducationModel table via ActiveAndroid and to JSON
 * keys of the same names via Gson. Unlike the birth-location and language tables, getAll applies
 * no ordering.
 */
package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "EducationModel")
public class EducationModel extends Model {

    /**
     * Unique per list entry, so inserting a duplicate ObjectListDetailId fails the constraint
     * instead of creating a second row.
     */
    @Column(name = "ObjectListDetailId", unique = true)
    @Expose
    @SerializedName("ObjectListDetailId")
    public Integer objectListDetailId;
    @Column(name = "Name")
    @Expose
    @SerializedName("Name")
    public String name;
    @Column(name = "ObjectListMasterId")
    @Expose
    @SerializedName("ObjectListMasterId")
    public Integer objectListMasterId;
    @Column(name = "MasterName")
    @Expose
    @SerializedName("MasterName")
    public String masterName;
    @Column(name = "NameUrdu")
    @Expose
    @SerializedName("NameUrdu")
    public String nameUrdu;
    @Column(name = "MasterNameUrdu")
    @Expose
    @SerializedName("MasterNameUrdu")
    public String masterNameUrdu;

    /**
     * With no ORDER BY, rows come back in whatever order SQLite returns them.
     */
    public static List<EducationModel> getAll() {
        return new Select().from(EducationModel.class).execute();
    }

    public static void deleteAll() {
        new Delete().from(EducationModel.class).execute();
    }

}
