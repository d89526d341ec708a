// Stand-in for the Hikvision video SDK's SubResourceParam: one page of child nodes.
package com.hikvision.sdk.net.bean;

import java.util.List;

public class SubResourceParam {

    private final List<SubResourceNodeBean> nodeList;

    public SubResourceParam(List<SubResourceNodeBean> nodeList) {
        this.nodeList = nodeList;
    }

    public List<SubResourceNodeBean> getNodeList() {
        return nodeList;
    }
}
