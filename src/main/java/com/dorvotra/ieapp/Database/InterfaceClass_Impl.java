/*
 * Implements the InterfaceClass data-access methods over two SQLite tables through Room:
 * farmer_registration, which holds one registration record, and tbl_files, which holds file
 * attachments. Inserts and id-based deletes go through adapters that are built once in the
 * constructor. Every write runs inside a transaction that is marked successful only after the
 * statement finishes, so a failure rolls the write back. Section updates reuse shared prepared
 * statements: each method acquires one, binds its arguments by position, runs it, and releases it
 * in a finally block. Reads run a query, find result columns by name, and copy each row into a new
 * entity object.
 */
package com.dorvotra.ieapp.Database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every write method opens and closes its own transaction on the database it is given, so callers
 * need no transaction of their own. Reads run outside any transaction.
 */
public class InterfaceClass_Impl implements InterfaceClass {
  /**
   * Room database shared by all adapters and statements below. Every method begins and ends
   * transactions on it and sends its queries through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both insert and insertAll. It binds all fifty farmer_registration
   * columns from an entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFarmerRegisterEntityClass;

  /**
   * Inserts one tbl_files row from an attachment entity. It binds the id plus four text columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFileAttachmentEntityClass;

  /**
   * Deletes a farmer_registration row by matching only its id. No other field of the entity is
   * read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFarmerRegisterEntityClass;

  /**
   * Deletes a tbl_files row by matching only its id.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileAttachmentEntityClass;

  /**
   * Shared statement that empties tbl_files completely. It takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletefile;

  /**
   * Each shared statement below is checked out with acquire and handed back with release. A method
   * must release the statement it acquired, or that statement cannot be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_details;

  /**
   * Updates the village, survey number, tehsil, district, pincode and progress columns. Arguments
   * are bound by position in the order of the SET list.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * Updates farmer_acr, farmer_crop_type and progress.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_declaration;

  /**
   * Updates the five farmer bank columns plus progress.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_bank_details;

  /**
   * Updates nine nominee columns plus progress, so it has ten placeholders in all.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_nominee_details;

  /**
   * Updates the five nominee bank columns plus progress.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate_nominee_bank_details;

  /**
   * Only builds the adapters and shared statements here. Their SQL text comes from each
   * createQuery override, and no query runs during construction.
   */
  public InterfaceClass_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFarmerRegisterEntityClass = new EntityInsertionAdapter<FarmerRegisterEntityClass>(__db) {
      @Override
      public String createQuery() {
        // Column order fixes placeholder numbers 1 to 50, so bind must use exactly the same order.
        // nullif(?, 0) stores an id of 0 as NULL and any other id unchanged; for example, id 0 is
        // written as NULL and id 5 as 5. OR ABORT means a constraint conflict aborts the statement
        // with an error instead of replacing the existing row.
        return "INSERT OR ABORT INTO `farmer_registration`(`id`,`farmer_name`,`farmer_mobile`,`farmer_acr`,`farmer_crop_type`,`nominee_relation`,`farmerAadhar`,`farmerPan`,`farmerSaatbara`,`farmerRation`,`farmerBankPassbook`,`farmerSign`,`nomineeAadhar`,`nomineePan`,`nomineeSaatbara`,`nomineeRation`,`nomineeBankPassbook`,`nomineeSign`,`farmerPhoto`,`nomineePhoto`,`aadhar_no`,`gender`,`age`,`servey_no`,`village`,`tehsil`,`district`,`pincode`,`bank_name`,`account_number`,`account_type`,`branch_name`,`ifsc_code`,`nominee_farmer_name`,`nominee_aadhar_no`,`nominee_gender`,`nominee_age`,`nominee_survey_no`,`nominee_village`,`nominee_tehsil`,`nominee_district`,`nominee_pincode`,`nominee_bank_name`,`nominee_account_no`,`nominee_account_type`,`nomineeBranchName`,`nominee_ifsc_code`,`progress`,`position`,`aadharImg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FarmerRegisterEntityClass value) {
        // The id is always bound, even when it is 0, because nullif in the SQL is what turns 0
        // into NULL.
        stmt.bindLong(1, value.id);
        // Each nullable text field is bound with bindNull when it is null and with bindString
        // otherwise, so bindString is never handed a null. The same pattern repeats for
        // placeholders 2 to 47.
        if (value.farmerName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.farmerName);
        }
        if (value.farmermobile == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.farmermobile);
        }
        if (value.farmer_acr == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.farmer_acr);
        }
        if (value.farmer_crop_type == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.farmer_crop_type);
        }
        if (value.nominee_relation == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nominee_relation);
        }
        if (value.farmerAadhar == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.farmerAadhar);
        }
        if (value.farmerPan == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.farmerPan);
        }
        if (value.farmerSaatbara == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.farmerSaatbara);
        }
        if (value.farmerRation == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.farmerRation);
        }
        if (value.farmerBankPassbook == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.farmerBankPassbook);
        }
        if (value.farmerSign == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.farmerSign);
        }
        if (value.nomineeAadhar == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.nomineeAadhar);
        }
        if (value.nomineePan == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.nomineePan);
        }
        if (value.nomineeSaatbara == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nomineeSaatbara);
        }
        if (value.nomineeRation == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nomineeRation);
        }
        if (value.nomineeBankPassbook == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nomineeBankPassbook);
        }
        if (value.nomineeSign == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.nomineeSign);
        }
        if (value.farmerPhoto == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.farmerPhoto);
        }
        if (value.nomineePhoto == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.nomineePhoto);
        }
        if (value.aadharNo == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.aadharNo);
        }
        if (value.gender == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.gender);
        }
        if (value.age == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.age);
        }
        // The surveyNo field fills placeholder 24, which is the servey_no column in the INSERT
        // list. Column names and field names differ here, so map by position, not by spelling.
        if (value.surveyNo == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.surveyNo);
        }
        if (value.village == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.village);
        }
        if (value.tehsil == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.tehsil);
        }
        if (value.district == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.district);
        }
        if (value.pincode == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.pincode);
        }
        if (value.bankName == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.bankName);
        }
        if (value.accountNo == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.accountNo);
        }
        if (value.accountType == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.accountType);
        }
        if (value.branchName == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.branchName);
        }
        // Placeholder 33 is the ifsc_code column, filled from the IFSCCode field.
        if (value.IFSCCode == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.IFSCCode);
        }
        if (value.nomineeFarmerName == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.nomineeFarmerName);
        }
        if (value.nomineeAadharNo == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.nomineeAadharNo);
        }
        if (value.nomineeGender == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.nomineeGender);
        }
        if (value.nomineeAge == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.nomineeAge);
        }
        if (value.nomineeSurveyNo == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.nomineeSurveyNo);
        }
        if (value.nomineeVillage == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.nomineeVillage);
        }
        if (value.nomineeTehsil == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.nomineeTehsil);
        }
        if (value.nomineeDistrict == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.nomineeDistrict);
        }
        if (value.nomineePincode == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.nomineePincode);
        }
        if (value.nomineebankName == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.nomineebankName);
        }
        if (value.nomineeAccountNo == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.nomineeAccountNo);
        }
        if (value.nomineeAccountType == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, value.nomineeAccountType);
        }
        if (value.nomineeBranchName == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, value.nomineeBranchName);
        }
        if (value.nomineeIFSCCode == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindString(47, value.nomineeIFSCCode);
        }
        // progress and position are primitive ints, so they have no null case and are bound as
        // longs at 48 and 49.
        stmt.bindLong(48, value.progress);
        stmt.bindLong(49, value.position);
        // aadharImg is read through its getter, not a field, and is bound to the last placeholder,
        // 50.
        if (value.getAadharImg() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getAadharImg());
        }
      }
    };
    this.__insertionAdapterOfFileAttachmentEntityClass = new EntityInsertionAdapter<FileAttachmentEntityClass>(__db) {
      @Override
      public String createQuery() {
        // Same nullif(?, 0) handling as the farmer insert: an attachment with id 0 is stored with
        // a NULL id. The columns map to placeholders 1 to 5 in the listed order.
        return "INSERT OR ABORT INTO `tbl_files`(`id`,`filename`,`nomineefilename`,`uri`,`nomineeuri`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileAttachmentEntityClass value) {
        // Placeholder 1 must be the id so that nullif applies. The four text fields follow in
        // column order, with null bound as NULL.
        stmt.bindLong(1, value.id);
        if (value.filename == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filename);
        }
        if (value.nomineefilename == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nomineefilename);
        }
        if (value.uri == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.uri);
        }
        if (value.nomineeuri == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nomineeuri);
        }
      }
    };
    this.__deletionAdapterOfFarmerRegisterEntityClass = new EntityDeletionOrUpdateAdapter<FarmerRegisterEntityClass>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row. If no row has that id, nothing is deleted and no error
        // is raised.
        return "DELETE FROM `farmer_registration` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FarmerRegisterEntityClass value) {
        // Binds the entity's id as the single WHERE argument.
        stmt.bindLong(1, value.id);
      }
    };
    this.__deletionAdapterOfFileAttachmentEntityClass = new EntityDeletionOrUpdateAdapter<FileAttachmentEntityClass>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tbl_files` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileAttachmentEntityClass value) {
        // Any other fields of the attachment entity are ignored when deleting.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeletefile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause, every attachment row is removed.
        final String _query = "DELETE FROM tbl_files";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_details = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so each execution writes these six values into every row of
        // farmer_registration. Placeholders 1 to 6 take name, mobile, aadhar_no, gender, age and
        // progress in that order.
        final String _query = "UPDATE farmer_registration SET farmer_name=?, farmer_mobile=?,aadhar_no= ?,gender=?,age=?,progress=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The order here is village, servey_no, tehsil, district, pincode, then progress. Callers
        // must pass arguments in this order, because that is how update binds them. No WHERE
        // clause, so every row is updated.
        final String _query = "UPDATE farmer_registration SET village=?, servey_no=?,tehsil= ?,district=?,pincode=?,progress=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_declaration = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders: farmer_acr, farmer_crop_type and progress, applied to every row.
        final String _query = "UPDATE farmer_registration SET farmer_acr=?,farmer_crop_type=?,progress=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_bank_details = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 are the bank columns in the listed order and 6 is progress, applied
        // to every row.
        final String _query = "UPDATE farmer_registration SET bank_name=?, account_number=?,account_type= ?,branch_name=?,ifsc_code=?,progress=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_nominee_details = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders. Position k in this SET list takes the k-th argument of
        // update_nominee_details, whatever that argument is called, and the tenth is progress.
        final String _query = "UPDATE farmer_registration SET nominee_farmer_name=?, nominee_aadhar_no=?,nominee_age= ?,nominee_gender=?,nominee_village=?,nominee_district=?,nominee_survey_no=?,nominee_tehsil=?,nominee_pincode=?,progress=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate_nominee_bank_details = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The branch column is named nomineeBranchName here, unlike the snake_case names around
        // it. A change to the SQL must keep that exact column name.
        final String _query = "UPDATE farmer_registration SET nominee_bank_name=?, nominee_account_no=?,nominee_account_type= ?,nomineeBranchName=?,nominee_ifsc_code=?,progress=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(FarmerRegisterEntityClass... farmerRegisterEntityClasses) {
    // One transaction covers the whole varargs array. If any row fails under OR ABORT, the error
    // skips setTransactionSuccessful, so endTransaction rolls back every row from this call, not
    // just the failing one.
    __db.beginTransaction();
    try {
      // Inserts each element of the array with the same compiled INSERT statement.
      __insertionAdapterOfFarmerRegisterEntityClass.insert(farmerRegisterEntityClasses);
      __db.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction on both success and error. It commits only if
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(FarmerRegisterEntityClass farmerRegisterEntityClass) {
    // Single-row form of insertAll, with the same abort-and-rollback behaviour when a constraint
    // conflicts.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFarmerRegisterEntityClass.insert(farmerRegisterEntityClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFile(FileAttachmentEntityClass fileAttachmentEntityClass) {
    // A conflicting attachment insert aborts and is rolled back. The exception propagates to the
    // caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileAttachmentEntityClass.insert(fileAttachmentEntityClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FarmerRegisterEntityClass farmerRegisterEntityClasses) {
    __db.beginTransaction();
    try {
      // handle binds the entity's id and runs the DELETE. It deletes zero rows or the matching
      // ones.
      __deletionAdapterOfFarmerRegisterEntityClass.handle(farmerRegisterEntityClasses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FileAttachmentEntityClass fileArrayList) {
    __db.beginTransaction();
    try {
      // Deletes the attachment row whose id matches. The parameter is a single entity despite its
      // name.
      __deletionAdapterOfFileAttachmentEntityClass.handle(fileArrayList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletefile() {
    // The statement is acquired before the transaction begins and released only after it ends.
    // Every exit path then returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletefile.acquire();
    __db.beginTransaction();
    try {
      // The number of rows removed is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is never reused while this transaction
      // is still open.
      __preparedStmtOfDeletefile.release(_stmt);
    }
  }

  @Override
  public void update_details(String farmername, String mobile, String aadharnumber, String gender,
      String age, int progress) {
    // Acquire the shared UPDATE, bind six arguments, execute, and release in finally. The other
    // update methods follow this same sequence.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_details.acquire();
    __db.beginTransaction();
    try {
      // Placeholder indexes are assigned explicitly in SET-list order. Reordering these blocks
      // without changing the SQL would write values into the wrong columns.
      int _argIndex = 1;
      if (farmername == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, farmername);
      }
      _argIndex = 2;
      if (mobile == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mobile);
      }
      _argIndex = 3;
      if (aadharnumber == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, aadharnumber);
      }
      _argIndex = 4;
      if (gender == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gender);
      }
      _argIndex = 5;
      if (age == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, age);
      }
      _argIndex = 6;
      // progress is an int, so it is bound directly at index 6 with no null check.
      _stmt.bindLong(_argIndex, progress);
      // Arguments from the previous execution are replaced by the binds above before this call.
      // Every placeholder is set on each use.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_details.release(_stmt);
    }
  }

  @Override
  public void update(String village, String sno, String ttehsil, String ddistrict, String ppincode,
      int progress) {
    // sno binds to servey_no and ttehsil to tehsil. The binding follows the SQL order of village,
    // survey number, tehsil, district, pincode, progress.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (village == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, village);
      }
      _argIndex = 2;
      if (sno == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, sno);
      }
      _argIndex = 3;
      if (ttehsil == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ttehsil);
      }
      _argIndex = 4;
      if (ddistrict == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ddistrict);
      }
      _argIndex = 5;
      if (ppincode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ppincode);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, progress);
      // Every farmer_registration row receives these location values, because the UPDATE has no
      // WHERE clause.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void update_declaration(String areaa, String radioo, int progress) {
    // areaa fills farmer_acr and radioo fills farmer_crop_type. Null values are written as NULL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_declaration.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (areaa == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, areaa);
      }
      _argIndex = 2;
      if (radioo == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, radioo);
      }
      _argIndex = 3;
      // progress goes to index 3 because this statement has only three placeholders.
      _stmt.bindLong(_argIndex, progress);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_declaration.release(_stmt);
    }
  }

  @Override
  public void update_bank_details(String bbankname, String baccountno, String baccounttype,
      String bbranchname, String bifsccode, int progress) {
    // Same six-placeholder sequence as update_details, with bank fields in the SQL's column order.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_bank_details.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (bbankname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bbankname);
      }
      _argIndex = 2;
      if (baccountno == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, baccountno);
      }
      _argIndex = 3;
      if (baccounttype == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, baccounttype);
      }
      _argIndex = 4;
      if (bbranchname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bbranchname);
      }
      _argIndex = 5;
      if (bifsccode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, bifsccode);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, progress);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_bank_details.release(_stmt);
    }
  }

  @Override
  public void update_nominee_details(String namee, String rrelationn, String mobilee, String emailid,
      String aadharrn, String ageen, String genderr, String ininputalisationn, String nomineePincode,
      int progress) {
    // The nine string arguments are bound to indexes 1 to 9 in declaration order, and progress to
    // 10. Each value lands in the column at the same position in the SET list.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_nominee_details.acquire();
    __db.beginTransaction();
    try {
      // A null argument clears its column to NULL instead of leaving the old value in place.
      int _argIndex = 1;
      if (namee == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, namee);
      }
      _argIndex = 2;
      if (rrelationn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rrelationn);
      }
      _argIndex = 3;
      if (mobilee == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mobilee);
      }
      _argIndex = 4;
      if (emailid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, emailid);
      }
      _argIndex = 5;
      if (aadharrn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, aadharrn);
      }
      _argIndex = 6;
      if (ageen == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ageen);
      }
      _argIndex = 7;
      if (genderr == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, genderr);
      }
      _argIndex = 8;
      if (ininputalisationn == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, ininputalisationn);
      }
      _argIndex = 9;
      if (nomineePincode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nomineePincode);
      }
      _argIndex = 10;
      _stmt.bindLong(_argIndex, progress);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_nominee_details.release(_stmt);
    }
  }

  @Override
  public void update_nominee_bank_details(String nbankname, String naccountno, String naccounttype,
      String nbranchname, String nifsccode, int progress) {
    // Nominee bank values are bound by position, with progress at index 6, then applied to every
    // row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate_nominee_bank_details.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (nbankname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nbankname);
      }
      _argIndex = 2;
      if (naccountno == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, naccountno);
      }
      _argIndex = 3;
      if (naccounttype == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, naccounttype);
      }
      _argIndex = 4;
      if (nbranchname == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nbranchname);
      }
      _argIndex = 5;
      if (nifsccode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nifsccode);
      }
      _argIndex = 6;
      _stmt.bindLong(_argIndex, progress);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate_nominee_bank_details.release(_stmt);
    }
  }

  @Override
  public FarmerRegisterEntityClass getAll() {
    // limit 1 returns at most one row. With no ORDER BY, SQLite chooses which row comes first when
    // several exist.
    final String _sql = "SELECT * FROM farmer_registration limit 1";
    // A query with no arguments acquires a RoomSQLiteQuery with 0 bind slots. It is released in
    // finally so the pooled object can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs outside any transaction and returns a cursor that must be closed, which the finally
    // block does.
    final Cursor _cursor = __db.query(_statement);
    try {
      // All fifty column indexes are looked up by name before any row is read. If a column is
      // missing, getColumnIndexOrThrow throws before an entity is built.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFarmerName = _cursor.getColumnIndexOrThrow("farmer_name");
      final int _cursorIndexOfFarmermobile = _cursor.getColumnIndexOrThrow("farmer_mobile");
      final int _cursorIndexOfFarmerAcr = _cursor.getColumnIndexOrThrow("farmer_acr");
      final int _cursorIndexOfFarmerCropType = _cursor.getColumnIndexOrThrow("farmer_crop_type");
      final int _cursorIndexOfNomineeRelation = _cursor.getColumnIndexOrThrow("nominee_relation");
      final int _cursorIndexOfFarmerAadhar = _cursor.getColumnIndexOrThrow("farmerAadhar");
      final int _cursorIndexOfFarmerPan = _cursor.getColumnIndexOrThrow("farmerPan");
      final int _cursorIndexOfFarmerSaatbara = _cursor.getColumnIndexOrThrow("farmerSaatbara");
      final int _cursorIndexOfFarmerRation = _cursor.getColumnIndexOrThrow("farmerRation");
      final int _cursorIndexOfFarmerBankPassbook = _cursor.getColumnIndexOrThrow("farmerBankPassbook");
      final int _cursorIndexOfFarmerSign = _cursor.getColumnIndexOrThrow("farmerSign");
      final int _cursorIndexOfNomineeAadhar = _cursor.getColumnIndexOrThrow("nomineeAadhar");
      final int _cursorIndexOfNomineePan = _cursor.getColumnIndexOrThrow("nomineePan");
      final int _cursorIndexOfNomineeSaatbara = _cursor.getColumnIndexOrThrow("nomineeSaatbara");
      final int _cursorIndexOfNomineeRation = _cursor.getColumnIndexOrThrow("nomineeRation");
      final int _cursorIndexOfNomineeBankPassbook = _cursor.getColumnIndexOrThrow("nomineeBankPassbook");
      final int _cursorIndexOfNomineeSign = _cursor.getColumnIndexOrThrow("nomineeSign");
      final int _cursorIndexOfFarmerPhoto = _cursor.getColumnIndexOrThrow("farmerPhoto");
      final int _cursorIndexOfNomineePhoto = _cursor.getColumnIndexOrThrow("nomineePhoto");
      final int _cursorIndexOfAadharNo = _cursor.getColumnIndexOrThrow("aadhar_no");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
      final int _cursorIndexOfSurveyNo = _cursor.getColumnIndexOrThrow("servey_no");
      final int _cursorIndexOfVillage = _cursor.getColumnIndexOrThrow("village");
      final int _cursorIndexOfTehsil = _cursor.getColumnIndexOrThrow("tehsil");
      final int _cursorIndexOfDistrict = _cursor.getColumnIndexOrThrow("district");
      final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
      final int _cursorIndexOfBankName = _cursor.getColumnIndexOrThrow("bank_name");
      final int _cursorIndexOfAccountNo = _cursor.getColumnIndexOrThrow("account_number");
      final int _cursorIndexOfAccountType = _cursor.getColumnIndexOrThrow("account_type");
      final int _cursorIndexOfBranchName = _cursor.getColumnIndexOrThrow("branch_name");
      final int _cursorIndexOfIFSCCode = _cursor.getColumnIndexOrThrow("ifsc_code");
      final int _cursorIndexOfNomineeFarmerName = _cursor.getColumnIndexOrThrow("nominee_farmer_name");
      final int _cursorIndexOfNomineeAadharNo = _cursor.getColumnIndexOrThrow("nominee_aadhar_no");
      final int _cursorIndexOfNomineeGender = _cursor.getColumnIndexOrThrow("nominee_gender");
      final int _cursorIndexOfNomineeAge = _cursor.getColumnIndexOrThrow("nominee_age");
      final int _cursorIndexOfNomineeSurveyNo = _cursor.getColumnIndexOrThrow("nominee_survey_no");
      final int _cursorIndexOfNomineeVillage = _cursor.getColumnIndexOrThrow("nominee_village");
      final int _cursorIndexOfNomineeTehsil = _cursor.getColumnIndexOrThrow("nominee_tehsil");
      final int _cursorIndexOfNomineeDistrict = _cursor.getColumnIndexOrThrow("nominee_district");
      final int _cursorIndexOfNomineePincode = _cursor.getColumnIndexOrThrow("nominee_pincode");
      final int _cursorIndexOfNomineebankName = _cursor.getColumnIndexOrThrow("nominee_bank_name");
      final int _cursorIndexOfNomineeAccountNo = _cursor.getColumnIndexOrThrow("nominee_account_no");
      final int _cursorIndexOfNomineeAccountType = _cursor.getColumnIndexOrThrow("nominee_account_type");
      final int _cursorIndexOfNomineeBranchName = _cursor.getColumnIndexOrThrow("nomineeBranchName");
      final int _cursorIndexOfNomineeIFSCCode = _cursor.getColumnIndexOrThrow("nominee_ifsc_code");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfPosition = _cursor.getColumnIndexOrThrow("position");
      final int _cursorIndexOfAadharImg = _cursor.getColumnIndexOrThrow("aadharImg");
      final FarmerRegisterEntityClass _result;
      // moveToFirst is false on an empty result, which sends control to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new FarmerRegisterEntityClass();
        // id is read with getInt, and progress and position below are also ints, matching the
        // entity's int fields. A NULL text column comes back as a null String.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.farmerName = _cursor.getString(_cursorIndexOfFarmerName);
        _result.farmermobile = _cursor.getString(_cursorIndexOfFarmermobile);
        _result.farmer_acr = _cursor.getString(_cursorIndexOfFarmerAcr);
        _result.farmer_crop_type = _cursor.getString(_cursorIndexOfFarmerCropType);
        _result.nominee_relation = _cursor.getString(_cursorIndexOfNomineeRelation);
        _result.farmerAadhar = _cursor.getString(_cursorIndexOfFarmerAadhar);
        _result.farmerPan = _cursor.getString(_cursorIndexOfFarmerPan);
        _result.farmerSaatbara = _cursor.getString(_cursorIndexOfFarmerSaatbara);
        _result.farmerRation = _cursor.getString(_cursorIndexOfFarmerRation);
        _result.farmerBankPassbook = _cursor.getString(_cursorIndexOfFarmerBankPassbook);
        _result.farmerSign = _cursor.getString(_cursorIndexOfFarmerSign);
        _result.nomineeAadhar = _cursor.getString(_cursorIndexOfNomineeAadhar);
        _result.nomineePan = _cursor.getString(_cursorIndexOfNomineePan);
        _result.nomineeSaatbara = _cursor.getString(_cursorIndexOfNomineeSaatbara);
        _result.nomineeRation = _cursor.getString(_cursorIndexOfNomineeRation);
        _result.nomineeBankPassbook = _cursor.getString(_cursorIndexOfNomineeBankPassbook);
        _result.nomineeSign = _cursor.getString(_cursorIndexOfNomineeSign);
        _result.farmerPhoto = _cursor.getString(_cursorIndexOfFarmerPhoto);
        _result.nomineePhoto = _cursor.getString(_cursorIndexOfNomineePhoto);
        _result.aadharNo = _cursor.getString(_cursorIndexOfAadharNo);
        _result.gender = _cursor.getString(_cursorIndexOfGender);
        _result.age = _cursor.getString(_cursorIndexOfAge);
        _result.surveyNo = _cursor.getString(_cursorIndexOfSurveyNo);
        _result.village = _cursor.getString(_cursorIndexOfVillage);
        _result.tehsil = _cursor.getString(_cursorIndexOfTehsil);
        _result.district = _cursor.getString(_cursorIndexOfDistrict);
        _result.pincode = _cursor.getString(_cursorIndexOfPincode);
        _result.bankName = _cursor.getString(_cursorIndexOfBankName);
        _result.accountNo = _cursor.getString(_cursorIndexOfAccountNo);
        _result.accountType = _cursor.getString(_cursorIndexOfAccountType);
        _result.branchName = _cursor.getString(_cursorIndexOfBranchName);
        _result.IFSCCode = _cursor.getString(_cursorIndexOfIFSCCode);
        _result.nomineeFarmerName = _cursor.getString(_cursorIndexOfNomineeFarmerName);
        _result.nomineeAadharNo = _cursor.getString(_cursorIndexOfNomineeAadharNo);
        _result.nomineeGender = _cursor.getString(_cursorIndexOfNomineeGender);
        _result.nomineeAge = _cursor.getString(_cursorIndexOfNomineeAge);
        _result.nomineeSurveyNo = _cursor.getString(_cursorIndexOfNomineeSurveyNo);
        _result.nomineeVillage = _cursor.getString(_cursorIndexOfNomineeVillage);
        _result.nomineeTehsil = _cursor.getString(_cursorIndexOfNomineeTehsil);
        _result.nomineeDistrict = _cursor.getString(_cursorIndexOfNomineeDistrict);
        _result.nomineePincode = _cursor.getString(_cursorIndexOfNomineePincode);
        _result.nomineebankName = _cursor.getString(_cursorIndexOfNomineebankName);
        _result.nomineeAccountNo = _cursor.getString(_cursorIndexOfNomineeAccountNo);
        _result.nomineeAccountType = _cursor.getString(_cursorIndexOfNomineeAccountType);
        _result.nomineeBranchName = _cursor.getString(_cursorIndexOfNomineeBranchName);
        _result.nomineeIFSCCode = _cursor.getString(_cursorIndexOfNomineeIFSCCode);
        _result.progress = _cursor.getInt(_cursorIndexOfProgress);
        _result.position = _cursor.getInt(_cursorIndexOfPosition);
        // aadharImg is set through its setter, matching how the insert reads it through the
        // getter.
        _result.setAadharImg(_cursor.getString(_cursorIndexOfAadharImg));
      } else {
        // An empty farmer_registration table yields null, not an empty entity, so callers must
        // check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FileAttachmentEntityClass> getAllAttachment() {
    // Reads every attachment row, in the order SQLite returns them.
    final String _sql = "SELECT * FROM tbl_files";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfNomineefilename = _cursor.getColumnIndexOrThrow("nomineefilename");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfNomineeuri = _cursor.getColumnIndexOrThrow("nomineeuri");
      // The list is presized to the cursor's row count. For an empty table it is returned empty,
      // not null.
      final List<FileAttachmentEntityClass> _result = new ArrayList<FileAttachmentEntityClass>(_cursor.getCount());
      // moveToNext starts before the first row, so each row, the first included, is visited
      // exactly once and becomes a new entity.
      while(_cursor.moveToNext()) {
        final FileAttachmentEntityClass _item;
        _item = new FileAttachmentEntityClass();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _item.nomineefilename = _cursor.getString(_cursorIndexOfNomineefilename);
        _item.uri = _cursor.getString(_cursorIndexOfUri);
        _item.nomineeuri = _cursor.getString(_cursorIndexOfNomineeuri);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileAttachmentEntityClass getAllFiles() {
    // Same query as getAllAttachment, but only the first returned row is mapped. The cursor may
    // still hold every row of the table.
    final String _sql = "SELECT * FROM tbl_files";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfNomineefilename = _cursor.getColumnIndexOrThrow("nomineefilename");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfNomineeuri = _cursor.getColumnIndexOrThrow("nomineeuri");
      final FileAttachmentEntityClass _result;
      // Returns null when tbl_files is empty.
      if(_cursor.moveToFirst()) {
        _result = new FileAttachmentEntityClass();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.filename = _cursor.getString(_cursorIndexOfFilename);
        _result.nomineefilename = _cursor.getString(_cursorIndexOfNomineefilename);
        _result.uri = _cursor.getString(_cursorIndexOfUri);
        _result.nomineeuri = _cursor.getString(_cursorIndexOfNomineeuri);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public FileAttachmentEntityClass getAllFilesByFileName(String fileName) {
    // LIKE matches the bound text as a pattern. The caller supplies any % or _ wildcards, and
    // SQLite's LIKE ignores ASCII case by default. order by id desc with limit 1 returns the
    // matching row with the highest id; for example, if ids 3 and 7 both match, the row with id 7
    // is returned.
    final String _sql = "SELECT * FROM tbl_files where filename like ? order  by   id desc limit 1";
    // The 1 reserves one bind slot, for the filename pattern.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null fileName is bound as NULL. LIKE NULL is never true, so no row matches and the method
    // returns null.
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfFilename = _cursor.getColumnIndexOrThrow("filename");
      final int _cursorIndexOfNomineefilename = _cursor.getColumnIndexOrThrow("nomineefilename");
      final int _cursorIndexOfUri = _cursor.getColumnIndexOrThrow("uri");
      final int _cursorIndexOfNomineeuri = _cursor.getColumnIndexOrThrow("nomineeuri");
      final FileAttachmentEntityClass _result;
      // When no filename matches the pattern, the null branch is taken.
      if(_cursor.moveToFirst()) {
        _result = new FileAttachmentEntityClass();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.filename = _cursor.getString(_cursorIndexOfFilename);
        _result.nomineefilename = _cursor.getString(_cursorIndexOfNomineefilename);
        _result.uri = _cursor.getString(_cursorIndexOfUri);
        _result.nomineeuri = _cursor.getString(_cursorIndexOfNomineeuri);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Close and release happen whether a row was found or not.
      _cursor.close();
      _statement.release();
    }
  }
}
