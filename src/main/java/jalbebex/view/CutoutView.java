/*
 * Overlays an image view with a tool that cuts a region out of a picture, in one of two modes set
 * by setDraw. In draw mode, a drag traces a smoothed freehand path. Lifting the finger near the
 * start closes the path, darkens the background and clears the shade inside the path. In mask
 * mode, baseMatrix places a mask bitmap, which moves with one finger, pinches and twists with two,
 * or scales and rotates from the zoom icon. cutOutBitmap turns the closed path or the placed mask
 * into an alpha mask, keeps the source picture inside it and trims the result to its opaque
 * pixels.
 */
package jalbebex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import state.DpConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fenratec.photoshapecollagemaker.R;

public class CutoutView extends ImageView {

    /**
     * The last accepted touch position; movePath measures each move from it and uses it as the
     * curve control point.
     */
    private float lastY;
    private Path path;

    /**
     * Draws the trace in draw mode; in mask mode onDraw gives it DST_OUT so the mask erases the
     * shaded background.
     */
    private Paint strokePaint;

    /**
     * Finger spacing at the previous two-finger event; zero means there is no baseline yet, so
     * movePath skips the scale step.
     */
    protected float pointerDistance;

    protected float pointerAngle;

    /**
     * Drawn in its own pixel space and placed on screen by baseMatrix; setDraw(true) recycles it.
     */
    private Bitmap maskBitmap;

    /**
     * Maps mask pixels to view coordinates; every change is post-concatenated, so each translate,
     * scale or rotate applies in view space.
     */
    private Matrix baseMatrix = new Matrix();

    private boolean drawMode = true;

    /**
     * Set only when a lift lands close to the start point; a new touch-down or move clears it
     * again.
     */
    private boolean isPathClosed;
    private List<PointF> pathPoints;

    /**
     * Parallel lists holding the x and y of each non-transparent pixel; sorting them separately
     * breaks the pairing but keeps each axis's minimum and maximum.
     */
    private List<Integer> pointXs = new ArrayList<>();
    private List<Integer> pointYs = new ArrayList<>();

    private Drawable zoomIcon;
    private Drawable pointIcon;
    private Drawable greenPointIcon;

    // Half size of the circle drawn in the initial point
    private int circleRadius = (int) (10 * getContext().getResources().getDisplayMetrics().density + 0.5);
    /**
     * The zoom icon's half side in pixels; at density 2.0 it is 30.5 px because the float keeps
     * the added 0.5.
     */
    private float iconHalfSize = (float) (15 * getContext().getResources().getDisplayMetrics().density + 0.5);
    private float strokeWidth = (float) (1 * getContext().getResources().getDisplayMetrics().density + 0.5);
    /**
     * Pushes the mask frame's top-left corner outward, so each axis of the frame runs from
     * circleRadius - padding to size + circleRadius.
     */
    private float padding = (float) (20 * getContext().getResources().getDisplayMetrics().density + 0.5);

    /**
     * True while the current gesture started on the zoom icon.
     */
    private boolean isScaling;
    private float lastX;
    private float initialRadius;
    private float lastRotation;

    /**
     * Pivot for scaling and rotation: the mapped mask center on touch-down, replaced by the
     * midpoint between two fingers on pointer-down.
     */
    private PointF center;
    private PointF downPoint;
    private PointF upPoint;
    private PointF tmpPoint = new PointF();

    private float midX;
    private float midY;

    private OnPointerMoveListener listener;
    public interface OnPointerMoveListener {
        void onPointerMove();
    }

    /**
     * Euclidean distance; for example, (0,0) to (3,4) gives 5.
     */
    private float distance(PointF point1, PointF point2) {
        return (float) Math.sqrt((point2.x - point1.x) * (point2.x - point1.x) + (point2.y - point1.y) * (point2.y - point1.y));
    }

    /**
     * Points stay in view coordinates, the space that cutOutBitmap draws the outline in before it
     * draws the bitmap with the image view's matrix.
     */
    private void addPathPoint(float x, float y) {
        PointF pointF = new PointF();
        pointF.set(x, y);
        pathPoints.add(pointF);
    }

    private float[] boundsPoints;

