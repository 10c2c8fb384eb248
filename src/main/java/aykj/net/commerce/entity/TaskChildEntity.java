/*
 * Holds one task row: progress counters, limits, a score and text fields, with plain accessors
 * only. TaskParentEntity groups these rows as its children. Nothing here keeps the counters in
 * line with the limits, so for example completeTimes may exceed limitTimes if set that way.
 */
package aykj.net.commerce.entity;

public class TaskChildEntity {
    private String date;//日期
    /**
     * The int fields all default to 0, so a row never filled in shows no progress and no limit.
     */
    private int completeTimes;

    /**
     * TotalLimitTimes and TotalCompleteTimes begin with a capital letter. Their setters use this.
     * to tell the field from the same-named parameter.
     */
    private int TotalLimitTimes;

    /**
     * A String rather than a boolean, so any text is accepted and callers decide which values mean
     * complete.
     */
    private String completeFlag;
    private String confDesc;

    private int score;

    private int TotalCompleteTimes;
    private int limitTimes;
    private int id;
    private String tag;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setCompleteTimes(int completeTimes) {
        this.completeTimes = completeTimes;
    }

    public int getCompleteTimes() {
        return completeTimes;
    }

    public void setTotalLimitTimes(int TotalLimitTimes) {
        this.TotalLimitTimes = TotalLimitTimes;
    }

    public int getTotalLimitTimes() {
        return TotalLimitTimes;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getCompleteFlag() {
        return completeFlag;
    }

    public void setConfDesc(String confDesc) {
        this.confDesc = confDesc;
    }

    public String getConfDesc() {
        return confDesc;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }

    public void setTotalCompleteTimes(int TotalCompleteTimes) {
        this.TotalCompleteTimes = TotalCompleteTimes;
    }

    public int getTotalCompleteTimes() {
        return TotalCompleteTimes;
    }

    public void setLimitTimes(int limitTimes) {
        this.limitTimes = limitTimes;
    }

    public int getLimitTimes() {
        return limitTimes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
