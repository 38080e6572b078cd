/*
 * Declares the Room data-access methods for the farmer_registration table: read one registration,
 * insert one or several, delete one, and overwrite the five address columns.
 */
package com.dorvotra.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.dorvotra.ieapp.Database.FarmerRegisterEntityClass;

@Dao
public interface InterfaceClass {

    /**
     * For a single-object return type Room returns the first row, or null when the table is empty.
     */
    @Query("SELECT * FROM farmer_registration")
    FarmerRegisterEntityClass getAll();

    @Insert
    void insertAll(FarmerRegisterEntityClass... tasks);

    @Insert
    void insert(FarmerRegisterEntityClass task);

    @Delete
    void delete(FarmerRegisterEntityClass task);

    /**
     * With no WHERE clause this sets the five columns on every row of the table.
     */
    @Query("UPDATE farmer_registration SET village=:village, servey_no=:servey_no,tehsil= :tehsil,district=:district,pincode=:pincode ")
    void update(String village,String servey_no,String tehsil,String district,String pincode);
}
