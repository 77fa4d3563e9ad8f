/*
 * Maps one language list entry to a row of the LanguageModel table via ActiveAndroid and to JSON
 * via Gson. getAll returns every row sorted by NameUrdu, and deleteAll clears the table.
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

@Table(name = "LanguageModel")
public class LanguageModel extends Model {

    /**
     * The only unique column: a second entry with the same ObjectListDetailId violates it. The
     * row's own key remains Model's Id.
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
     * Ascending text order on NameUrdu, with null Urdu names sorted first.
     */
    public static List<LanguageModel> getAll() {
        return new Select().from(LanguageModel.class).orderBy("NameUrdu").
                execute();
    }

    /**
     * Deletes every row in one statement, with no WHERE clause.
     */
    public static void deleteAll() {
        new Delete().from(LanguageModel.class).execute();
    }
}