    /**
     * Starts a fresh trace: the path and the point list both begin at the touch, and lastX and
     * lastY seed the first move comparison.
     */
    private void startPath(MotionEvent event) {
        path.reset();
        downPoint = new PointF(event.getX(), event.getY());
        pathPoints.clear();
        lastX = event.getX();
        lastY = event.getY();
        addPathPoint(lastX, lastY);
        path.moveTo(lastX, lastY);
    }

    /**
     * Grows the icon's bounds from the latest drawMaskBounds by 4 px on every side to make it
     * easier to hit.
     */
    private boolean isTouchingZoomIcon(int x, int y) {
        Rect bounds = zoomIcon.getBounds();
        bounds.inset(-4, -4);
        return bounds.contains(x, y);
    }

    private void initPaint() {
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5);
        strokePaint.setColor(Color.parseColor("#4285f4"));
    }

    /**
     * Draws a dot 2 * circleRadius wide centered on the trace start. It is red while the trace is
     * open and green once closed.
     */
    private void drawPointIcon(Canvas canvas) {
        if (downPoint != null) {
            pointIcon.setBounds((int)(downPoint.x - circleRadius), (int)(downPoint.y - circleRadius),
                    (int)(downPoint.x + circleRadius), (int)(downPoint.y + circleRadius));
            pointIcon.draw(canvas);
        }
    }

    /**
     * Moves under 2 px on both axes are ignored, so jitter adds no points. Each accepted move
     * records the midpoint between the previous and current positions and curves the path through
     * the previous position to that midpoint.
     */
    private void movePath(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 2 || dy >= 2) {
            midX = (x + lastX) / 2;
            midY = (y + lastY) / 2;
            addPathPoint(midX, midY);
            if (drawMode) {
                isPathClosed = false;
            } else if (isScaling) {
                float curRadius = distance(center, new PointF(event.getX(), event.getY()));
                float scale = curRadius / initialRadius;
                if (maskBitmap != null) {
                    // Refuses to shrink once the mask's mapped diagonal is under 50 dp. d is the
                    // squared distance between the mapped corners (w,h) and (0,0), compared with
                    // the squared threshold, so no square root is needed. At density 2 the limit
                    // is 100 px.
                    int threshold = (int) (50 * getContext().getResources().getDisplayMetrics().density + 0.5);
                    float[] updatedCorners = this.getUpdatedCornerPoints();
                    float d = (updatedCorners[0] - updatedCorners[2]) * (updatedCorners[0] - updatedCorners[2])
                            + (updatedCorners[1] - updatedCorners[3]) * (updatedCorners[1] - updatedCorners[3]);
                    if (d < threshold * threshold && scale <= 1) {
                        // Returning here also skips extending the path and updating lastX and
                        // lastY, so the next move is measured from the older point.
                        return;
                    }
                }
                this.scaleMask(scale);
                initialRadius = curRadius;
                float angle = getAngleToCenter(event);
                rotateMask(angle - lastRotation);
                lastRotation = angle;

            } else {
                // (midX - lastX) * 2 equals x - lastX, so the mask follows the full finger delta:
                // lastX 10 and x 14 give midX 12 and a shift of 4.
                baseMatrix.postTranslate((midX - lastX) * 2, (midY - lastY) * 2);
                if (event.getPointerCount() >= 2) {
                    float distance = getFingerDistance(event);
                    if (pointerDistance != 0) {
                        float scale = distance / pointerDistance;
                        scaleMask(scale);
                    }
                    pointerDistance = distance;
                    float angle = getTwoFingerAngle(event);
                    rotateMask(angle - pointerAngle);
                    pointerAngle = angle;
                }
            }
            path.quadTo(lastX, lastY, midX, midY);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Needs at least two pointers in the event.
     */
    private float getFingerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void resetPath() {
        path = new Path();
    }

    /**
     * DST_OUT with a filled path erases what is already drawn under the closed trace, including
     * the shaded background set when the trace closed.
     */
    private void drawCutout(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        if (isPathClosed) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Gives degrees from -180 to 180; since y grows downward, a touch directly below center gives
     * 90.
     */
    private float getAngleToCenter(MotionEvent event) {
        double deltaY = event.getY() - center.y;
        double deltaX = event.getX() - center.x;
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    private float getTwoFingerAngle(MotionEvent event) {
        double dy = event.getY(0) - event.getY(1);
        double dx = event.getX(0) - event.getX(1);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * Maps the mask point circleRadius - padding + (size + circleRadius) / 2 on each axis through
     * baseMatrix; the division is on ints. Width 200, circleRadius 20 and padding 40.5 give 20 -
     * 40.5 + 110 = 89.5. Returns null without a mask.
     */
    private PointF getMaskCenter() {
        if (maskBitmap == null)
            return null;

        float[] maskCenter = {
                circleRadius - padding + (maskBitmap.getWidth() + circleRadius) / 2,
                circleRadius - padding + (maskBitmap.getHeight() + circleRadius) / 2};
        baseMatrix.mapPoints(maskCenter);
        return new PointF(maskCenter[0], maskCenter[1]);
    }

    /**
     * After the ascending sort, the largest value is last; returns null when no opaque pixel has
     * been collected.
     */
    private Point getMaxPoint() {
        if (pointYs.size() > 0 && pointXs.size() > 0) {
            Collections.sort(pointXs);
            Collections.sort(pointYs);
            return new Point(pointXs.get(pointXs.size() - 1), pointYs.get(pointYs.size() - 1));
        }
        return null;
    }

    private Point getMinPoint() {
        if (pointYs.size() > 0 && pointXs.size() > 0) {
            Collections.sort(pointXs);
            Collections.sort(pointYs);
            return new Point(pointXs.get(0), pointYs.get(0));
        }
        return null;
    }

    /**
     * Maps the mask's corners (w,h) and (0,0) into view space as x1,y1,x2,y2.
     */
    private float[] getUpdatedCornerPoints() {
        float[] corners = {maskBitmap.getWidth(), maskBitmap.getHeight(), 0, 0};
        baseMatrix.mapPoints(corners);
        return corners;
    }

    /**
     * Remove transparent area from bitmap
     *
     * @param bitmap bitmap
     * @return cropped bitmap
     */
    public Bitmap cropToBounds(Bitmap bitmap) {
        collectOpaquePixels(bitmap);
        Point maxPoint = getMaxPoint();
        Point minPoint = getMinPoint();
        Bitmap maskBitmapRes = null;
        if (maxPoint != null && minPoint != null) {
            // The bounds are inclusive, so the last opaque row and column are kept.
            maskBitmapRes = Bitmap.createBitmap(bitmap, minPoint.x, minPoint.y, maxPoint.x - minPoint.x + 1, maxPoint.y - minPoint.y + 1);
            // The input is recycled only after a crop is made; if no pixel is opaque, null is
            // returned and the caller keeps the original.
            bitmap.recycle();
        }
        return maskBitmapRes;
    }

    /**
     * Paints the alpha mask first, either the placed mask bitmap or the filled closed trace. It
     * then draws bmp through matrix so that bmp survives only where the mask is opaque. In draw
     * mode it adds a white outline, and it finally trims the result.
     */
    public Bitmap cutOutBitmap(Bitmap bmp, Matrix matrix, int desiredWidth,
                               int desiredHeight) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(5);

        Paint outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(Color.WHITE);
        outlinePaint.setDither(true);

        Bitmap output;

        try {
            output = Bitmap.createBitmap(desiredWidth, desiredHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            output = Bitmap.createBitmap(desiredWidth, desiredHeight,
                    Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(output);
        // The offscreen layer keeps the SRC_IN step acting only on what was drawn into it, until
        // restoreToCount composites it back.
        int saveCount = canvas.saveLayer(0, 0, desiredWidth, desiredHeight, null,
                Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                        | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        // 画笔抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (!drawMode) {
            canvas.drawBitmap(maskBitmap, baseMatrix, paint);
        } else {
            if (pathPoints.size() > 0) {
                pathPoints.add(pathPoints.size(), pathPoints.get(0));// 终点是起点
                // Rebuilds the path from the stored points rather than the live trace. Each
                // segment uses the previous point as control and the next as end, so the appended
                // start point closes the shape. The append changes pathPoints itself.
                path.reset();
                path.moveTo(pathPoints.get(0).x, pathPoints.get(0).y);
                for (int i = 1; i < pathPoints.size(); i++) {
                    path.quadTo(pathPoints.get(i - 1).x,
                            pathPoints.get(i - 1).y, pathPoints.get(i).x,
                            pathPoints.get(i).y);
                }
                canvas.drawPath(path, paint);
            }
        }
        // SRC_IN keeps source pixels only where the destination already has alpha, scaled by that
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, matrix, paint);
        if (drawMode)
            canvas.drawPath(path, outlinePaint);
        canvas.restoreToCount(saveCount);
        // Returns the cropped copy, or the uncropped output when it is fully transparent.
        Bitmap maskBitmapRes = cropToBounds(output);
        if (maskBitmapRes != null) {
            return maskBitmapRes;
        }

        return output;
    }

    /**
     * Pivots on center, which must already be set by a touch event.
     */
    public void rotateMask(float degrees) {
        baseMatrix.postRotate(degrees, center.x, center.y);
        this.invalidate();
    }

    /**
     * The corners array holds the frame's top-left, bottom-right, bottom-left and top-right
     * points. The four lines join them into the mapped, possibly rotated frame, and the zoom icon
     * is centered on the bottom-right corner.
     */
    public void drawMaskBounds(Canvas canvas) {
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#4285f4"));
        paint.setStrokeWidth(strokeWidth);
        if (maskBitmap != null && !maskBitmap.isRecycled()) {
            float[] corners = {
                    circleRadius - padding, circleRadius - padding,
                    maskBitmap.getWidth() + circleRadius, maskBitmap.getHeight() + circleRadius,
                    circleRadius - padding, maskBitmap.getHeight() + circleRadius,
                    maskBitmap.getWidth() + circleRadius, circleRadius - padding};
            baseMatrix.mapPoints(corners);

            canvas.drawLine(corners[0], corners[1], corners[6], corners[7], paint);
            canvas.drawLine(corners[0], corners[1], corners[4], corners[5], paint);
            canvas.drawLine(corners[4], corners[5], corners[2], corners[3], paint);
            canvas.drawLine(corners[6], corners[7], corners[2], corners[3], paint);

            zoomIcon.setBounds((int)(corners[2] - iconHalfSize), (int)(corners[3] - iconHalfSize),
                    (int)(corners[2] + iconHalfSize), (int)(corners[3] + iconHalfSize));
            zoomIcon.draw(canvas);
        }
    }

    private float strokeMargin;
    private float strokeOffset;
    private boolean isInverted;

    public void setPaddings(boolean isInverted, float strokeMargin, float strokeOffset) {
        this.strokeMargin = strokeMargin;
        this.strokeOffset = strokeOffset;
        this.isInverted = isInverted;
    }

    /**
     * True once a mask is set or a trace has closed.
     */
    public boolean hasContent() {
        return maskBitmap != null || isPathClosed;
    }

    /**
     * Scales uniformly about center; 1.1 enlarges by 10 percent.
     */
    public void scaleMask(float scale) {
        baseMatrix.postScale(scale, scale, center.x, center.y);
        this.invalidate();
    }

    public CutoutView(Context context) {
        this(context, null);
    }

    public CutoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        resetPath();

        pathPoints = new ArrayList<>();
        zoomIcon = getResources().getDrawable(R.mipmap.sticker_zoom);
        pointIcon = getResources().getDrawable(R.drawable.shape_oval_red);
        greenPointIcon = getResources().getDrawable(R.drawable.shape_oval_green);

        // The software layer gives the view its own bitmap, which the DST_OUT draws in onDraw
        // erase into.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // turn off hardware acceleration
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, strokePaint);
        }
    }

    /**
     * Reads each pixel row by row, so the cost grows with width times height. Matches are appended
     * to the existing lists, not replacing them.
     */
    public void collectOpaquePixels(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) != 0) {
                    pointXs.add(x);
                    pointYs.add(y);
                }
            }
        }
    }

    /**
     * Returns the live matrix, so changes made through it move the mask.
     */
    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    /**
     * Holds the same frame corners as drawMaskBounds and requires a non-null maskBitmap.
     */
    public float[] getBoundsPoints() {
        boundsPoints = new float[]{
                circleRadius - padding, circleRadius - padding,
                maskBitmap.getWidth() + circleRadius, maskBitmap.getHeight() + circleRadius,
                circleRadius - padding, maskBitmap.getHeight() + circleRadius,
                maskBitmap.getWidth() + circleRadius, circleRadius - padding};
        baseMatrix.mapPoints(boundsPoints);
        return boundsPoints;
    }

    /**
     * 50 dp converted to pixels; in the code shown it is only read and written through getDistance
     * and setDistance.
     */
    private float distance = DpConverter.dpToPx(getContext(), 50);

    public float getDistance() {
        return distance;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super draws the image, and the overlay is painted over it.
        super.onDraw(canvas);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (drawMode) {
            drawCutout(canvas);
            canvas.drawPath(path, strokePaint);
            drawPointIcon(canvas);
        } else {
            // The opaque mask pixels erase the shade beneath them; setDraw calls initPaint, which
            // replaces this paint.
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            if (baseMatrix != null && maskBitmap != null && !maskBitmap.isRecycled()) {
                canvas.drawBitmap(maskBitmap, baseMatrix, strokePaint);
            }
            drawMaskBounds(canvas);
        }
    }

    float offsetX = 0;
    float offsetY = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Called with no null check, so setOnPointerMoveListener must run before the first
                // touch.
                listener.onPointerMove();
                resetPath();
                pointXs.clear();
                pointYs.clear();
                startPath(event);
                isScaling = false;
                // Null when no mask is set; draw mode never uses it.
                center = getMaskCenter();
                if (!drawMode) {
                    if (isTouchingZoomIcon((int) event.getX(), (int) event.getY())) {
                        tmpPoint.set(event.getX(), event.getY());
                        initialRadius = distance(center, tmpPoint);
                        lastRotation = getAngleToCenter(event);
                        isScaling = true;
                    } else {
                        isScaling = false;
                    }
                } else {
                    pointIcon = getResources().getDrawable(R.drawable.shape_oval_red);
                    setBackgroundColor(Color.parseColor("#00000000"));
                    isPathClosed = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                movePath(event);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    pointerDistance = getFingerDistance(event);
                    pointerAngle = getTwoFingerAngle(event);
                    // Two-finger gestures pivot on the midpoint between the fingers instead of the
                    // mask center.
                    center = new PointF((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (drawMode) {
                    upPoint = new PointF(event.getX(), event.getY());
                    // Closes the trace when the lift is within 30 dp of the start, which is 60 px
                    // at density 2.
                    if (distance(downPoint, upPoint) < DpConverter.dpToPx(getContext(), 30)) {
                        // The closing curve goes back to downPoint, but pathPoints is not
                        // extended; cutOutBitmap closes its own copy.
                        path.quadTo(upPoint.x, upPoint.y, downPoint.x, downPoint.y);
                        isPathClosed = true;
                        pointIcon = getResources().getDrawable(R.drawable.shape_oval_green);
                        this.setBackgroundColor(Color.parseColor("#bb000000"));
                    }
                }
                break;
        }

        // Redraws after every event; returning true keeps the view receiving the rest of the
        // gesture.
        invalidate();

        return true;
    }

    public void setDistance(float distance) {
        this.distance = distance;
        this.invalidate();
    }

    /**
     * Clears all trace and placement state. Switching to draw mode recycles the mask, and
     * switching to mask mode centers it: a 1080 by 1920 view and a 400 by 400 mask give a shift of
     * (340, 760).
     */
    public void setDraw(boolean isDraw) {
        this.drawMode = isDraw;
        initPaint();
        resetPath();
        pointYs.clear();
        pointXs.clear();
        pathPoints.clear();
        baseMatrix.reset();
        downPoint = null;
        upPoint = null;
        midX = 0;
        midY = 0;
        if (drawMode) {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                maskBitmap.recycle();
                maskBitmap = null;
            }
        } else {
            if (maskBitmap != null && !maskBitmap.isRecycled()) {
                baseMatrix.postTranslate(getWidth() / 2 - maskBitmap.getWidth() / 2,
                        getHeight() / 2 - maskBitmap.getHeight() / 2);
            }
        }
        if (drawMode) {
            this.setBackgroundColor(Color.parseColor("#00000000"));
        } else {
            this.setBackgroundColor(Color.parseColor("#bb000000"));
        }
        invalidate();
    }

    /**
     * Leaves baseMatrix unchanged; a following setDraw(false) centers the new mask.
     */
    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
        this.invalidate();
    }

    public void setOnPointerMoveListener(OnPointerMoveListener listener) {
        this.listener = listener;
    }
}
