/*
 * Room entity for one row of the vip table, keyed by user id, holding the VIP level, end time,
 * invitation count and trial days. Its predicates compare vipLevel against the three int
 * constants. The time-based checks take the current time from the caller. serverTime is marked
 * @Ignore, so it is never stored or loaded.
 */
package com.cyredex.smart.data.persistence.vip;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.cyredex.common.utils.TimeUtils;

@Entity(tableName = "vip")
public class VipInfo {

    public static final int NO_VIP   = 0;
    public static final int EXP_VIP  = 1;
    public static final int VIP      = 2;

    /**
     * 用户id
     */
    @PrimaryKey
    private long id = 0;
    /**
     * 邀请人数
     */
    private int invitations;
    /**
     * vip等级
     */
    private int vipLevel;
    /**
     * vip 结束时间
     */
    private long vipEndTime;
    /**
     * vip 体验天数
     */
    private int vipTasteDays;
    
    /**
     * 服务器当前毫秒值
     */
    @Ignore
    private long serverTime;
  
    public long getId() {
	return id;
    }
    public void setId(long id) {
	this.id = id;
    }
    
    public int getVipTasteDays() {
        return vipTasteDays;
    }
    public void setVipTasteDays(int vipTasteDays) {
        this.vipTasteDays = vipTasteDays;
    }
    /**
     * VipInfoDao_Impl builds each loaded row through this constructor and then fills the other
     * columns with setters; the class has no no-argument constructor.
     */
    public VipInfo( long id) {
        super();
        this.id = id;
    }
    public int getInvitations() {
        return invitations;
    }
    public void setInvitations(int invitations) {
        this.invitations = invitations;
    }
    public int getVipLevel() {
        return vipLevel;
    }
    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
    public long getVipEndTime() {
        return vipEndTime;
    }
    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }
    /**
     * 是否vip
     */
    public boolean isVip(){
	// Counts any level above NO_VIP, so EXP_VIP, VIP and any larger value all count as VIP.
	return vipLevel > NO_VIP;
    }
    /**
     * 判断体验vip
     */
    public boolean isExpVip() {
	return vipLevel == EXP_VIP;
    }
    /**
     * 判断非vip
     */
    public boolean isNoVip() {
	return vipLevel == NO_VIP;
    }
    /**
     * 判断过期vip
     */
    public boolean isOutDateVip(long time) {
	// At the boundary, a time equal to vipEndTime is neither expired here nor valid in isVipVaild;
	// with vipEndTime 1000, time 1000 returns false from both.
	return isVip() && time > vipEndTime;
    }
    /**
     * 判断vip有邀请
     */
    public boolean isVipHasInvit() {
	return vipLevel == VIP && invitations > 0;
    }
    
    /**
     * 判断有体验天数 
     */
    public boolean isHasTasate() {
	// Trial days count only for non-VIP users; a VIP with vipTasteDays 3 still returns false.
	return vipLevel == NO_VIP && vipTasteDays > 0;
    }
    
    /**
     * VIP是否有效
     * @param time 当前毫秒值
     */
    public boolean isVipVaild(long time) {
	return isVip() &&  time < vipEndTime;
    }
    
    @Override
    public String toString() {
	return "VipInfo{id=" + id + ", invitations=" + invitations + ", vipLevel=" + vipLevel + ", vipEndTime=" + TimeUtils.millis2String(vipEndTime)
		+ ", vipTasateDays=" + vipTasteDays + ", serverTime=" + serverTime + "}";
    }
    public static enum State {
	VIP,	        //vip
	EXP_VIP,       //体验vip
	OUT_DATE_VIP,   //过期vip
	NO_VIP,		//非vip
	VIP_NO_INVIT,	//无邀请vip
	DEFAULT;
    }
    
    
}
