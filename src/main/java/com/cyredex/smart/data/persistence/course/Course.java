/*
 * Models a course node that can hold child courses and its own lessons, with price, fee and paid
 * state inherited from Fee. The node travels between Android components as a Parcelable: the
 * protected constructor must read values in exactly the order that writeToParcel writes them. The
 * cover, introduction and ad-content URLs are not stored; they are rebuilt from id through
 * SmartApiHelper on each call. getLesson looks up a lesson by id across the direct children and
 * then the node's own lessons.
 */
package com.cyredex.smart.data.persistence.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyredex.smart.data.persistence.Fee;
import com.cyredex.smart.data.persistence.course.history.CourseResourceType;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 类描述：课程及章节信息 <p>
 */
public class Course extends Fee implements Parcelable {


    /**
     * Besides identifying the course, id is the only input to the three URL getters, so changing
     * it with setId changes those URLs too.
     */
    private long id;
    private String name;
    private String intro;
    private long categoryId;

    private int orderNum;

    private int size;
    /**
     * detailType : 节点下方数据类型
     */

    private int detailType;

    /**
     * Comma-separated list that tagSplit breaks apart using TAG_REGEX.
     */
    private String tags;

    private String labels;
    /**
     * 父级课程才会有子课程
     */

    private List<Course> children = new ArrayList<>();
    /**
     * 课程下的每个小课
     */

    private List<Lesson> lessons = new ArrayList<>();

    private long syncKey;

    private long createTime;

    private int deleted;
    /**
     * ad : 广告介绍
     */

    private String ad;
    /**
     * adType : 广告类型
     */
    @CourseResourceType
    private int adType;
    /**
     * 播放次数
     */

    private int playCount;
    /**
     * 课时数量
     */

    private int lesson_count;
    /**
     * mils : 缓存时间戳
     */

    private long mils;

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public int getLesson_count() {
        return lesson_count;
    }

