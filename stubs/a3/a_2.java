// Stand-in for the bundled FileHandle (bundled name a3.a_2): the real one, with internal files read from the Android assets and name() without extension.
package a3;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import t2.i_2;

public class a_2 extends FileHandle {
    public a_2(String path, FileType type) {
        super(path, type);
    }

    private boolean asset() {
        return type == FileType.Internal;
    }

    @Override
    public File file() {
        return type == FileType.Local ? new File(i_2.files.getLocalStoragePath(), file.getPath()) : super.file();
    }

    @Override
    public InputStream read() {
        if (!asset()) return super.read();
        try {
            return i_2.files.assets.open(path());
        } catch (IOException e) {
            throw new GdxRuntimeException("File not found: " + file + " (Internal)", e);
        }
    }

    @Override
    public boolean exists() {
        if (!asset()) return super.exists();
        try {
            read().close();
            return true;
        } catch (GdxRuntimeException | IOException e) {
            return isDirectory();
        }
    }

    @Override
    public boolean isDirectory() {
        return asset() ? list().length > 0 : super.isDirectory();
    }

    @Override
    public a_2[] list() {
        String[] names;
        try {
            names = asset() ? i_2.files.assets.list(path()) : file().list();
        } catch (IOException e) {
            throw new GdxRuntimeException("Error listing files: " + file, e);
        }
        a_2[] children = new a_2[names == null ? 0 : names.length];
        for (int i = 0; i < children.length; i++) children[i] = child(names[i]);
        return children;
    }

    @Override
    public a_2 child(String name) {
        return new a_2(file.getPath().isEmpty() ? name : new File(file, name).getPath(), type);
    }

    @Override
    public a_2 parent() {
        File parent = file.getParentFile();
        // A handle with no parent gets an empty path for every type here, where libGDX uses the
        // root directory for an Absolute handle.
        return new a_2(parent == null ? "" : parent.getPath(), type);
    }

    /** The name without extension, as the bundled build has it. */
    @Override
    public String name() {
        return nameWithoutExtension();
    }

    /** writeString(string, append) */
    public void A(String string, boolean append) {
        writeString(string, append);
    }
}
