// Stand-in for the Android backend's Files (behind Gdx.files): internal files are the app's assets, local files its files folder.
package t2;

import android.content.res.AssetManager;

import a3.a_2;

import com.badlogic.gdx.Files.FileType;

public class Files implements com.badlogic.gdx.Files {
    public final AssetManager assets;
    private final String localPath;

    public Files(AssetManager assets, String localPath) {
        this.assets = assets;
        this.localPath = localPath;
    }

    public a_2 getFileHandle(String path, FileType type) {
        return new a_2(path, type);
    }

    public a_2 classpath(String path) {
        return new a_2(path, FileType.Classpath);
    }

    public a_2 internal(String path) {
        return new a_2(path, FileType.Internal);
    }

    public a_2 external(String path) {
        return new a_2(path, FileType.External);
    }

    public a_2 absolute(String path) {
        return new a_2(path, FileType.Absolute);
    }

    public a_2 local(String path) {
        return new a_2(path, FileType.Local);
    }

    public String getExternalStoragePath() {
        // External storage is reported as missing, with a null path; the Android backend gives the
        // external files path when storage is mounted.
        return null;
    }

    public boolean isExternalStorageAvailable() {
        return false;
    }

    public String getLocalStoragePath() {
        return localPath;
    }

    public boolean isLocalStorageAvailable() {
        return true;
    }

    /** internal(path) */
    public a_2 a(String path) {
        return internal(path);
    }

    /** local(path): the saves */
    public a_2 e(String path) {
        return local(path);
    }

    /** internal(path), under the names the desktop index build uses */
    public a_2 file(String path) {
        return internal(path);
    }

    public a_2 folder(String path) {
        return internal(path);
    }
}
