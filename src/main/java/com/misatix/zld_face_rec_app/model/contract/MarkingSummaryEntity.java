/*
 * Carries the same count and four averages as ContractMarkingEntity plus integer age and sex
 * fields, all stored as received with no calculation. Names follow the snake_case keys of the
 * sample, and every field reads 0 until set, so an unfilled instance looks the same as real zero
 * values.
 */
package com.misatix.zld_face_rec_app.model.contract;

public class MarkingSummaryEntity {

    /**
     * count : 1
     * skill_score_avg : 4.5
     * work_score_avg : 5.0
     * score_avg : 4.75
     * team_score_avg : 4.5
     * age : 0
     * sex : 0
     */

    private int count;
    private double skill_score_avg;
    private double work_score_avg;
    private double score_avg;
    private double team_score_avg;
    private int age;
    private int sex;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getSkill_score_avg() {
        return skill_score_avg;
    }

    public void setSkill_score_avg(double skill_score_avg) {
        this.skill_score_avg = skill_score_avg;
    }

    public double getWork_score_avg() {
        return work_score_avg;
    }

    public void setWork_score_avg(double work_score_avg) {
        this.work_score_avg = work_score_avg;
    }

    public double getScore_avg() {
        return score_avg;
    }

    public void setScore_avg(double score_avg) {
        this.score_avg = score_avg;
    }

    public double getTeam_score_avg() {
        return team_score_avg;
    }

    public void setTeam_score_avg(double team_score_avg) {
        this.team_score_avg = team_score_avg;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * A plain int with no range check; this class gives its values no meaning.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
