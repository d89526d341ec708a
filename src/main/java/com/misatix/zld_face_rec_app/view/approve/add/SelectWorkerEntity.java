/*
 * A pick-list row for a worker. name and content are display text, and workId and contractsId
 * identify the row. selected is the only field that can change after construction.
 */
package com.misatix.zld_face_rec_app.view.approve.add;

import java.util.Objects;

/**
 * One worker row to pick for a request. Equal when both ids are, whatever the selection.
 */
public class SelectWorkerEntity {
    private String name;
    private String content;
    private int workId;
    private int contractsId;
    /**
     * The constructor does not set this, so every row starts unselected.
     */
    private boolean selected;

    public SelectWorkerEntity(String name, String content, int workId, int contractsId) {
        this.name = name;
        this.content = content;
        this.workId = workId;
        this.contractsId = contractsId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getWorkId() {
        return workId;
    }

    public int getContractsId() {
        return contractsId;
    }

    public boolean selected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Identity ignores name, content and selected. Because of this, contains or remove on a list
     * still finds a row after its selection changes. Two rows with the same ids but different text
     * count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SelectWorkerEntity)) return false;
        SelectWorkerEntity that = (SelectWorkerEntity) o;
        return workId == that.workId && contractsId == that.contractsId;
    }

    /**
     * Hashes the same two ids that equals compares, so hash-based sets and maps stay consistent
     * with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(workId, contractsId);
    }
}
