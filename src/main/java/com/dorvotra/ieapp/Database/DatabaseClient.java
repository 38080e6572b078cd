package com.dorvotra.ieapp.Database;

import android.arch.persistence.room.Room;
import android.content.Context;

/**
 * Holds the single AppDatabase of the app. The database is built once, from the application
 * context, so no Activity is kept alive by it. Queries are not allowed on the main thread; callers
 * run them in AsyncTasks.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        Context appContext = context.getApplicationContext();
        appDatabase = Room.databaseBuilder(appContext, AppDatabase.class, "FarmerRegistration").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DatabaseClient(context);
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
