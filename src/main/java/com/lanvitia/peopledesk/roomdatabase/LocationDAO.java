package com.lanvitia.peopledesk.roomdatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Stored check-in locations (the LocationAddress table), used by RoomUtilits.
 */
@Dao
public interface LocationDAO {

    @Insert
    void insert(LocationAddress locationAddress);

    @Query("SELECT * FROM LocationAddress")
    List<LocationAddress> getAll();

    @Query("DELETE FROM LocationAddress")
    void deleteAll();

    @Query("SELECT COUNT(*) FROM LocationAddress")
    int getCount();

    /**
     * The id of the newest row, or 0 when the table is empty.
     */
    @Query("SELECT id FROM LocationAddress ORDER BY id DESC LIMIT 1")
    int getLastId();
}
