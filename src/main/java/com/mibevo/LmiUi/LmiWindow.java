/*
 * Bridges an Android TextureView and native code: surface lifecycle, layout changes and touch
 * input are converted from pixels to density-independent units (dip) and forwarded through the
 * native notify methods. The constructor registers the view as its own surface, layout, touch and
 * key listener and starts it hidden, and stopCallbacks detaches those four listeners again. Static
 * helpers let a non-UI thread add, place, show and remove views: each posts a runnable to the
 * activity's UI thread and waits on a FutureTask. Before posting or inside the runnable, each
 * helper converts requested sizes and positions from dip to pixels. All conversions round through
 * scaleCoord.
 */
package com.mibevo.LmiUi;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

public class LmiWindow
    extends TextureView
    implements TextureView.SurfaceTextureListener, View.OnLayoutChangeListener,
            View.OnTouchListener, View.OnKeyListener
{
    private long nativePtr;
    static private String TAG = "LmiWindow";

    public LmiWindow(Context context, long nativePtr){
        super(context);
        this.nativePtr = nativePtr;

        // generateViewId exists only from API level 17, so older devices take ids from the local
        // counter instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setId(generateViewId());
        } else {
            setId(generateViewIdFallback());
        }

        // Each handler below rejects events from any other view, since the view only ever
        // registers itself.
        setSurfaceTextureListener(this);
        addOnLayoutChangeListener(this);
        setOnTouchListener(this);
        setOnKeyListener(this);
        setVisibility(View.GONE);  // start invisible and show when created.

        Log.d(TAG, "LmiWindow constructed in Java");
    }


    /** @brief Returns a value that can be used as a Java view id in API level < 17.
     *
     * Ids wrap around after 0x00ffffff; this doesn't dynamically check
     * if ids are currently in use.
     */
    private static int generateViewIdFallback() {
        final int MAX_ID_VALUE = 0x00ffffff;
        for (;;) {
            final int result = sNextGeneratedId.get();
            
            int newValue = result + 1;
            if (newValue > MAX_ID_VALUE) newValue = 1;
            // compareAndSet succeeds only if no other thread moved the counter since the read;
            // otherwise the loop rereads and retries. Example: with the counter at 5 the caller
            // gets 5 and leaves 6, and at 0x00ffffff it gets 0x00ffffff and leaves 1.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Starts at 1, so the first fallback id is 1, not 0.
     */
    static private final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Detaches the four listeners the constructor attached, so no further events reach the native
     * notify methods.
     */
    public void stopCallbacks() {
        setSurfaceTextureListener(null);
        removeOnLayoutChangeListener(this);
        setOnTouchListener(null);
        setOnKeyListener(null);
    }

    // TextureView.SurfaceTextureListener implementation
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "Surface texture available: " + width + "x" + height);
        // Android reports pixels, and multiplying by the reciprocal of the density gives dip. For
        // example, 1080 px at density 2.0 gives 540.
        float pix_density = 1.0f / getPixelDensity(); 
        notifySurfaceTextureAvailable(scaleCoord(width, pix_density), scaleCoord(height, pix_density));
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Native code is told before true is returned, and true lets the TextureView release the
        // SurfaceTexture itself.
        notifySurfaceTextureDestroyed();
        Log.d(TAG, "Surface texture destroyed");
        // the surface should no longer be in use, so we return true.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        float pix_density = 1.0f / getPixelDensity(); 
        int scaled_width = scaleCoord(width, pix_density);
        int scaled_height = scaleCoord(height, pix_density);

        Log.d(TAG, "Surface texture size changed: " + width + "x" + height + " px = " + scaled_width + "x" + scaled_height + " dip");
        notifySurfaceTextureSizeChanged(scaled_width, scaled_height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    // OnLayoutChangeListener implementation
    @Override
    public void onLayoutChange(View view,
            int left, int top, int right, int bottom,
            int old_left, int old_top, int old_right, int old_bottom)
    {
        if (view != this) throw new IllegalArgumentException("only want to listen for my own layout changes");

        float pix_density = 1.0f / getPixelDensity(); 
        // Only the new bounds are used; left and top are relative to the parent, and the old
        // bounds are ignored.
        int width = right - left;
        int height = bottom - top;

        int scaled_left = scaleCoord(left, pix_density);
        int scaled_top = scaleCoord(top, pix_density);
        int scaled_width = scaleCoord(width, pix_density);
        int scaled_height = scaleCoord(height, pix_density);

        Log.d(TAG, "Layout changed: " + width + "x" + height + "@" + left + "," + top + " px"
            + " = " + scaled_width + "x" + scaled_height + "@" + scaled_left + "," + scaled_top + " dip");

        notifyLayoutChanged(scaled_width, scaled_height, scaled_left, scaled_top);
    }

    // OnTouchListener implementation
    private static final int LMI_TOUCHSTATE_START = 0;
    /**
     * These numbers are what notifyTouchEvent receives as its state: 0 starts a pointer, 1 moves
     * it, 2 ends it.
     */
    private static final int LMI_TOUCHSTATE_MOVE = 1;
    private static final int LMI_TOUCHSTATE_STOP = 2;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view != this) throw new IllegalArgumentException("only want to listen for my own touch events");
        final int  raw_action = event.getAction();

        float pix_density = 1.0f / getPixelDensity(); 

        // Masking strips the pointer-index bits, so secondary-pointer actions still match their
        // base case.
        switch (raw_action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On ACTION_DOWN the only pointer is at index 0, so getX() and getPointerId(0)
                // describe it.
                notifyTouchEvent(event.getPointerId(0), LMI_TOUCHSTATE_START, scaleCoord((int)event.getX(), pix_density),
                                 scaleCoord((int)event.getY(), pix_density));
                return true;


            case MotionEvent.ACTION_POINTER_DOWN: {
                // The pointer index sits in bits 8 to 15 of the action. For a raw action of 0x0105
                // (second pointer down), the mask gives 0x0100 and the shift gives index 1.
                final int index = (raw_action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                notifyTouchEvent(event.getPointerId(index), LMI_TOUCHSTATE_START, scaleCoord((int)event.getX(index), pix_density),
                                 scaleCoord((int)event.getY(index), pix_density));
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                // One MOVE event carries the current position of every pointer that is down, so
                // each is reported. Pointers are identified by id rather than index because
                // indexes shift as pointers go up.
                for (int index = 0; index < event.getPointerCount(); ++index) {
                    notifyTouchEvent(event.getPointerId(index), LMI_TOUCHSTATE_MOVE, scaleCoord((int)event.getX(index), pix_density),
                                     scaleCoord((int)event.getY(index), pix_density));
                }
                return true;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Same index extraction as for POINTER_DOWN; the lifted pointer is still in this
                // event, so its last position is sent.
                final int index = (raw_action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                notifyTouchEvent(event.getPointerId(index), LMI_TOUCHSTATE_STOP, scaleCoord((int)event.getX(index), pix_density),
                                 scaleCoord((int)event.getY(index), pix_density));
                return true;
            }

            case MotionEvent.ACTION_UP:
                notifyTouchEvent(event.getPointerId(0), LMI_TOUCHSTATE_STOP, scaleCoord((int)event.getX(), pix_density),
                                 scaleCoord((int)event.getY(), pix_density));
                return true;

            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture ends every pointer that is still down.
                for (int index = 0; index < event.getPointerCount(); ++index) {
                    notifyTouchEvent(event.getPointerId(index), LMI_TOUCHSTATE_STOP, scaleCoord((int)event.getX(index), pix_density),
                                     scaleCoord((int)event.getY(index), pix_density));
                }
                return true;
            }
        }
        // Actions not listed here, such as hover, are left unconsumed and never reach native
        // code.
        return false;
    }

    // OnKeyListener implementation
    @Override
    public boolean onKey (View view, int keyCode, KeyEvent event) {
        if (view != this) throw new IllegalArgumentException("only want to listen for my own key events");
        // Returning false leaves key events to default handling; none are forwarded to native
        // code.
        return false;
    }

    /**
     * Scales and rounds half away from zero: 301 * 0.5 = 150.5 gives 151, and -3 * 0.5 = -1.5
     * gives -2. Zero gives -0.5, which the int cast truncates to 0.
     */
    private static int scaleCoord(int val, float scale) {
        float f = val * scale;
        double d;
        if (f > 0) d = f + 0.5;
        else d = f - 0.5;
        return (int)d;
    }

    /**
     * Density is the dip-to-pixel factor, for example 2.0 when one dip covers two pixels.
     */
    static public float getPixelDensity(View view)
    {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return metrics.density;
    }

    static public float getPixelDensity(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.density;
    }

    static public float getPixelDensity(View view, Context context)
    {
        // Prefer the view's density and only use the context when the view reports none.
        float density = getPixelDensity(view);
        if (density != 0) return density;
        else density = getPixelDensity(context);
        // If both sources give zero, the result falls back to 1.0, so callers can divide by it or
        // scale with it.
        if (density == 0) {
            Log.w(TAG, "Couldn't get pixel density");
            density = 1.0f;
        }
        return density;
    }

    /**
     * Reads only this view's own metrics, without the context fallback.
     */
    public float getPixelDensity() {
        return getPixelDensity(this);
    }

    static public void setContentViewOnUiThread(
            final Activity activity, final View view, int width, int height, int x, int y)
        throws Exception
    {
        // The density is read on the calling thread before posting, unlike the other helpers,
        // which read it inside the runnable. Values go from dip to pixels here: 540 dip at density
        // 2.0 gives 1080 px.
        float scl = getPixelDensity(view, activity);
        final int scaled_width = scaleCoord(width, scl);
        final int scaled_height = scaleCoord(height, scl);
        final int scaled_x = scaleCoord(x, scl);
        final int scaled_y = scaleCoord(y, scl);

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(scaled_width, scaled_height);

        class ActivitySetContentViewRunnable implements Runnable {
            public void run() {
                activity.setContentView(view, params);
                view.setLeft(scaled_x);
                view.setTop(scaled_y);
            }
        };

        Runnable runnable = new ActivitySetContentViewRunnable();
        FutureTask<Void> future = new FutureTask<Void>(runnable, null);

        // runOnUiThread runs the task at once when called on the UI thread and otherwise posts it.
        // Either way, get() then blocks until it has finished, so the caller returns only after
        // the view change is applied.
        activity.runOnUiThread(future);

        // if there was an exception, re-throw it on this thread
        future.get();
    }

    static public void addViewOnUiThread(
            final Activity activity, final ViewGroup parent, final View view,
            int width, int height, int x, int y)
        throws Exception
    {
        class ActivityAddViewRunnable implements Runnable {
            public void run() {
                // The density comes from the parent, with the activity as fallback.
                float scl = getPixelDensity(parent, activity);
                
                int scaled_width = scaleCoord(width, scl);
                int scaled_height = scaleCoord(height, scl);
                parent.addView(view, scaled_width, scaled_height); 
                // The position is applied as a translation, offsetting the view from where the
                // parent lays it out, rather than through layout params.
                view.setTranslationX(scaleCoord(x, scl));
                view.setTranslationY(scaleCoord(y, scl));
            }
        };

        Runnable runnable = new ActivityAddViewRunnable();
        FutureTask<Void> future = new FutureTask<Void>(runnable, null);

        activity.runOnUiThread(future);

        // if there was an exception, re-throw it on this thread
        future.get();
    }

    static public void setVisibilityOnUiThread(Activity activity, final View view, final int visibility)
        throws Exception
    {
        class ActivitySetVisibilityRunnable implements Runnable {
            public void run() {
                view.setVisibility(visibility);
            }
        };

        Runnable runnable = new ActivitySetVisibilityRunnable();
        FutureTask<Void> future = new FutureTask<Void>(runnable, null);

        activity.runOnUiThread(future);

        // if there was an exception, re-throw it on this thread
        future.get();
    }

    static public void setPositionOnUiThread(Activity activity, final View view,
            int width, int height, int x, int y)
        throws Exception
    {
        class ActivityMoveViewRunnable implements Runnable {
            public void run() {
                float scl = getPixelDensity(view, activity);
 
                // Edits the view's existing layout params, so the view must already have them, as
                // after addViewOnUiThread. setLayoutParams makes the changed size take effect in a
                // new layout.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = scaleCoord(width, scl);
                params.height = scaleCoord(height, scl);
                view.setLayoutParams(params);

                view.setTranslationX(scaleCoord(x, scl));
                view.setTranslationY(scaleCoord(y, scl));
            }
        };

        Runnable runnable = new ActivityMoveViewRunnable();
        FutureTask<Void> future = new FutureTask<Void>(runnable, null);

        activity.runOnUiThread(future);

        // if there was an exception, re-throw it on this thread
        future.get();
    }

    static public void removeViewOnUiThread(Activity activity, final View view)
        throws Exception
    {
        class ActivityRemoveViewRunnable implements Runnable {
            public void run() {
                // The parent is looked up at run time, so the caller need not keep it, but the
                // view must currently have a ViewGroup parent.
                ViewGroup parent = (ViewGroup)view.getParent();
                parent.removeView(view);
            }
        };

        Runnable runnable = new ActivityRemoveViewRunnable();
        FutureTask<Void> future = new FutureTask<Void>(runnable, null);

        activity.runOnUiThread(future);

        // if there was an exception, re-throw it on this thread
        future.get();
    }

    /**
     * All sizes and positions passed to these native methods are in dip, rounded by scaleCoord.
     */
    public native void notifySurfaceTextureAvailable(int width, int height);
    public native void notifySurfaceTextureDestroyed();
    public native void notifySurfaceTextureSizeChanged(int width, int height);
    public native void notifyLayoutChanged(int width, int height, int x, int y);
    public native void notifyTouchEvent(int id, int state, int x, int y);
}
