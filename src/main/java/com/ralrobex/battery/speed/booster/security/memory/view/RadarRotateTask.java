/*
 * Rotation step for RadarScanView. Each run advances the angle, rebuilds the rotation matrix
 * around the pivot, requests a redraw, and posts the view's rotateRunnable again 10 ms later. It
 * does nothing once stopped is set.
 */
package com.ralrobex.battery.speed.booster.security.memory.view;

import android.graphics.Matrix;

final class RadarRotateTask implements Runnable {
    final RadarScanView view;

    RadarRotateTask(RadarScanView scanView) {
        view = scanView;
    }

    @Override
    public final void run() {
        if (!view.stopped) {
            view.advanceRotation();
            view.rotationMatrix = new Matrix();
            view.rotationMatrix.postRotate(view.rotation, view.pivotX,
                    view.pivotY);
            view.postInvalidate();
            view.handler.postDelayed(view.rotateRunnable, 10);
        }
    }

}
