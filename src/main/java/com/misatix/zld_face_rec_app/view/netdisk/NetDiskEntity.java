/*
 * Holds a folder's entries. Each entry is either a subfolder or a file, as is_dir tells, and
 * carries an id, a name, a size, a URL and a selected flag. All fields use plain getters and
 * setters with no checks, and the selected flag is read through selected(). Entries are
 * Serializable with a fixed serialVersionUID, so adding or removing a field does not, by itself,
 * break reading earlier serialized forms.
 */
package com.misatix.zld_face_rec_app.view.netdisk;

import java.io.Serializable;
import java.util.List;

/**
 * A folder of the net disk with what it holds.
 */
public class NetDiskEntity {
    private List<SubsBean> subs;

    public List<SubsBean> getSubs() {
        return subs;
    }

    public void setSubs(List<SubsBean> subs) {
        this.subs = subs;
    }

    public static class SubsBean implements Serializable {
        static final long serialVersionUID = 42L;

        private int id;
        private String name;
        /**
         * Kept as a long, so sizes beyond the int range still fit.
         */
        private long file_size;
        private boolean is_dir;
        private String file_url;
        /**
         * False for every new entry until setSelected changes it.
         */
        private boolean selected;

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

        public long getFile_size() {
            return file_size;
        }

        public void setFile_size(long file_size) {
            this.file_size = file_size;
        }

        public boolean isIs_dir() {
            return is_dir;
        }

        public void setIs_dir(boolean is_dir) {
            this.is_dir = is_dir;
        }

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public boolean selected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
