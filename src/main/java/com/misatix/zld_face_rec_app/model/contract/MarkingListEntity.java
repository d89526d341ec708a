/*
 * Wraps the list stored under marking_list, one MarkingListBean per rating entry with a comment,
 * three integer sub-scores, an overall double score and two ids. Names keep the snake_case keys of
 * the sample, including the double underscore in worker_contract__id. Nothing here computes or
 * checks scores, and the list is null until setMarking_list is called.
 */
package com.misatix.zld_face_rec_app.model.contract;

import java.util.List;

public class MarkingListEntity {

    private List<MarkingListBean> marking_list;

    public List<MarkingListBean> getMarking_list() {
        return marking_list;
    }

    public void setMarking_list(List<MarkingListBean> marking_list) {
        this.marking_list = marking_list;
    }

    /**
     * Static nested class, so entries can be created without an outer MarkingListEntity instance.
     */
    public static class MarkingListBean {
        /**
         * comment : 4673
         * worker_contract__id : 2323
         * skill_score : 1
         * team_score : 2
         * score : 1.5
         * work_score : 3
         * id : 2323
         */

        private String comment;
        private int worker_contract__id;
        private int skill_score;
        private int team_score;
        /**
         * score is a double while the sub-scores are ints, so an overall value such as 1.5 is held
         * without rounding.
         */
        private double score;
        private int work_score;
        private int id;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        /**
         * Kept apart from the entry's own id; the sample shows both equal, but nothing here
         * requires that.
         */
        public int getWorker_contract__id() {
            return worker_contract__id;
        }

        public void setWorker_contract__id(int worker_contract__id) {
            this.worker_contract__id = worker_contract__id;
        }

        public int getSkill_score() {
            return skill_score;
        }

        public void setSkill_score(int skill_score) {
            this.skill_score = skill_score;
        }

        public int getTeam_score() {
            return team_score;
        }

        public void setTeam_score(int team_score) {
            this.team_score = team_score;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public int getWork_score() {
            return work_score;
        }

        public void setWork_score(int work_score) {
            this.work_score = work_score;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
