package com.zalrilia.irmnch.app.models.DB;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;

/**
 * Table registered by DBProvider. Nothing reads or writes it: the signed-in user is kept in
 * SharedPref.
 */
@Table(name = "UserModel")
public class UserModel extends Model {
}
