// Stand-in for the ArcSoft face engine's FaceFeature: the feature bytes of one face.
package com.arcsoft.face;

public class FaceFeature {

    byte[] featureData;

    public void setFeatureData(byte[] featureData) {
        this.featureData = featureData;
    }

    @Override
    public FaceFeature clone() {
        FaceFeature copy = new FaceFeature();
        copy.featureData = featureData == null ? null : featureData.clone();
        return copy;
    }
}
