// Stand-in for libGDX's ApplicationAdapter (bundled name t2.d_2): a() = create, b(w, h) = resize, c() = render.
package t2;

public abstract class d_2 {
    public void a() {
    }

    public void b(int width, int height) {
    }

    public void c() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void dispose() {
    }
}
