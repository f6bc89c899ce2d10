package com.lanvitia.peopledesk.roomdatabase;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.lanvitia.peopledesk.roomdatabase.retailoffline.retaildao.RetailDao;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.ActivityQuestionCacheEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.BeatListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.DefinedFieldEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.OutletListEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.RetailImageEntity;
import com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity.SkuSalesListEntity;

/**
 * The app's Room database, schema version 7. AppDatabase_Impl is its generated implementation;
 * Room.databaseBuilder finds it by name. The entity list is for reference only (no annotation
 * processing runs); AppDatabase_Impl's CREATE statements are the schema.
 */
@Database(entities = {LocationAddress.class, BeatListEntity.class, OutletListEntity.class,
        SkuSalesListEntity.class, ActivityListEntity.class,
        DefinedFieldEntity.class, RetailImageEntity.class, ActivityQuestionCacheEntity.class},
        version = 7, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /**
     * The DAO of the LocationAddress table.
     */
    public abstract LocationDAO taskDao();

    public abstract RetailDao retailDao();
}
