/*
 * Gson-based Room converters mapping a list of SurveyClaimFields to JSON text and back;
 * ActivityQuestionCacheEntity uses them for its questions column.
 */
package com.lanvitia.peopledesk.roomdatabase.retailoffline.retailentity;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitia.peopledesk.models.youtab.SurveyClaimFields;

import java.lang.reflect.Type;
import java.util.List;

public class QuestionConvertor {


    @TypeConverter
    public static String convertMapArr(List<SurveyClaimFields> question) {
        // A null list is written as the text "null", which toMappedItem reads back as null.
        return new Gson().toJson(question);
    }

    @TypeConverter
    public static List<SurveyClaimFields> toMappedItem(String listString) {
        Type listType = new TypeToken<List<SurveyClaimFields>>(){}.getType();

        return new Gson().fromJson(listString,  listType);
    }

}
