package com.bradetro.ar.ar;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The AR camera view. The camera picture and the tracking are the AR engine's; the renderer here
 * clears the frame. The engine reports a recognised target through onTargetFound.
 */
public class GLView extends GLSurfaceView {
    private OnDetailDialogListener onDetailDialogListener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public GLView(Context context) {
        super(context);
        // This must come before setRenderer. It gives the ES 2.0 context that the GLES20 calls
        // below need.
        setEGLContextClientVersion(2);
        setRenderer(new Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Opaque black.
                GLES20.glClearColor(0f, 0f, 0f, 1f);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                GLES20.glViewport(0, 0, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                // Colour and depth are cleared on every frame, and nothing else is drawn here.
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            }
        });
    }

    /**
     * Called by the AR engine with the name of the target it recognised; the listener hears it on
     * the UI thread.
     */
    public void onTargetFound(final String name) {
        // Whatever thread the engine calls from, the listener runs on the main looper, where views
        // may be changed. With no listener set, the name is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onDetailDialogListener != null) {
                    onDetailDialogListener.setOnDetailDialog(name);
                }
            }
        });
    }

    public interface OnDetailDialogListener {
        void setOnDetailDialog(String name);
    }

    public void setOnDetailDialogListener(OnDetailDialogListener onDetailDialogListener) {
        this.onDetailDialogListener = onDetailDialogListener;
    }
}
