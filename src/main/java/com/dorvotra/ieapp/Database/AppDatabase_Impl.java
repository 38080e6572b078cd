/*
 * Implements AppDatabase for Room: it creates, checks and clears the farmer_registration and
 * tbl_files tables and provides one DAO instance. createOpenHelper wraps a RoomOpenHelper delegate
 * whose callbacks create or drop the tables, run builder callbacks, and check after a migration
 * that each table's columns match the expected schema. The open helper built by the configured
 * factory drives those callbacks. onOpen stores the database and starts the invalidation tracker,
 * which watches both tables. clearAllTables and FarmerRegDAO both use the open helper, and the DAO
 * is built lazily and kept in a volatile field.
 */
package com.dorvotra.ieapp.Database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Each SQL string and column list in this class must stay in step with the entity classes named in
 * the error messages and with version 2 declared on AppDatabase.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO. It is volatile so that a thread seeing a non-null value in FarmerRegDAO's unlocked
   * check also sees the fully built InterfaceClass_Impl.
   */
  private volatile InterfaceClass _interfaceClass;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 2 must match AppDatabase. The identity string passed after the
    // delegate is the same one createAllTables writes into room_master_table, and Room compares
    // the stored value with it when opening an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must equal the TableInfo built in
        // validateMigration, or a migrated database fails that check. Only id, progress and
        // position are NOT NULL, so every other column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `farmer_registration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `farmer_name` TEXT, `farmer_mobile` TEXT, `farmer_acr` TEXT, `farmer_crop_type` TEXT, `nominee_relation` TEXT, `farmerAadhar` TEXT, `farmerPan` TEXT, `farmerSaatbara` TEXT, `farmerRation` TEXT, `farmerBankPassbook` TEXT, `farmerSign` TEXT, `nomineeAadhar` TEXT, `nomineePan` TEXT, `nomineeSaatbara` TEXT, `nomineeRation` TEXT, `nomineeBankPassbook` TEXT, `nomineeSign` TEXT, `farmerPhoto` TEXT, `nomineePhoto` TEXT, `aadhar_no` TEXT, `gender` TEXT, `age` TEXT, `servey_no` TEXT, `village` TEXT, `tehsil` TEXT, `district` TEXT, `pincode` TEXT, `bank_name` TEXT, `account_number` TEXT, `account_type` TEXT, `branch_name` TEXT, `ifsc_code` TEXT, `nominee_farmer_name` TEXT, `nominee_aadhar_no` TEXT, `nominee_gender` TEXT, `nominee_age` TEXT, `nominee_survey_no` TEXT, `nominee_village` TEXT, `nominee_tehsil` TEXT, `nominee_district` TEXT, `nominee_pincode` TEXT, `nominee_bank_name` TEXT, `nominee_account_no` TEXT, `nominee_account_type` TEXT, `nomineeBranchName` TEXT, `nominee_ifsc_code` TEXT, `progress` INTEGER NOT NULL, `position` INTEGER NOT NULL, `aadharImg` TEXT)");
        // tbl_files has no foreign key to farmer_registration; the two tables are linked only by
        // being tracked and cleared together.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filename` TEXT, `nomineefilename` TEXT, `uri` TEXT, `nomineeuri` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // room_master_table keeps a single row under the fixed id 42, so INSERT OR REPLACE
        // overwrites the stored identity instead of adding a row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ff03577fb31069294fac1edb7fee7957\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables and leaves room_master_table in place. If a destructive
        // fallback is used, Room calls this before createAllTables rebuilds them.
        _db.execSQL("DROP TABLE IF EXISTS `farmer_registration`");
        _db.execSQL("DROP TABLE IF EXISTS `tbl_files`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and is null when none
        // were added. Each one is notified once the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker starts and before user callbacks run,
        // so both work against this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. For each table it builds the expected schema, reads the real one
      // with TableInfo.read and throws IllegalStateException on any difference, naming the table,
      // the entity class and both schemas.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 50 equals the number of columns put below. Each Column takes a
        // name, a type affinity, a not-null flag and a primary-key position, where 0 means the
        // column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsFarmerRegistration = new HashMap<String, TableInfo.Column>(50);
        // id is the only key column, at position 1, and is not null.
        _columnsFarmerRegistration.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFarmerRegistration.put("farmer_name", new TableInfo.Column("farmer_name", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmer_mobile", new TableInfo.Column("farmer_mobile", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmer_acr", new TableInfo.Column("farmer_acr", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmer_crop_type", new TableInfo.Column("farmer_crop_type", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_relation", new TableInfo.Column("nominee_relation", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerAadhar", new TableInfo.Column("farmerAadhar", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerPan", new TableInfo.Column("farmerPan", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerSaatbara", new TableInfo.Column("farmerSaatbara", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerRation", new TableInfo.Column("farmerRation", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerBankPassbook", new TableInfo.Column("farmerBankPassbook", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerSign", new TableInfo.Column("farmerSign", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineeAadhar", new TableInfo.Column("nomineeAadhar", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineePan", new TableInfo.Column("nomineePan", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineeSaatbara", new TableInfo.Column("nomineeSaatbara", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineeRation", new TableInfo.Column("nomineeRation", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineeBankPassbook", new TableInfo.Column("nomineeBankPassbook", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineeSign", new TableInfo.Column("nomineeSign", "TEXT", false, 0));
        _columnsFarmerRegistration.put("farmerPhoto", new TableInfo.Column("farmerPhoto", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineePhoto", new TableInfo.Column("nomineePhoto", "TEXT", false, 0));
        _columnsFarmerRegistration.put("aadhar_no", new TableInfo.Column("aadhar_no", "TEXT", false, 0));
        _columnsFarmerRegistration.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsFarmerRegistration.put("age", new TableInfo.Column("age", "TEXT", false, 0));
        _columnsFarmerRegistration.put("servey_no", new TableInfo.Column("servey_no", "TEXT", false, 0));
        _columnsFarmerRegistration.put("village", new TableInfo.Column("village", "TEXT", false, 0));
        _columnsFarmerRegistration.put("tehsil", new TableInfo.Column("tehsil", "TEXT", false, 0));
        _columnsFarmerRegistration.put("district", new TableInfo.Column("district", "TEXT", false, 0));
        _columnsFarmerRegistration.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0));
        _columnsFarmerRegistration.put("bank_name", new TableInfo.Column("bank_name", "TEXT", false, 0));
        _columnsFarmerRegistration.put("account_number", new TableInfo.Column("account_number", "TEXT", false, 0));
        _columnsFarmerRegistration.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0));
        _columnsFarmerRegistration.put("branch_name", new TableInfo.Column("branch_name", "TEXT", false, 0));
        _columnsFarmerRegistration.put("ifsc_code", new TableInfo.Column("ifsc_code", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_farmer_name", new TableInfo.Column("nominee_farmer_name", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_aadhar_no", new TableInfo.Column("nominee_aadhar_no", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_gender", new TableInfo.Column("nominee_gender", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_age", new TableInfo.Column("nominee_age", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_survey_no", new TableInfo.Column("nominee_survey_no", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_village", new TableInfo.Column("nominee_village", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_tehsil", new TableInfo.Column("nominee_tehsil", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_district", new TableInfo.Column("nominee_district", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_pincode", new TableInfo.Column("nominee_pincode", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_bank_name", new TableInfo.Column("nominee_bank_name", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_account_no", new TableInfo.Column("nominee_account_no", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_account_type", new TableInfo.Column("nominee_account_type", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nomineeBranchName", new TableInfo.Column("nomineeBranchName", "TEXT", false, 0));
        _columnsFarmerRegistration.put("nominee_ifsc_code", new TableInfo.Column("nominee_ifsc_code", "TEXT", false, 0));
        // progress and position must be NOT NULL, as in createAllTables. A migration that adds
        // either with ALTER TABLE but without NOT NULL makes the comparison below fail.
        _columnsFarmerRegistration.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
        _columnsFarmerRegistration.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        _columnsFarmerRegistration.put("aadharImg", new TableInfo.Column("aadharImg", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an index added only by a migration would
        // also break the equality check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFarmerRegistration = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFarmerRegistration = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFarmerRegistration = new TableInfo("farmer_registration", _columnsFarmerRegistration, _foreignKeysFarmerRegistration, _indicesFarmerRegistration);
        final TableInfo _existingFarmerRegistration = TableInfo.read(_db, "farmer_registration");
        // Example: if a migration leaves out aadharImg, the table found has 49 columns against the
        // expected 50, equals returns false and opening the database throws.
        if (! _infoFarmerRegistration.equals(_existingFarmerRegistration)) {
          throw new IllegalStateException("Migration didn't properly handle farmer_registration(com.dorvotra.ieapp.Database.FarmerRegisterEntityClass).\n"
                  + " Expected:\n" + _infoFarmerRegistration + "\n"
                  + " Found:\n" + _existingFarmerRegistration);
        }
        // Same check for tbl_files, with its five columns and the key on id.
        final HashMap<String, TableInfo.Column> _columnsTblFiles = new HashMap<String, TableInfo.Column>(5);
        _columnsTblFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTblFiles.put("filename", new TableInfo.Column("filename", "TEXT", false, 0));
        _columnsTblFiles.put("nomineefilename", new TableInfo.Column("nomineefilename", "TEXT", false, 0));
        _columnsTblFiles.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsTblFiles.put("nomineeuri", new TableInfo.Column("nomineeuri", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblFiles = new TableInfo("tbl_files", _columnsTblFiles, _foreignKeysTblFiles, _indicesTblFiles);
        final TableInfo _existingTblFiles = TableInfo.read(_db, "tbl_files");
        if (! _infoTblFiles.equals(_existingTblFiles)) {
          throw new IllegalStateException("Migration didn't properly handle tbl_files(com.dorvotra.ieapp.Database.FileAttachmentEntityClass).\n"
                  + " Expected:\n" + _infoTblFiles + "\n"
                  + " Found:\n" + _existingTblFiles);
        }
      }
    }, "ff03577fb31069294fac1edb7fee7957", "a94a57978851ec0ea928c02563064da9");
    // The helper takes the file name from the configuration and the callback above. The configured
    // SupportSQLiteOpenHelper factory opens the file, while Room's callback handles creation,
    // migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to these two tables notify observers, so a new entity table must be added here
    // as well as in createAllTables.
    return new InvalidationTracker(this, "farmer_registration","tbl_files");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, so callers must run this on a background thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The two deletes commit together. If either throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back both.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `farmer_registration`");
      _db.execSQL("DELETE FROM `tbl_files`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The finally block also runs after a failed delete. The checkpoint moves write-ahead log
      // pages into the main file, and the cursor is closed at once because only the side effect is
      // needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: once the DAO exists, the first read skips the lock. The second check
   * inside synchronized makes concurrent first calls build only one InterfaceClass_Impl.
   */
  @Override
  public InterfaceClass FarmerRegDAO() {
    if (_interfaceClass != null) {
      return _interfaceClass;
    } else {
      synchronized(this) {
        if(_interfaceClass == null) {
          _interfaceClass = new InterfaceClass_Impl(this);
        }
        return _interfaceClass;
      }
    }
  }
}
