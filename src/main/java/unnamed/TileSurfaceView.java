/*
 * Hosts a GLSurfaceView that renders tiles on demand, with OpenGL ES 2 in render-when-dirty mode.
 * UI-thread calls write a shared RenderState under lock. On each frame the GL thread's
 * TileRenderer copies the source, tile level and viewport from that state under the same lock,
 * then draws through the TileDrawer. invalidate is redirected to a Choreographer callback, so any
 * number of invalidations within one frame produce a single render request.
 */
package unnamed;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class TileSurfaceView extends FrameLayout {
    public GLSurfaceView glView;
    public RenderState renderState;
    public float[] matrix = new float[9];
    public RectF tileBounds = new RectF();
    /**
     * True from posting the frame callback until it runs; scheduleFrame calls made in between
     * return early.
     */
    public boolean frameScheduled = false;
    public Choreographer.FrameCallback frameCallback;
    public Object lock = new Object();

    public TileSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderState = new RenderState();
        renderState.renderer = new TileDrawer(this);
        glView = new GLSurfaceView(context);
        glView.setEGLContextClientVersion(2);
        glView.setRenderer(new TileRenderer());
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        addView(glView, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TileDrawer.TileSource getTileSource() {
        return renderState.tileSource;
    }

    public final void scheduleFrame() {
        if (frameScheduled) {
            return;
        }
        frameScheduled = true;
        if (frameCallback == null) {
            frameCallback = new Choreographer.FrameCallback() {
                @Override
                public void doFrame(long nanos) {
                    frameScheduled = false;
                    glView.requestRender();
                }
            };
        }
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    public void queueRender() {
        // Runs drawTask, which calls the renderer's refresh, on the GL thread instead of the
        // caller's thread.
        glView.queueEvent(drawTask);
    }

    public Runnable drawTask = new Runnable() {
        @Override
        public void run() {
            renderState.renderer.refresh();
        }
    };

    @Override
    public void invalidate() {
        scheduleFrame();
    }

    /**
     * Resets scale to 0 so that computeScale fits the new source. Half sizes use integer division,
     * so a width of 1001 gives 500, and a null source zeroes every size. The view is then
     * invalidated to schedule a frame.
     */
    public void setTileSource(TileDrawer.TileSource tileSource, Runnable refreshCallback) {
        synchronized (lock) {
            renderState.tileSource = tileSource;
            renderState.pendingCallback = refreshCallback;
            renderState.halfWidth = tileSource != null ? tileSource.getWidth() / 2 : 0;
            renderState.halfHeight = tileSource != null ? tileSource.getHeight() / 2 : 0;
            renderState.tileLevel = tileSource != null ? tileSource.getTileLevel() : 0;
            renderState.scale = 0;
            computeScale(this.renderState);
        }
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        synchronized (lock) {
            // Layout can give the view its first nonzero width, which lets a scale that
            // setTileSource could not compute be set now.
            computeScale(this.renderState);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        GLSurfaceView glc = this.glView;
        glc.setVisibility(visibility);
    }

    /**
     * Computes the scale once per source, returning early when there is no source, a scale is
     * already set, or the view has no width. The scale fits the whole source inside the view: a
     * 1080 by 1920 view and a 2160 by 2160 source give min(0.5, 0.889) = 0.5.
     */
    public final void computeScale(RenderState renderState) {
        if (renderState == null || renderState.tileSource == null || renderState.scale > 0 || getWidth() == 0) {
            return;
        }
        renderState.scale = Math.min((float) getWidth() / renderState.tileSource.getWidth(),
                (float) getHeight() / renderState.tileSource.getHeight());
    }

    public static class RenderState {
        public TileDrawer.TileSource tileSource;
        public float scale;
        public int halfWidth;
        public int halfHeight;
        public int tileLevel;
        public Runnable pendingCallback;
        public TileDrawer renderer;
    }

    public class TileRenderer implements GLSurfaceView.Renderer {
        public GlRenderer glHelper;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            glHelper = new GlRenderer();
            GlUtil.init();
            synchronized (lock) {
                renderState.renderer.setSource(renderState.tileSource, renderState.tileLevel);
            }
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            glHelper.setViewportSize(width, height);
            renderState.renderer.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            glHelper.beginFrame();

            Runnable callback;
            synchronized (lock) {
                RenderState state = renderState;
                // The callback is read under the lock together with the state, so it matches the
                // source being drawn.
                callback = state.pendingCallback;
                state.renderer.setSource(state.tileSource, state.tileLevel);
                state.renderer.setViewport(state.halfWidth, state.halfHeight, state.scale);
            }
            // The callback is delivered only when draw reports completion, and it is posted to the
            // UI thread. It is cleared only if setTileSource has not replaced it meanwhile, so a
            // newer callback still fires on a later frame.
            if (renderState.renderer.draw(glHelper)) {
                // Render complete
                if (callback != null) {
                    synchronized (lock) {
                        if (renderState.pendingCallback == callback) {
                            renderState.pendingCallback = null;
                        }
                    }
                    post(callback);
                }
            }
        }
    }
}
