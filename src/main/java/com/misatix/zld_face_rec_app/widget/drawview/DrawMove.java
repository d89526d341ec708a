/*
 * Holds one stroke of the drawing board: the width and color it was drawn with and the Path of its
 * points. The board can then replay each stroke with its own paint settings. It is Serializable
 * with a fixed serialVersionUID.
 */
package com.misatix.zld_face_rec_app.widget.drawview;

import android.graphics.Path;

import java.io.Serializable;

/**
 * 可撤销的画笔类
 */

public class DrawMove implements Serializable {

    static final long serialVersionUID = 42L;

    private int drawColor;
    private int drawWidth;
    private Path path;

    /**
     * Leaves path null and both ints at 0 until the setters are called.
     */
    public DrawMove(){

    }

    public DrawMove(int drawWidth,int drawColor, Path path) {
        this.drawWidth = drawWidth;
        this.drawColor = drawColor;
        this.path = path;
    }

    public int getDrawWidth() {
        return drawWidth;
    }

    public void setDrawWidth(int drawWidth) {
        this.drawWidth = drawWidth;
    }


    public int getDrawColor() {
        return drawColor;
    }

    public void setDrawColor(int drawColor) {
        this.drawColor = drawColor;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
