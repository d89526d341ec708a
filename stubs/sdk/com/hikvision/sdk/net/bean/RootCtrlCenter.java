// Stand-in for the Hikvision video SDK's RootCtrlCenter: the platform's root control centre node.
package com.hikvision.sdk.net.bean;

public class RootCtrlCenter {

    private final int id;
    private final String nodeType;

    public RootCtrlCenter(int id, String nodeType) {
        this.id = id;
        this.nodeType = nodeType;
    }

    public int getId() {
        return id;
    }

    public String getNodeType() {
        return nodeType;
    }
}
