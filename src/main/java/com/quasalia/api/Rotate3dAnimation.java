/*
 * Animates a view turning about its vertical axis through its own center, from fromDegrees to
 * toDegrees. initialize records the center from the view's size and creates the Camera.
 * applyTransformation runs for each frame after that and writes the rotated matrix into the
 * frame's Transformation. Both methods defer to PatchProxy first when a redirect is registered.
 */
package com.quasalia.api;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Rotate3dAnimation extends Animation {

	public static ChangeQuickRedirect changeQuickRedirect;

	private final float fromDegrees;
	private final float toDegrees;
	private float centerX;
	private float centerY;
	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		if (PatchProxy.isSupport(new Object[] { Integer.valueOf(width),
				Integer.valueOf(height), Integer.valueOf(parentWidth),
				Integer.valueOf(parentHeight) }, this, changeQuickRedirect,
				false, 1051, new Class[] { int.class, int.class, int.class,
						int.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] {
					Integer.valueOf(width),
					Integer.valueOf(height),
					Integer.valueOf(parentWidth),
					Integer.valueOf(parentHeight) }, this,
					changeQuickRedirect, false, 1051);
			return;
		}
		super.initialize(width, height, parentWidth, parentHeight);
		// Integer division happens before widening to float, so a width of 101 gives a center of
		// 50, not 50.5.
		this.centerX = width / 2;
		this.centerY = height / 2;
		this.camera = new Camera();
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		if (PatchProxy.isSupport(new Object[] { Float.valueOf(interpolatedTime), t }, this,
				changeQuickRedirect, false, 1052, new Class[] { float.class,
						Transformation.class }, void.class)) {
			PatchProxy.accessDispatch(new Object[] { Float.valueOf(interpolatedTime), t }, this,
					changeQuickRedirect, false, 1052);
			return;
		}
		// Linear in the interpolated time: from 0 to 90 at time 0.5 gives 45 degrees.
		final float degrees = this.fromDegrees
				+ (this.toDegrees - this.fromDegrees) * interpolatedTime;

		final Matrix matrix = t.getMatrix();

		// save and restore bracket the rotation, so the Camera starts unrotated on every frame
		// instead of adding up angles.
		this.camera.save();
		this.camera.rotateY(degrees);
		this.camera.getMatrix(matrix);
		this.camera.restore();

		// Moving the center to the origin before the rotation and back after it makes the view
		// turn about its center rather than its left edge.
		matrix.preTranslate(-this.centerX, -this.centerY);
		matrix.postTranslate(this.centerX, this.centerY);
	}

}
