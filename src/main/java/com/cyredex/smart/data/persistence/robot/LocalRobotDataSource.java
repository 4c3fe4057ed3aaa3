/*
 * Implements RobotDataSource over a RobotDao and forwards each call unchanged. Status is observed
 * as a Room Flowable on the robots table, while inserts and battery updates write at once.
 */
package com.cyredex.smart.data.persistence.robot;

import io.reactivex.Flowable;

public class LocalRobotDataSource implements RobotDataSource {

    private RobotDao dao;

    public LocalRobotDataSource(RobotDao dao) {

        this.dao = dao;
    }

    @Override
    public Flowable<Robot> getRobotStatus(long robotId) {
        return dao.getRobotById(robotId);
    }

    @Override
    public void insertRobot(Robot robot) {
        dao.insertRobot(robot);
    }

    @Override
    public void updateRobotBattery(long robotId, int battery) {
        dao.updateBattery(robotId, battery);
    }
}
