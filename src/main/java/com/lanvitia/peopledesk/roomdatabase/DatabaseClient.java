package com.lanvitia.peopledesk.roomdatabase;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one AppDatabase instance of the process.
 */
public class DatabaseClient {

    private static final String DATABASE_NAME = "lanvitia_people_desk_db";

    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // A schema change without a migration drops and recreates the tables: the tables hold
        // caches and offline drafts that the server can send again.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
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
