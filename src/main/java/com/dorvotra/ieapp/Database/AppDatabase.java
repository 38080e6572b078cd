/*
 * Declares the Room database at schema version 2, over the farmer registration and file attachment
 * entities, with one DAO accessor for both.
 */
package com.dorvotra.ieapp.Database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * Room Or Local Database Class
 */
@Database(entities = {FarmerRegisterEntityClass.class, FileAttachmentEntityClass.class}, version = 2,
        exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract InterfaceClass FarmerRegDAO();


}
