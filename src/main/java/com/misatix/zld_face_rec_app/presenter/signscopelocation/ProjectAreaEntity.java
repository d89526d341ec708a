/*
 * Holds the project areas, with both the answer and each area Serializable. Each area keeps
 * polygons, bigpolygons and polygons_type as raw Strings; nothing here parses them, so working out
 * the shapes is left to callers.
 */
package com.misatix.zld_face_rec_app.presenter.signscopelocation;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the project area list.
 */
public class ProjectAreaEntity implements Serializable {
    /**
     * Fixed at 42, the same value as in the nested class; changing either one stops data
     * serialized earlier from reading back.
     */
    static final long serialVersionUID = 42L;

    private List<ProjectAreasBean> project_areas;

    public List<ProjectAreasBean> getProject_areas() {
        return project_areas;
    }

    public void setProject_areas(List<ProjectAreasBean> project_areas) {
        this.project_areas = project_areas;
    }

    public static class ProjectAreasBean implements Serializable {
        static final long serialVersionUID = 42L;

        private int id;
        private String name;
        private String polygons;
        private String bigpolygons;
        private String polygons_type;
        /**
         * A primitive flag, so it reads false when unset.
         */
        private boolean in_area;
        /**
         * A List of Integer, so both the list and its elements may be null; callers null-check
         * before unboxing.
         */
        private List<Integer> machine_ids;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPolygons() {
            return polygons;
        }

        public void setPolygons(String polygons) {
            this.polygons = polygons;
        }

        public String getBigpolygons() {
            return bigpolygons;
        }

        public void setBigpolygons(String bigpolygons) {
            this.bigpolygons = bigpolygons;
        }

        public String getPolygons_type() {
            return polygons_type;
        }

        public void setPolygons_type(String polygons_type) {
            this.polygons_type = polygons_type;
        }

        public boolean isIn_area() {
            return in_area;
        }

        public void setIn_area(boolean in_area) {
            this.in_area = in_area;
        }

        public List<Integer> getMachine_ids() {
            return machine_ids;
        }

        public void setMachine_ids(List<Integer> machine_ids) {
            this.machine_ids = machine_ids;
        }
    }
}
