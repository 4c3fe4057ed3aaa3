/*
 * A section of a content listing page: a titled block with a template id, a category id, a "more"
 * link and a list of items. The adapter library reads the view type through getItemType, which
 * returns templetId. Each item can be copied into a Music for playback. An item's icon and link
 * fall back to URLs built by SmartApiHelper when the stored value is not an http address.
 */
package com.cyredex.smart.data.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyredex.smart.data.persistence.music.Music;
import com.cyredex.smart.data.source.remote.SmartApiHelper;

import java.io.Serializable;
import java.util.List;

public class ListenBooksBean implements Serializable, MultiItemEntity {

    /**
     * Category ids are long literals. The underscores are only digit separators, so 100102_000000l
     * equals 100102000000.
     */
    public static final long M3_CHILDREN_SONG = 100102_000000l;//nursery_song
    public static final long M3_KIDS_ENGLISH = 100103_000000l;//nursery_english
    public static final long M3_FAIRY_TALE = 100101_000000l;//fairy_tale
    public static final long M3_CHINESE_CLASSIC = 100104_000000l;//chinese_classic


    public static final long m3_baby_health = 100303_000000l;//baby_health
    public static final long m3_parenting_wiki = 100301_000000l;//parenting_wiki

    public static final long m4_parenting_wiki_0_1 = 100301_010000l;
    public static final long m4_parenting_wiki_1_3 = 100301_020000l;
    public static final long m4_parenting_wiki_3_6 = 100301_030000l;

    public static final long m2_childrenComplete = 100100_000000l;//onlinelib_children
    public static final long m2_parentCollege = 100300_000000l;//onlinelib_parent
    public static final long m2_courseCenter = 100200_000000l;//system_resource
    public static final long m2_music = 200100_000000l;//music
    public static final long m2_traditionalOpera = 200200_000000l;//opera
    public static final long m2_health = 200300_000000l;//bt_health
    public static final long m2_humanity = 200400_000000l;//bt_humanity

    /**
     * Template ids are ints, and several share a value. adapterType2, adapterType16 and
     * adapterType19 are all 120000; 6 and 21, 8 and 22, and 18 and 20 also match. Because
     * getItemType returns templetId, equal values give the same view type.
     */
    public static final int adapterType1 = 100000;//齐横滑

    public static final int adapterType2 = 120000;//横滑
    public static final int adapterType3 = 141220;//竖滑
    public static final int adapterType4 = 131010;
    public static final int adapterType5 = 141330;
    public static final int adapterType6 = 141310;
    public static final int adapterType7 = 151020;
    public static final int adapterType8 = 143121;
    public static final int adapterType9 = 141010;
    public static final int adapterType11 = 131020;//竖向的一列
    public static final int adapterType12 = 130110;// 轮播
    public static final int adapterType13 = 141020;
    public static final int adapterType14 = 140311;//场景设备
    public static final int adapterType15 = 110000;//家庭成员，名称
    public static final int adapterType16 = 120000;//无广告，移动商城。相册
    public static final int adapterType17 = 150111;//电台
    public static final int adapterType18 = 150221;//电台详情
    public static final int adapterType19 = 120000;//移动商城
    public static final int adapterType20 = 150221;
    public static final int adapterType21 = 141310;
    public static final int adapterType22 = 143121;//聊天记录
    public static final int adapterType23 = 153121;//广播历史记录
    public static final int adapterType24 = 171120;
    public static final int adapterType25 = 180000;//音乐播放，专辑（列表），列表（列表）等等
    public static final int adapterType26 = 175121;//广播
    public static final int adapterType27 = 171020;
    public static final int adapterType28 = 140121;//楼层，点

    private int id;
    private int type;
    private String name;

    /**
     * Also returned as the adapter view type by getItemType.
     */
    private int templetId;//列表样式id
    private long categoryId;//分类id


    private String moreName;//更多
    @MoreType
    private int moreType;//更多类型

    /**
     * Null until set; getItems returns this list itself.
     */
    private List<ItemsBean> items;

    @MoreType
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTempletId() {
        return templetId;
    }

