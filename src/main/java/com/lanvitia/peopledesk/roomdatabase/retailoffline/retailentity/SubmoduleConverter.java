/*
 * Room type converters storing a list of BeatRewampListResponse.SubModule as Gson JSON text and
 * rebuilding it when read.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;

import java.lang.reflect.Type;
import java.util.List;

public class SubmoduleConverter {

    @TypeConverter
    public static String convertMapArr(List<BeatRewampListResponse.SubModule> submodule) {
        return new Gson().toJson(submodule);
    }

    @TypeConverter
    public static List<BeatRewampListResponse.SubModule> toMappedItem(String listString) {

        Type listType = new TypeToken<List<BeatRewampListResponse.SubModule>>(){}.getType();

        // A null column string makes Gson return null, so the field reads back as null rather than
        // an empty list.
        return new Gson().fromJson(listString,  listType);
    }
}
