/*
 * Stores UCModel rows read from JSON by Gson and finds them by Detail.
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

/**
 * The key column is renamed to _id because SQLite column names ignore case, and the default key
 * name Id would clash with the id column below.
 */
@Table(name = "UCModel", id = "_id")
public class UCModel extends Model {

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

    public static List<UCModel> getAll() {
        return new Select().from(UCModel.class).orderBy("Title").execute();
    }

    /**
     * This is an exact match on Detail, so "301" finds only rows whose Detail is "301". RANDOM()
     * reshuffles the result on every call.
     */
    public static List<UCModel> searchById(String tahsilId) {
        return new Select().from(UCModel.class).where("Detail = ?", tahsilId).orderBy("RANDOM()").execute();
    }
    public static void deleteAll(){
        new Delete().from(UCModel.class).execute();
    }
}
