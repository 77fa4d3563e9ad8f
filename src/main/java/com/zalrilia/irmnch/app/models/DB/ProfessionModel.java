/*
 * Maps one profession list entry to a row of the ProfessionModel table via ActiveAndroid and to
 * JSON via Gson. getAll returns every row unordered, and deleteAll clears the table.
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

@Table(name = "ProfessionModel")
public class ProfessionModel extends Model {

    /**
     * Unique per entry, so inserting a duplicate ObjectListDetailId violates the constraint.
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
     * There is no ORDER BY, so rows arrive in the order SQLite returns them, unlike the tables
     * sorted by NameUrdu.
     */
    public static List<ProfessionModel> getAll() {
        return new Select().from(ProfessionModel.class)
                .execute();
    }

    /**
     * Deletes every row in one statement, with no WHERE clause.
     */
    public static void deleteAll() {
        new Delete().from(ProfessionModel.class).execute();
    }
}