    public void setLesson_count(int lesson_count) {
        this.lesson_count = lesson_count;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The fee, price, vipPrice and paid overrides read and write fields inherited from Fee, so
     * those values live in the superclass.
     */
    @Override
    public int getFee() {
        return fee;
    }

    @Override
    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getDetailType() {
        return detailType;
    }

    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public long getSyncKey() {
        return syncKey;
    }

    public void setSyncKey(long syncKey) {
        this.syncKey = syncKey;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public int getVipPrice() {
        return vipPrice;
    }

    @Override
    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public List<Course> getChildren() {
        return children;
    }

    public void setChildren(List<Course> children) {
        this.children = children;
    }

    public List<Lesson> getLessons() {
        return lessons;
    }

    public void setLessons(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getPaid() {
        return paid;
    }

    @Override
    public void setPaid(int paid) {
        this.paid = paid;
    }

    /**
     * Built from id on every call rather than cached, so it is not part of the parcel.
     */
    public String getCover() {
        return SmartApiHelper.getCourseCover(this.id);
    }

    public String getIntroduceUrl() {
        return SmartApiHelper.getCourseIntroduce(this.id);
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public String getAdContentUrl() {
        return SmartApiHelper.getCourseAdContent(this.id);
    }

    public long getMils() {
        return mils;
    }

    public void setMils(long mils) {
        this.mils = mils;
    }

    /**
     * Only a paid value of exactly 1 counts as paid; 0 or any other number gives false.
     */
    public boolean isPaid() {
        return paid == 1;
    }

    /**
     * Returns null, not an empty array, when tags is null or empty; String.split drops trailing
     * empty strings, so "a,b," gives ["a","b"].
     */
    public String[] tagSplit() {
        if (tags != null && tags.length() != 0) {
            return tags.split(TAG_REGEX);
        }
        return null;
    }

    /**
     * The no-arg constructor leaves children and lessons as the empty lists from their
     * initialisers.
     */
    public Course() {
    }

    /**
     * Required by Parcelable; the constructor also passes it to createTypedArrayList so nested
     * child courses are rebuilt recursively.
     */
    public static final Parcelable.Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };

    /**
     * Any new parcelled field must be added at the same position here and in writeToParcel, or
     * every later value is read from the wrong bytes.
     */
    protected Course(final Parcel in) {
        this.id = in.readLong();
        this.categoryId = in.readLong();
        this.name = in.readString();
        this.intro = in.readString();
        this.orderNum = in.readInt();
        this.size = in.readInt();
        this.detailType = in.readInt();
        this.tags = in.readString();
        this.labels = in.readString();
        // If a null list was written with writeTypedList, createTypedArrayList gives back null
        // rather than an empty list.
        this.children = in.createTypedArrayList(Course.CREATOR);
        this.lessons = in.createTypedArrayList(Lesson.CREATOR);
        this.syncKey = in.readLong();
        this.createTime = in.readLong();
        this.deleted = in.readInt();
        // mils is read right after deleted because writeToParcel writes it there, not in
        // declaration order.
        this.mils = in.readLong();
        this.ad = in.readString();
        this.adType = in.readInt();
        this.playCount = in.readInt();
        this.lesson_count = in.readInt();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(categoryId);
        dest.writeString(name);
        dest.writeString(intro);
        dest.writeInt(orderNum);
        dest.writeInt(size);
        dest.writeInt(detailType);
        dest.writeString(tags);
        dest.writeString(labels);
        dest.writeTypedList(children);
        dest.writeTypedList(lessons);
        dest.writeLong(syncKey);
        dest.writeLong(createTime);
        dest.writeInt(deleted);
        dest.writeLong(mils);

        dest.writeString(ad);
        dest.writeInt(adType);
        dest.writeInt(playCount);
        dest.writeInt(lesson_count);
    }


    /**
     * Checks the lessons of each direct child first, then this node's own lessons, returning the
     * first id match or null. Grandchildren are never searched. Example: if child A has lessons 5
     * and 7 and this node also has lesson 7, getLesson(7) returns A's lesson.
     */
    public Lesson getLesson(long lessonId) {
        if (getChildren() != null && getChildren().size() > 0) {
            Iterator<Course> iterator = getChildren().iterator();
            while (iterator.hasNext()) {
                for (Lesson lesson : iterator.next().getLessons()) {
                    if (lesson.getId() == lessonId) return lesson;
                }
            }
        }

        if (getLessons() != null && getLessons().size() > 0) {
            for (Lesson lesson : getLessons()) {
                if (lesson.getId() == lessonId) return lesson;
            }
        }

        return null;
    }

    /**
     * Treats price as hundredths and divides as a float, so 1999 becomes "19.99"; the default
     * locale can change the decimal separator, for example to "19,99".
     */
    public String formatPrice() {
        return String.format(Locale.getDefault(), "%.2f", price / 100.f);
    }

    public String formatVipPrice() {
        return String.format(Locale.getDefault(), "%.2f", vipPrice / 100.f);
    }

    @Override
    public String toString() {
        // Prices appear in their formatted two-decimal form, so they follow the default locale.
        return String.format(Locale.getDefault(),
                "id[%d] name[%s] price[%s] vipPrice[%s]",
                id, name, formatPrice(), formatVipPrice());
    }

    /**
     * The separator is used as a regex by String.split; a comma has no special regex meaning.
     */
    private static final String TAG_REGEX = ",";
    /**
     * BUNDLE_COURSE_ID and BUNDLE_COURSE_ID_PUSH are different strings, so a value put under one
     * key is not found under the other.
     */
    public static final String BUNDLE_COURSE = "course";
    public static final String BUNDLE_COURSE_ID = "course_id";
    public static final String BUNDLE_COURSE_ID_PUSH = "courseId";
    public static final String BUNDLE_LESSON_ID = "lesson_id";
}
