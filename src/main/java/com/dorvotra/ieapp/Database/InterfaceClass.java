/*
 * Declares the Room queries that AppDatabase_Impl serves through InterfaceClass_Impl. The insert
 * methods add rows, and each update method rewrites one group of farmer_registration columns
 * together with progress. The read methods return either one row or the whole file list.
 */
package com.dorvotra.ieapp.Database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface InterfaceClass {

    /**
     * There is no ORDER BY, so when several rows exist SQLite chooses which one is returned. When
     * the table is empty, Room returns null.
     */
    @Query("SELECT * FROM farmer_registration limit 1")
    FarmerRegisterEntityClass getAll();

    /**
     * Same query as getAllAttachment, but Room maps only the first row to the single result, or
     * null when the table is empty.
     */
    @Query("SELECT * FROM tbl_files")
    FileAttachmentEntityClass getAllFiles();

    @Query("SELECT * FROM tbl_files")
    List<FileAttachmentEntityClass>  getAllAttachment();

    /**
     * fileName is a LIKE pattern, so it only matches loosely if the caller includes % or _. Among
     * matches, the highest id wins.
     */
    @Query("SELECT * FROM tbl_files where filename like :fileName order  by   id desc limit 1")
    FileAttachmentEntityClass getAllFilesByFileName(String fileName);


    @Query("DELETE FROM tbl_files")
    void deletefile();

    //update
    @Query("UPDATE farmer_registration SET farmer_name=:farmername, farmer_mobile=:farmer_mobile,aadhar_no= :adharno,gender=:gender,age=:age,progress=:progress ")
    void update_details(String farmername,String farmer_mobile,String adharno,String gender,String age,int progress);

    /**
     * Neither this UPDATE nor the others has a WHERE clause, so each writes its columns and
     * progress into every row of farmer_registration.
     */
    @Query("UPDATE farmer_registration SET village=:village, servey_no=:servey_no,tehsil= :tehsil,district=:district,pincode=:pincode,progress=:progress ")
    void update(String village,String servey_no,String tehsil,String district,String pincode,int progress);

    @Query("UPDATE farmer_registration SET bank_name=:bankname, account_number=:accountnumber,account_type= :accountType,branch_name=:branchname,ifsc_code=:ifsc,progress=:progress")
    void update_bank_details(String bankname , String accountnumber,String accountType,String branchname, String ifsc,int progress );

    @Query("UPDATE farmer_registration SET nominee_farmer_name=:nomineeName, nominee_aadhar_no=:nomineeAadhar,nominee_age= :age,nominee_gender=:gender,nominee_village=:village,nominee_district=:district,nominee_survey_no=:surveyno,nominee_tehsil=:tehsil,nominee_pincode=:pincode,progress=:progress ")
    void update_nominee_details(String nomineeName,String nomineeAadhar, String age,String gender,String village ,String district, String surveyno,String tehsil,String pincode ,int progress);

    @Query("UPDATE farmer_registration SET nominee_bank_name=:bankname, nominee_account_no=:accountnumber,nominee_account_type= :accountType,nomineeBranchName=:branchname,nominee_ifsc_code=:ifsc,progress=:progress")
    void update_nominee_bank_details(String bankname , String accountnumber,String accountType,String branchname, String ifsc,int progress);

    /**
     * acr goes into farmer_acr and acr_d into farmer_crop_type.
     */
    @Query("UPDATE farmer_registration SET farmer_acr=:acr,farmer_crop_type=:acr_d,progress=:progress ")
    void update_declaration(String acr,String acr_d,int progress);

    @Insert
    void insertFile(FileAttachmentEntityClass pojo);

    /**
     * With Room's default conflict strategy, an insert that collides on id aborts with an
     * exception.
     */
    @Insert
    void insert(FarmerRegisterEntityClass pojo);

    @Insert
    void insertAll(FarmerRegisterEntityClass ...pojo);

    @Delete
    void delete(FarmerRegisterEntityClass pojo);

    @Delete
    void delete(FileAttachmentEntityClass pojo);
}
