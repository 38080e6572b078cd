/*
 * Describes the farmer_registration table for Room: each public field is one column, named by its
 * @ColumnInfo, and one object is one row. Field and column names differ in spelling and style. SQL
 * written by hand must use the column names, while Gson JSON uses the field names; IFSCCode, for
 * example, is stored in ifsc_code but appears in JSON as "IFSCCode". Apart from id, progress and
 * position, every column is text and accepts null.
 */
package com.dorvotra.ieapp.Database;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * One farmer registration with its nominee, kept locally until it is submitted. The fields are
 * read and written directly by InterfaceClass_Impl, and Gson serialises the record by field name,
 * so the field names must stay as they are. Column names follow the CREATE TABLE in
 * AppDatabase_Impl.
 */
@Entity(tableName = "farmer_registration")
public class FarmerRegisterEntityClass {

    // 0 means not yet stored; the insert turns it into NULL so SQLite assigns the id.
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "farmer_name")
    public String farmerName;

    /**
     * The field is farmermobile, all lower case, while the column is farmer_mobile.
     * getFarmermobile and setFarmermobile follow the field's spelling.
     */
    @ColumnInfo(name = "farmer_mobile")
    public String farmermobile;

    @ColumnInfo(name = "farmer_acr")
    public String farmer_acr;

    /**
     * Read back through getFarmeracr_type. Its name resembles getFarmeracr's, but it returns this
     * field.
     */
    @ColumnInfo(name = "farmer_crop_type")
    public String farmer_crop_type;

    /**
     * Declared among the farmer fields, but read and written through getNominee_relation and
     * setNominee_relation.
     */
    @ColumnInfo(name = "nominee_relation")
    public String nominee_relation;

    /**
     * From here to nomineePhoto, each column name repeats its camelCase field name, unlike the
     * snake_case columns above and below.
     */
    @ColumnInfo(name = "farmerAadhar")
    public String farmerAadhar;

    @ColumnInfo(name = "farmerPan")
    public String farmerPan;

    @ColumnInfo(name = "farmerSaatbara")
    public String farmerSaatbara;

    @ColumnInfo(name = "farmerRation")
    public String farmerRation;

    @ColumnInfo(name = "farmerBankPassbook")
    public String farmerBankPassbook;

    @ColumnInfo(name = "farmerSign")
    public String farmerSign;

    @ColumnInfo(name = "nomineeAadhar")
    public String nomineeAadhar;

    @ColumnInfo(name = "nomineePan")
    public String nomineePan;

    @ColumnInfo(name = "nomineeSaatbara")
    public String nomineeSaatbara;

    @ColumnInfo(name = "nomineeRation")
    public String nomineeRation;

    @ColumnInfo(name = "nomineeBankPassbook")
    public String nomineeBankPassbook;

    @ColumnInfo(name = "nomineeSign")
    public String nomineeSign;

    @ColumnInfo(name = "farmerPhoto")
    public String farmerPhoto;

    @ColumnInfo(name = "nomineePhoto")
    public String nomineePhoto;

    /**
     * aadharNo is a separate column from farmerAadhar, so getAadharNo and getFarmerAadhar read
     * different fields.
     */
    @ColumnInfo(name = "aadhar_no")
    public String aadharNo;

    @ColumnInfo(name = "gender")
    public String gender;

    /**
     * Kept as text, so the stored value is whatever string was given, with no numeric check.
     */
    @ColumnInfo(name = "age")
    public String age;

    // The column keeps the servey spelling.
    @ColumnInfo(name = "servey_no")
    public String surveyNo;

    /**
     * village, tehsil, district and pincode hold the farmer's address as separate text columns.
     * The nominee has its own four, after nominee_survey_no.
     */
    @ColumnInfo(name = "village")
    public String village;

    @ColumnInfo(name = "tehsil")
    public String tehsil;

    @ColumnInfo(name = "district")
    public String district;

    /**
     * Stored as text, so leading zeros are kept.
     */
    @ColumnInfo(name = "pincode")
    public String pincode;

    /**
     * bankName through IFSCCode hold the farmer's bank account; nominee_bank_name onward hold the
     * nominee's.
     */
    @ColumnInfo(name = "bank_name")
    public String bankName;

    /**
     * The farmer's account column is account_number, while the nominee's is nominee_account_no.
     */
    @ColumnInfo(name = "account_number")
    public String accountNo;

    @ColumnInfo(name = "account_type")
    public String accountType;

    @ColumnInfo(name = "branch_name")
    public String branchName;

    @ColumnInfo(name = "ifsc_code")
    public String IFSCCode;

    /**
     * The nominee's details from here on use columns prefixed with nominee_.
     */
    @ColumnInfo(name = "nominee_farmer_name")
    public String nomineeFarmerName;

    @ColumnInfo(name = "nominee_aadhar_no")
    public String nomineeAadharNo;

    @ColumnInfo(name = "nominee_gender")
    public String nomineeGender;

    @ColumnInfo(name = "nominee_age")
    public String nomineeAge;

    /**
     * Unlike the farmer's servey_no, this column is spelled survey.
     */
    @ColumnInfo(name = "nominee_survey_no")
    public String nomineeSurveyNo;

    @ColumnInfo(name = "nominee_village")
    public String nomineeVillage;

    @ColumnInfo(name = "nominee_tehsil")
    public String nomineeTehsil;

    @ColumnInfo(name = "nominee_district")
    public String nomineeDistrict;

    @ColumnInfo(name = "nominee_pincode")
    public String nomineePincode;

    /**
     * The field is nomineebankName, with a lower-case b, and getNomineebankName follows that
     * spelling.
     */
    @ColumnInfo(name = "nominee_bank_name")
    public String nomineebankName;

    @ColumnInfo(name = "nominee_account_no")
    public String nomineeAccountNo;

    @ColumnInfo(name = "nominee_account_type")
    public String nomineeAccountType;

    /**
     * This column alone keeps the camelCase field name instead of a nominee_ prefix.
     */
    @ColumnInfo(name = "nomineeBranchName")
    public String nomineeBranchName;

    @ColumnInfo(name = "nominee_ifsc_code")
    public String nomineeIFSCCode;

    // progress and position are NOT NULL columns, so they are plain ints.
    @ColumnInfo(name = "progress")
    public int progress;

    /**
     * Like progress, it is 0 in a new object and changes through setPosition or the public field.
     */
    @ColumnInfo(name = "position")
    public int position;

    // Private, so InterfaceClass_Impl reads and writes it through the getter and setter.
    @ColumnInfo(name = "aadharImg")
    private String aadharImg;

    /**
     * Gson skips this getter and setter and still serialises aadharImg, because it reads fields
     * directly, private ones included.
     */
    public String getAadharImg() {
        return aadharImg;
    }

    public void setAadharImg(String aadharImg) {
        this.aadharImg = aadharImg;
    }

    /**
     * Fields with no setter here are written directly, since they are public.
     */
    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getFarmermobile() {
        return farmermobile;
    }

    public void setFarmermobile(String farmermobile) {
        this.farmermobile = farmermobile;
    }

    public String getFarmeracr() {
        return farmer_acr;
    }

    public String getFarmeracr_type() {
        return farmer_crop_type;
    }

    public String getNominee_relation() {
        return nominee_relation;
    }

    public void setNominee_relation(String nominee_relation) {
        this.nominee_relation = nominee_relation;
    }

    public String getFarmerAadhar() {
        return farmerAadhar;
    }

    public String getFarmerPan() {
        return farmerPan;
    }

    public String getFarmerSaatbara() {
        return farmerSaatbara;
    }

    public String getFarmerRation() {
        return farmerRation;
    }

    public String getFarmerBankPassbook() {
        return farmerBankPassbook;
    }

    public String getFarmerSign() {
        return farmerSign;
    }

    public String getNomineeAadhar() {
        return nomineeAadhar;
    }

    public String getNomineePan() {
        return nomineePan;
    }

    public String getNomineeSaatbara() {
        return nomineeSaatbara;
    }

    public String getNomineeRation() {
        return nomineeRation;
    }

    public String getNomineeBankPassbook() {
        return nomineeBankPassbook;
    }

    public String getNomineeSign() {
        return nomineeSign;
    }

    public String getFarmerPhoto() {
        return farmerPhoto;
    }

    public String getNomineePhoto() {
        return nomineePhoto;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSurveyNo() {
        return surveyNo;
    }

    // Same value as getSurveyNo(); some screens use this spelling.
    public String getServeyNo() {
        return surveyNo;
    }

    public String getVillage() {
        return village;
    }

    public String getTehsil() {
        return tehsil;
    }

    public String getDistrict() {
        return district;
    }

    public String getPincode() {
        return pincode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public String getNomineeFarmerName() {
        return nomineeFarmerName;
    }

    public String getNomineeAadharNo() {
        return nomineeAadharNo;
    }

    public String getNomineeGender() {
        return nomineeGender;
    }

    public String getNomineeAge() {
        return nomineeAge;
    }

    public String getNomineeSurveyNo() {
        return nomineeSurveyNo;
    }

    public String getNomineeVillage() {
        return nomineeVillage;
    }

    public String getNomineeTehsil() {
        return nomineeTehsil;
    }

    public String getNomineeDistrict() {
        return nomineeDistrict;
    }

    public String getNomineePincode() {
        return nomineePincode;
    }

    public String getNomineebankName() {
        return nomineebankName;
    }

    public String getNomineeAccountNo() {
        return nomineeAccountNo;
    }

    public String getNomineeAccountType() {
        return nomineeAccountType;
    }

    public String getNomineeBranchName() {
        return nomineeBranchName;
    }

    public String getNomineeIFSCCode() {
        return nomineeIFSCCode;
    }

    /**
     * progress and position have setters but no getters, so their values are read from the fields.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
