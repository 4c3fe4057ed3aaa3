package com.cyredex.smart.data.persistence.course.history;

/**
 * 类描述：中间层定义获取课程历史记录的方法的接口 <p>
 */

public interface CourseHistoryDataSource {
}
