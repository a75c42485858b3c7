// Stand-in for libGDX's Android backend: an Activity that runs the listener on the main looper at 60 frames a second, without GL, and hands it the view's touches and keys.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import t2.Files;
import t2.GL;
import t2.Graphics;
import t2.Input;
import t2.d_2;
import t2.i_2;
import t2.p_2;

public class AndroidApplication extends Activity implements t2.Application {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::frame;
    private final Array<Runnable> runnables = new Array<>();
    private final List<LifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private d_2 listener;
    private View view;
    private Graphics graphics;
    private Input input;
    private boolean created, running;
    private long firstFrameTime, frames, lastFrameTime;

    static {
        GdxNativesLoader.load();
    }

    public View initializeForView(d_2 listener) {
        this.listener = listener;
        view = new View(this) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                touch(event);
                return true;
            }
        };
        i_2.a = this;
        i_2.e = i_2.files = new Files(getAssets(), getFilesDir().getAbsolutePath() + "/");
        i_2.d = i_2.input = input = new Input();
        i_2.graphics = graphics = new Graphics();
        i_2.f = new GL();
        Gdx.app = stub(com.badlogic.gdx.Application.class, (proxy, m, args) -> switch (m.getName()) {
            case "postRunnable" -> { postRunnable((Runnable) args[0]); yield null; }
            case "addLifecycleListener" -> { lifecycleListeners.add((LifecycleListener) args[0]); yield null; }
            case "removeLifecycleListener" -> { lifecycleListeners.remove((LifecycleListener) args[0]); yield null; }
            case "getType" -> getType();
            case "exit" -> { exit(); yield null; }
            // Any other Application method, log and getPreferences among them, does nothing here
            // and answers zero, false or null, where libGDX's backend carries them out.
            default -> none(m);
        });
        Gdx.files = i_2.files;
        Gdx.graphics = stub(com.badlogic.gdx.Graphics.class, (proxy, m, args) -> switch (m.getName()) {
            case "getWidth", "getBackBufferWidth" -> graphics.getWidth();
            case "getHeight", "getBackBufferHeight" -> graphics.getHeight();
            case "getDeltaTime" -> graphics.getDeltaTime();
            case "getFrameId" -> graphics.getFrameId();
            // Other Graphics queries answer zero or null, unlike libGDX's backend.
            default -> none(m);
        });
        // No OpenGL ES is reached: every GL call does nothing and answers zero, false or null.
        Gdx.gl = Gdx.gl20 = stub(GL20.class, (proxy, m, args) -> none(m));
        return view;
    }

    /** An object of one of the jar's backend interfaces, for the jar's own classes (Timer, Viewport). */
    private static <T> T stub(Class<T> type, InvocationHandler calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, calls));
    }

    /** What a call that does nothing answers. */
    private static Object none(Method m) {
        Class<?> r = m.getReturnType();
        return r.isPrimitive() && r != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
    }

    private void frame() {
        long now = SystemClock.uptimeMillis();
        int width = view.getWidth() > 0 ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = view.getHeight() > 0 ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
        boolean resized = width != graphics.getWidth() || height != graphics.getHeight();
        graphics.nextFrame(width, height, created ? (now - lastFrameTime) / 1000f : 0);
        lastFrameTime = now;
        if (!created) {
            created = true;
            listener.a();
        }
        if (resized) listener.b(width, height);
        Runnable[] queued;
        synchronized (runnables) {
            queued = runnables.toArray(Runnable.class);
            runnables.clear();
        }
        for (Runnable runnable : queued) runnable.run();
        input.nextFrame();
        listener.c();
        // Frames run at a fixed 60 a second counted from the last resume, where libGDX draws
        // whenever its GL surface view renders.
        handler.postAtTime(frame, firstFrameTime + ++frames * 1000 / 60);
    }

    /**
     * Touches reach the input processor at once, from the view's event on the main thread;
     * libGDX's backend queues them and hands them over at the start of the next frame.
     */
    private void touch(MotionEvent event) {
        InputProcessor processor = input.getInputProcessor();
        if (processor == null) return;
        int i = event.getActionIndex(), x = (int) event.getX(i), y = (int) event.getY(i), pointer = event.getPointerId(i);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> processor.touchDown(x, y, pointer, 0);
            case MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> processor.touchUp(x, y, pointer, 0);
            case MotionEvent.ACTION_CANCEL -> processor.touchCancelled(x, y, pointer, 0);
            case MotionEvent.ACTION_MOVE -> {
                for (int p = 0; p < event.getPointerCount(); p++)
                    processor.touchDragged((int) event.getX(p), (int) event.getY(p), event.getPointerId(p));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (input != null) input.keyDown(keyCode);
        return keyCode == KeyEvent.KEYCODE_BACK && input != null && input.isCatchBackKey() || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (input != null) input.keyUp(keyCode);
        return keyCode == KeyEvent.KEYCODE_BACK && input != null && input.isCatchBackKey() || super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listener == null || running) return;
        running = true;
        if (created) {
            // The game's listener resumes before the lifecycle listeners here; libGDX resumes the
            // lifecycle listeners first.
            listener.resume();
            for (LifecycleListener l : lifecycleListeners) l.resume();
        }
        firstFrameTime = SystemClock.uptimeMillis();
        frames = 0;
        lastFrameTime = firstFrameTime;
        handler.post(frame);
    }

    @Override
    protected void onPause() {
        if (running) {
            running = false;
            handler.removeCallbacks(frame);
            if (created) {
                for (LifecycleListener l : lifecycleListeners) l.pause();
                listener.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (created) {
            for (LifecycleListener l : lifecycleListeners) l.dispose();
            listener.dispose();
            created = false;
        }
        super.onDestroy();
    }

    public p_2 getPreferences(String name) {
        return new p_2(name);
    }

    public void postRunnable(Runnable runnable) {
        synchronized (runnables) {
            runnables.add(runnable);
        }
    }

    public void exit() {
        handler.post(this::finish);
    }

    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    @Override
    public void log(String tag, String message) {
        android.util.Log.i(tag, message);
    }
}
