package com.sylevel.litegeometryquest.stubs;

import android.media.MediaPlayer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the device's media decoder, registered for every Robolectric run. Robolectric's
 * MediaPlayer only takes a source whose media info a test has given; this one reads the info of
 * an app's sound resource (a WAV file) itself, so every sound decodes as the clip it is.
 */
@Implements(MediaPlayer.class)
public class MediaDecoder extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected void setDataSource(String uri) throws IOException {
        DataSource source = DataSource.toDataSource(uri);
        if (getMediaInfo(source) == null) {
            addMediaInfo(source, new MediaInfo(durationOf(uri), 0));
        }
        super.setDataSource(uri);
    }

    /** Milliseconds of sound in the WAV resource that an android.resource://package/id names. */
    private static int durationOf(String uri) {
        int id = Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1));
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            byte[] header = new byte[44];
            new DataInputStream(in).readFully(header);
            return (int) (1000L * littleEndian(header, 40) / littleEndian(header, 28));
        } catch (IOException e) {
            throw new IllegalArgumentException("not a sound resource: " + uri, e);
        }
    }

    private static long littleEndian(byte[] bytes, int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8 | (bytes[at + 2] & 0xFF) << 16
                | (long) (bytes[at + 3] & 0xFF) << 24;
    }
}
