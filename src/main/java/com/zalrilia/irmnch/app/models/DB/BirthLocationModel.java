/*
 * Maps one birth-location list entry to a row of the BirthLocationModel table through
 * ActiveAndroid, and maps the same fields to JSON keys of the same names through Gson. getAll
 * reads every row sorted by NameUrdu, and deleteAll empties the table.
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

@Table(name = "BirthLocationModel")
public class BirthLocationModel extends Model {

    /**
     * A second row with the same ObjectListDetailId breaks this column's UNIQUE constraint. The
     * row's own primary key is still Model's Id, which is separate from this column.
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
     * Sorts in ascending SQLite text order on the Urdu name, so rows with a null NameUrdu come
     * first.
     */
    public static List<BirthLocationModel> getAll() {
        return new Select().from(BirthLocationModel.class).
                orderBy("NameUrdu").
                execute();
    }

    /**
     * Removes every row in one statement, with no WHERE clause.
     */
    public static void deleteAll() {
        new Delete().from(BirthLocationModel.class).execute();
    }

}
