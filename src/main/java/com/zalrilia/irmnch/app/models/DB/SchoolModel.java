/*
 * Maps the SchoolModel SQLite table through ActiveAndroid, and Gson fills the fields from JSON by
 * their serialized key names. getAll reads every row sorted by NameUrdu, and deleteAll empties the
 * table.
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

@Table(name = "SchoolModel")
public class SchoolModel extends Model {


    /**
     * Declared unique, so SQLite rejects a second row that carries the same ObjectListDetailId.
     */
    @Column(name = "ObjectListDetailId", unique = true)
    @SerializedName("ObjectListDetailId")
    @Expose
    public Integer objectListDetailId;
    @Column(name = "ObjectListMasterId")
    @SerializedName("ObjectListMasterId")
    @Expose
    public Integer objectListMasterId;
    @Column(name = "MasterName")
    @SerializedName("MasterName")
    @Expose
    public String masterName;
    @Column(name = "MasterNameUrdu")
    @SerializedName("MasterNameUrdu")
    @Expose
    public String masterNameUrdu;
    @Column(name = "Name")
    @SerializedName("Name")
    @Expose
    public String name;
    @Column(name = "NameUrdu")
    @SerializedName("NameUrdu")
    @Expose
    public String nameUrdu;

    /**
     * NameUrdu is text, so SQLite's default binary collation orders rows by character code and
     * puts null names first.
     */
    public static List<SchoolModel> getAll() {
        return new Select().from(SchoolModel.class).orderBy("NameUrdu").execute();
    }


    public static void deleteAll(){
        new Delete().from(SchoolModel.class).execute();

    }


}
