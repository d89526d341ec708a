// Stand-in for the ArcSoft face engine's FaceSimilar: the similarity (0..1) of two compared features.
package com.arcsoft.face;

public class FaceSimilar {

    private float score;

    public float getScore() {
        return score;
    }

    void setScore(float score) {
        this.score = score;
    }
}
