/*
 * Room type converter that stores a List of Course as a JSON text column and rebuilds it with one
 * shared Gson instance.
 */
package com.cyredex.smart.data.persistence;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyredex.smart.data.persistence.course.Course;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class MyCustomTypeConverter {
  public static Gson gson = new Gson();

  @TypeConverter
  public static List<Course> stringToSomeObjectList(String data) {
    // A NULL column reads back as an immutable empty list rather than null.
    if (data == null) {
      return Collections.emptyList();
    }
    Type listType = new TypeToken<List<Course>>() {
    }.getType();

    return gson.fromJson(data, listType);
  }

  @TypeConverter
  public static String someObjectListToString(List<Course> someObjects) {
    return gson.toJson(someObjects);
  }
}
