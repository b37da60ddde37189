/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Reads a raw resource as UTF-8 text.
 */
package tiny.lib.misc.res;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class RawResourceReader {
    private RawResourceReader() {
    }

    public static String read(final Context context, final int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (final IOException e) {
            throw new IllegalStateException("Can't read raw resource " + rawRes, e);
        }
    }
}
