package com.misatix.zld_face_rec_app.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.support.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：轨迹动画的路径数据
 * <p>
 * Holds a path as straight segments between screen points (such as the map projection gives for
 * consecutive locations) and draws the part of it that an animation has reached, so a view can
 * let the path grow from its first point to its last.
 */
public class RecordPathAnimUtil {

    private final List<Segment> segmentList = new ArrayList<>();
    private float totalLength;

    /**
     * Appends the segment from start to end, coloured from startColor at its start to endColor at
     * its end.
     */
    public void addPath(Point start, Point end, @ColorInt int startColor, @ColorInt int endColor) {
        Segment segment = new Segment(start, end, startColor, endColor);
        segmentList.add(segment);
        totalLength += segment.length;
    }

    /**
     * Draws the first fraction of the whole path, measured along its length, with the paint's
     * stroke settings; fraction 0 draws nothing and 1 the whole path. Example: segments of 30 and
     * 10 pixels at fraction 0.5 draw the first 20 pixels of the first segment.
     */
    public void drawPath(Canvas canvas, Paint paint, float fraction) {
        if (segmentList.isEmpty() || fraction <= 0) {
            return;
        }
        float remaining = totalLength * Math.min(fraction, 1f);
        Shader oldShader = paint.getShader();
        for (Segment segment : segmentList) {
            if (remaining <= 0) {
                break;
            }
            float part = segment.length == 0 ? 1f : Math.min(1f, remaining / segment.length);
            float endX = segment.start.x + (segment.end.x - segment.start.x) * part;
            float endY = segment.start.y + (segment.end.y - segment.start.y) * part;
            // The gradient spans the whole segment, so a half-drawn segment shows the first half
            // of its colours.
            paint.setShader(new LinearGradient(segment.start.x, segment.start.y, segment.end.x, segment.end.y,
                    segment.startColor, segment.endColor, Shader.TileMode.CLAMP));
            canvas.drawLine(segment.start.x, segment.start.y, endX, endY, paint);
            remaining -= segment.length;
        }
        paint.setShader(oldShader);
    }

    private static class Segment {
        final Point start;
        final Point end;
        final int startColor;
        final int endColor;
        final float length;

        Segment(Point start, Point end, int startColor, int endColor) {
            this.start = start;
            this.end = end;
            this.startColor = startColor;
            this.endColor = endColor;
            this.length = (float) Math.hypot(end.x - start.x, end.y - start.y);
        }
    }
}