    public void setTempletId(int templetId) {
        this.templetId = templetId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getMoreName() {
        return moreName;
    }

    public void setMoreName(String moreName) {
        this.moreName = moreName;
    }

    public int getMoreType() {
        return moreType;
    }

    public void setMoreType(int moreType) {
        this.moreType = moreType;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns templetId, not type, so sections with the same template id share one view type in
     * the multi-type adapter.
     */
    @Override
    public int getItemType() {
        return templetId;
    }

    /**
     * Annotation with no elements whose int constants list the values used for moreType. Applying
     * it checks nothing, so any int can still be stored.
     */
    public @interface MoreType {

        int type10 = 10;//无更多
        int type9 = 9;//电台
        int type4 = 4;//视频
        int type2 = 2;//绘本
        int type1 = 1;//音频
        int type0 = 0;//跳转
    }


    /**
     * One entry in a section. It is Serializable so the parent's items list can be serialized
     * along with the section.
     */
    public static class ItemsBean implements Serializable {

        /**
         * Also the Music id in forMateMusic and the key for the getUrl fallback.
         */
        private long id;
        private int type;  //1->文章 2->绘本 3->音频 4->视频  5->直播 6->广告  7->更多 /分类 8->更多/无 得一
        /**
         * Feeds the getIcon fallback cover URL and the Music album id.
         */
        private long albumId;//绘本 专辑id
        private String cornerMark;//角标  ->a，会员专享等
        @MoreTypeCorner
        private int cornerMarkType;//角标 文本颜色
        private long categoryId;//分类id
        private String categoryName;//分类名称  绘本：专辑名称
        private String name;  //标题
        private String icon;
        private String intro;
        private String url;//跳转路径
        @ActionType
        private int action;  //操作，内部跳转 ，外部跳转等

        @FeeType
        private int fee;//收费类型
        private int price;//价格

        private int size;
        private long duration;//分钟：秒
        private long createTime;//创建时间
        private int playCount;//播放数

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        @MoreTypeCorner
        public int getCornerMarkType() {
            return cornerMarkType;
        }

        /**
         * 角标 文本颜色
         *
         * @param cornerMarkType
         */
        public void setCornerMarkType(int cornerMarkType) {
            this.cornerMarkType = cornerMarkType;
        }

        public String getCornerMark() {
            return cornerMark;
        }

        public void setCornerMark(String cornerMark) {
            this.cornerMark = cornerMark;
        }


        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getAlbumId() {
            return albumId;
        }

        public void setAlbumId(long albumId) {
            this.albumId = albumId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Keeps the stored icon only when it starts with "http", which also covers https.
         * Otherwise, including null, it returns SmartApiHelper.coverUrl(albumId), so a null or
         * relative icon is replaced.
         */
        public String getIcon() {
            if (icon != null && icon.startsWith("http"))
                return icon;
            return SmartApiHelper.coverUrl(albumId);
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * Same rule as getIcon: an http(s) url is kept. Anything else, including null, becomes the
         * article-details URL built from this item's id, not albumId.
         */
        public String getUrl() {
            if (url != null && url.startsWith("http"))
                return url;
            return SmartApiHelper.getArticleDetailsUrl(id);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @ActionType
        public int getAction() {
            return action;
        }

        /**
         * 操作，内部跳转 ，外部跳转等
         *
         * @param action
         */
        public void setAction(int action) {
            this.action = action;
        }

        @FeeType
        public int getFee() {
            return fee;
        }

        /**
         * 收费类型
         *
         * @param fee
         */
        public void setFee(int fee) {
            this.fee = fee;
        }


        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        /**
         * Builds a new Music from this item. categoryName fills both album name and oname, and
         * duration is narrowed to int, so values above Integer.MAX_VALUE wrap. icon, url, fee,
         * price and cornerMark are not copied.
         */
        public Music forMateMusic() {
            Music course = new Music();
            course.setId(id);
            course.setCategoryId(categoryId);
            course.setAlbumId(albumId);
            course.setAlbumName(categoryName);
            course.setName(name);
            course.setPlayCount(playCount);
            course.setDuration((int) duration);
            course.setOname(categoryName);
            course.setIntro(intro);
            return course;
        }


        /**
         * 操作，内部跳转 ，外部跳转等
         */
        public @interface ActionType {

            /**
             * Values for action; nothing in this class branches on them.
             */
            int actionType1 = 1;//跳转音频
            int actionType2 = 2;//跳转绘本
            int actionType3 = 3;//跳转视频
            int actionType4 = 4;//跳转视个标题
            int actionType5 = 5;//跳转俩个标题
            int actionType6 = 6;//跳转三个标题
            int actionType7 = 7;//跳转分类
            int actionType8 = 8;//打开网页
            int actionType9 = 9;//打开专辑页面
            int actionType10 = 10;
            int actionType11 = 11;//宝宝课程
        }


        /**
         * 角标 文本颜色
         */
        public @interface MoreTypeCorner {

            int cornerType2 = 2;//黑
            int cornerType1 = 1;//金
            int cornerType0 = 0;//白

        }


        /**
         * 收费类型
         */
        public @interface FeeType {
            /**
             * The codes skip 1, and setFee accepts any int, including values outside 0, 2 and 3.
             */
            int feeType0 = 0;//免费
            int feeType2 = 2;//会员专享
            int feeType3 = 3;//收费
        }
    }
}
