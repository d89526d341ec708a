// Stand-in for the Hikvision video SDK's SubResourceNodeBean: one node (region or camera, type 3)
// under a parent node.
package com.hikvision.sdk.net.bean;

public class SubResourceNodeBean {

    private final int id;
    private final int nodeType;

    public SubResourceNodeBean(int id, int nodeType) {
        this.id = id;
        this.nodeType = nodeType;
    }

    public int getId() {
        return id;
    }

    public int getNodeType() {
        return nodeType;
    }
}
