// Stand-in for libGDX's Texture (bundled name b3.m_2): knows its size, read from the PNG or JPEG header, and its filters; nothing is uploaded.
package b3;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;

public class m_2 {
    /** TextureFilter */
    public enum b_2 {Nearest, Linear}

    private final int width, height;
    public b_2 minFilter = b_2.Nearest, magFilter = b_2.Nearest;
    public FileHandle file;

    public m_2(k_2 pixmap) {
        width = pixmap.width;
        height = pixmap.height;
    }

    public m_2(FileHandle file) {
        this.file = file;
        try (DataInputStream in = new DataInputStream(file.read())) {
            int[] size = readSize(in);
            width = size[0];
            height = size[1];
        } catch (IOException e) {
            throw new GdxRuntimeException("Couldn't load texture: " + file, e);
        }
    }

    private static int[] readSize(DataInputStream in) throws IOException {
        int magic = in.readUnsignedShort();
        if (magic == 0x8950) {
            in.skipBytes(14);
            return new int[]{in.readInt(), in.readInt()};
        }
        // Only PNG and JPEG headers are read; libGDX's Pixmap decoding also takes BMP.
        if (magic != 0xFFD8) throw new IOException("Neither PNG nor JPEG");
        while (true) {
            int marker = in.readUnsignedShort(), length = in.readUnsignedShort();
            if (marker >= 0xFFC0 && marker <= 0xFFCF && marker != 0xFFC4 && marker != 0xFFC8 && marker != 0xFFCC) {
                in.skipBytes(1);
                int h = in.readUnsignedShort();
                return new int[]{in.readUnsignedShort(), h};
            }
            in.skipBytes(length - 2);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setFilter(b_2 minFilter, b_2 magFilter) {
        this.minFilter = minFilter;
        this.magFilter = magFilter;
    }
}
