package com.cyredex.smart.data.persistence.course.history;

import androidx.annotation.IntDef;

/**
 * 类描述：课程资源类型； 休息与章节只是一种父级标识，和其他资源是平级关系。
 * 但在下载或缓存时，该父级标识默认为没有缓存(因为没有资源，只有 id、名称、排序(编码))。
 * 休息与章节针对和显示类型为 类似下载等 “多选”情况下单独处理，即选择子级表示所有上一级子级全选。
 * 而针对 内容显示、删除等功能暂时不用处理。 <p>
 */
@IntDef({CourseResourceType.AUDIO,
        CourseResourceType.VIDEO,
        CourseResourceType.IMAGE,
        CourseResourceType.HTML,
        CourseResourceType.TEXT,
        CourseResourceType.AUDIO_URL,
        CourseResourceType.VIDEO_URL,
        CourseResourceType.IMAGE_URL,
        CourseResourceType.HTML_URL})
public @interface CourseResourceType {
    /**
     * 音频，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int AUDIO = 0x01;
    /**
     * 视频，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int VIDEO = 0x02;
    /**
     * 图片，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int IMAGE = 0x03;
    /**
     * 富文本内容，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int HTML = 0x04;
    /**
     * 纯文本内容，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int TEXT = 0x05;

    /**
     * 音频链接，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int AUDIO_URL = 0x06;
    /**
     * 视频链接，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int VIDEO_URL = 0x07;
    /**
     * 图片链接，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int IMAGE_URL = 0x08;
    /**
     * 富文本链接，如果是休息或章节类型(0)，该类型不包含任何资源
     */
    int HTML_URL = 0x09;
}
