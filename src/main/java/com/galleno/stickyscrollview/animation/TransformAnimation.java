/*
 * Emulates view translation, scale, rotation and alpha below Honeycomb by attaching a zero-length
 * Animation that keeps its final transformation. forView reuses one instance per view while it is
 * still that view's animation. Property setters redraw the union of the old and new bounds in the
 * parent, and applyTransformation rebuilds the matrix from the stored properties whenever the
 * framework applies the animation. The view is held weakly, so each step is skipped once it has
 * been collected.
 */
package com.galleno.stickyscrollview.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation {
    /**
     * True below API 11, where View has no translation properties and callers use this animation
     * or relayout instead.
     */
    public static final boolean USE_COMPAT = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    /**
     * Values hold their view only through a weak reference, so an entry does not keep its key view
     * alive.
     */
    private static final WeakHashMap<View, TransformAnimation> instances = new WeakHashMap<View, TransformAnimation>();

    public static TransformAnimation forView(final View v) {
        TransformAnimation ta = instances.get(v);

        // A new instance is made when the view's animation was replaced or cleared, since the
        // cached one would no longer be drawn; its constructor attaches itself to the view.
        if (ta == null || ta != v.getAnimation()) {
            ta = new TransformAnimation(v);
            instances.put(v, ta);
        }

        return ta;
    }

    private final Camera camera = new Camera();
    private final WeakReference<View> viewRef;
    private float alpha = 1.0f;
    private float translationX;
    private float translationY;
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;
    private boolean hasPivot;
    private float pivotX;
    private float pivotY;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private final RectF previousBounds = new RectF();
    private final RectF dirtyBounds = new RectF();
    private final Matrix tempMatrix = new Matrix();

    private TransformAnimation(final View view) {
        this.setDuration(0);
        this.setFillAfter(true);

        view.setAnimation(this);

        this.viewRef = new WeakReference<View>(view);
    }

    public float getTranslationY() {
        return this.translationY;
    }

    public void setTranslationY(final float y) {
        if (this.translationY != y) {
            // Bounds are captured before and after the change. A view with top 100, height 50 and
            // translation going from 0 to 20 gives [100,150] and [120,170], so the parent
            // invalidates 100 to 170 and the old area is erased too.
            cacheBounds();
            this.translationY = y;
            invalidateBounds();
        }
    }

    private void cacheBounds() {
        final View view = this.viewRef.get();

        if (view != null) {
            this.calculateBounds(this.previousBounds, view);
        }
    }

    private void invalidateBounds() {
        final View view = this.viewRef.get();

        if (view != null && view.getParent() != null) {
            final RectF dirty = this.dirtyBounds;
            this.calculateBounds(dirty, view);

            dirty.union(this.previousBounds);

            ((View) view.getParent()).invalidate((int) Math.floor(dirty.left), (int) Math.floor(dirty.top),
                    (int) Math.ceil(dirty.right), (int) Math.ceil(dirty.bottom));
        }
    }

    /**
     * Maps the view's local rectangle through the transform, then offsets it by the view's left
     * and top into parent coordinates.
     */
    private void calculateBounds(RectF bounds, final View view) {
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        Matrix tempMatrix = this.tempMatrix;
        tempMatrix.reset();
        this.buildMatrix(tempMatrix, view);
        tempMatrix.mapRect(bounds);

        bounds.offset(view.getLeft(), view.getTop());

        // Make sure the bounds are in the right order
        if (bounds.right < bounds.left) {
            // A negative scale mirrors the mapped rectangle; the swaps keep left not greater than
            // right and top not greater than bottom for union and invalidate.
            final float swap = bounds.right;
            bounds.right = bounds.left;
            bounds.left = swap;
        }

        if (bounds.bottom < bounds.top) {
            final float swap = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = swap;
        }
    }

    private void buildMatrix(Matrix matrix, final View view) {
        final float w = view.getWidth();
        final float h = view.getHeight();
        final boolean hasPivot = this.hasPivot;
        // Without an explicit pivot the center is used; for example, width 100 gives pivot X 50.
        final float pX = hasPivot ? this.pivotX : w / 2.0f;
        final float pY = hasPivot ? this.pivotY : h / 2.0f;

        final float rX = this.rotationX;
        final float rY = this.rotationY;
        final float rZ = this.rotationZ;
        // Camera builds the rotation about the origin; the pre and post translations then make it
        // turn about the pivot.
        if ((rX != 0) || (rY != 0) || (rZ != 0)) {
            Camera camera = this.camera;

            camera.save();
            camera.rotateX(rX);
            camera.rotateY(rY);
            camera.rotateZ(-rZ);
            camera.getMatrix(matrix);
            camera.restore();

            matrix.preTranslate(-pX, -pY);
            matrix.postTranslate(pX, pY);
        }

        final float sX = this.scaleX;
        final float sY = this.scaleY;
        if ((sX != 1.0f) || (sY != 1.0f)) {
            matrix.postScale(sX, sY);
            // Compensates so the pivot stays put: width 100, pivot 50 and scale 2 shift by
            // -(50/100)*(200-100) = -50.
            matrix.postTranslate(-(pX / w) * ((sX * w) - w), -(pY / h) * ((sY * h) - h));
        }

        // Translation is applied last, after rotation and scale, so it is not itself scaled.
        matrix.postTranslate(this.translationX, this.translationY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final View view = this.viewRef.get();

        if (view != null) {
            t.setAlpha(this.alpha);
            // Writes straight into the Transformation's matrix; because fill-after is set, the
            // result persists after the zero duration ends.
            this.buildMatrix(t.getMatrix(), view);
        }
    }
}
