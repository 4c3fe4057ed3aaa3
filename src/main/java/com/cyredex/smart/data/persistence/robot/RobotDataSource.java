/*
 * Abstracts robot storage: observe one robot's status, save a robot, and update its battery level.
 */
package com.cyredex.smart.data.persistence.robot;

import io.reactivex.Flowable;

public interface RobotDataSource {

    Flowable<Robot> getRobotStatus(long robotId);

    void insertRobot(Robot robot);

    void updateRobotBattery(long robotId, int battery);


}
