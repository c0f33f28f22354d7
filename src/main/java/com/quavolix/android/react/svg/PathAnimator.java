/*
 * Moves an object along a path of cubic Bezier segments as time passes. For each time it returns a
 * Matrix that rotates to the curve's tangent and translates to the current point. Time is used as
 * distance: nextMatrix steps the curve parameter until the straight-line distance from the last
 * point exceeds the time elapsed since the last call. It loads the next segment whenever one runs
 * out. Position, parameter and elapsed time carry over between calls, so each call continues from
 * where the previous one stopped.
 */
package com.quavolix.android.react.svg;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class PathAnimator {
    /**
     * Array of segments: a one-point entry sets a new start point, and a three-point entry
     * supplies control1, control2 and the end point of a cubic curve. Entries of any other size
     * change nothing.
     */
    private ReadableArray points;
    private int pathIndex = 0;
    private boolean finished;
    private boolean started;
    /**
     * Added to every incoming time; a negative offset delays the motion, because any time still
     * below zero returns an identity matrix.
     */
    private float startOffset = 0;
    private float segmentProgress = 0;
    private float accumulatedTime = 0;
    private float segmentLength = 0;
    private PointF currentPoint = new PointF();
    private PointF startPoint = new PointF();
    private PointF control1 = new PointF();
    private PointF control2 = new PointF();
    private PointF endPoint = new PointF();

    PathAnimator(ReadableArray path, float startOffset) {
        this.points = path;
        this.startOffset = startOffset;
    }

    private float cubicValue(float t, float a, float b, float c, float d) {
        return (1 - t) * (1 - t) * (1 - t) * a + 3 * (1 - t) * (1 - t) * t * b + 3 * (1 - t) * t * t * c + t * t * t * d;
    }

    private PointF cubicPoint(float t) {
        float x = cubicValue(t, startPoint.x, control1.x, control2.x, endPoint.x);
        float y = cubicValue(t, startPoint.y, control1.y, control2.y, endPoint.y);
        return new PointF(x, y);
    }

    private float cubicDerivative(float t, float a, float b, float c, float d) {
        // Derivative of the cubic in t, used only for the tangent direction; expanded, it equals
        // 3(1-t)^2(b-a) + 6t(1-t)(c-b) + 3t^2(d-c).
        return -3 * (1 - t) * (1 - t) * a + 3 * (1 - t) * (1 - t) * b - 6 * t * (1 - t) * b - 3 * t * t * c + 6 * t * (1 - t) * c + 3 * t * t * d;
    }

    private float tangentAngle(float t) {
        float dx = cubicDerivative(t, startPoint.x, control1.x, control2.x, endPoint.x);
        float dy = cubicDerivative(t, startPoint.y, control1.y, control2.y, endPoint.y);
        return (float) Math.atan2(dy, dx);
    }

    private float distance(PointF p1, PointF p2) {
        return (float) Math.hypot(p1.x - p2.x, p1.y - p2.y);
    }

    private PointF toPoint(ReadableMap map) {
        return new PointF((float)map.getDouble("x"), (float)map.getDouble("y"));
    }

    /**
     * Steps t forward by 0.001 from the previous parameter, measuring straight-line distance from
     * point, until that distance exceeds targetDistance or t reaches 1. The last distance measured
     * is kept in segmentLength, so the elapsed time can be credited when the segment ends.
     * Example: for a curve covering about 1 unit per 0.01 of t, a target of 5 stops roughly 0.05
     * past the start.
     */
    private float advanceToDistance(float targetDistance, PointF point, float t) {
        float distance = 0;
        float step = 0.001f;
        t += step;
        while (distance <= targetDistance && t < 1) {
            t += step;
            PointF p = cubicPoint(t);
            distance = distance(point, p);
        }
        segmentLength = distance;
        return t;
    }

    private void loadNextSegment() {
        // pathIndex is advanced before the entry is read, so after the last entry it equals
        // points.size(), which nextMatrix uses as its end test. A one-point entry recurses to load
        // the curve that follows it.
        ReadableArray segment = points.getArray(pathIndex++);
        if (segment != null) {
            if (segment.size() == 1) {
                currentPoint = toPoint(segment.getMap(0));
                startPoint = currentPoint;
                loadNextSegment();
            } else if (segment.size() == 3) {
                control1 = toPoint(segment.getMap(0));
                control2 = toPoint(segment.getMap(1));
                endPoint = toPoint(segment.getMap(2));
            }
        }
    }

    public Matrix nextMatrix(float time) {
        time += startOffset;
        started = time >= 0;
        if (finished || !started) {
            return new Matrix();
        }
        float targetDistance = time - accumulatedTime;
        float t = advanceToDistance(targetDistance, currentPoint, segmentProgress);
        // t below 1 means the target distance was reached inside this segment; the point,
        // parameter and time are saved so the next call measures from here.
        if (t < 1) {
            PointF p = cubicPoint(t);
            segmentProgress = t;
            currentPoint = p;
            accumulatedTime = time;
            Matrix matrix = new Matrix();
            matrix.setRotate((float)Math.toDegrees(tangentAngle(t)));
            matrix.postTranslate(p.x, p.y);
            return matrix;
        } else if (points.size() == pathIndex) {
            finished = true;
            return new Matrix();
        } else {
            // Otherwise the old end point becomes the new start, the distance covered by the
            // finished segment is added to accumulatedTime, and the call repeats. The offset is
            // subtracted before recursing because nextMatrix adds it again.
            segmentProgress = 0;
            currentPoint = endPoint;
            startPoint = currentPoint;
            accumulatedTime += segmentLength;
            loadNextSegment();
            return nextMatrix(time - startOffset);
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isStarted() {
        return started;
    }
}
