package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The key column is renamed to _id because the id column below would otherwise clash with
 * ActiveAndroid's default Id. SQLite column names ignore case.
 */
@Table(name = "TehsilModel", id = "_id")
public class TehsilModel extends Model {

    @Column(name = "id", unique = true)
    @SerializedName("Id")
    @Expose
    public Integer id;
    @Column(name = "Title")
    @SerializedName("Title")
    @Expose
    public String title;
    @Column(name = "Detail")
    @SerializedName("Detail")
    @Expose
    public String detail;


    public static List<TehsilModel> getAll() {
        return new Select().from(TehsilModel.class).orderBy("Title").execute();
    }
    /**
     * A tehsil's Detail is its district's code followed by one digit, so this matches only the
     * tehsils of that district. Results are sorted by Title.
     */
    public static List<TehsilModel> getTahsilById(String districtId) {
        return new Select().from(TehsilModel.class).where("Detail LIKE ?", districtId+"_").orderBy("Title").execute();
    }
    public static void deleteAll(){
        new Delete().from(TehsilModel.class).execute();
    }
}
