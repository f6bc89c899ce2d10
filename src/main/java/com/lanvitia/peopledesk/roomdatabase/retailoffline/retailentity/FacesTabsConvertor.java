/*
 * Room type converters that turn a list of BeatRewampListResponse.Tabs into a JSON string column
 * and back using Gson.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitia.peopledesk.models.beatstab.BeatRewampListResponse;

import java.lang.reflect.Type;
import java.util.List;

public class FacesTabsConvertor {

    @TypeConverter
    public static String convertMapArr(List<BeatRewampListResponse.Tabs> faces) {
        return new Gson().toJson(faces);
    }

    @TypeConverter
    public static List<BeatRewampListResponse.Tabs> toMappedItem(String listString) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds Tabs objects
        // rather than plain maps.
        Type listType = new TypeToken<List<BeatRewampListResponse.Tabs>>(){}.getType();

        return new Gson().fromJson(listString,  listType);
    }

}
