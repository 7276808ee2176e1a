package com.jallato.landscape.coinphotoframes.pv1;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.TreeSet;

/** Host fixes: where Robolectric (on Java 17, as configured here) behaves unlike a device. */
public final class HostFixes {
    private HostFixes() { }

    /** AssetManager.list() also returns the files of sub-folders ("a/b.png"); a device lists only "a", sorted. */
    @Implements(value = AssetManager.class, minSdk = 34)
    public static class AssetList extends ShadowArscAssetManager14 {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            TreeSet<String> names = new TreeSet<>();
            for (String name : ShadowArscAssetManager10.nativeList(ptr, path)) names.add(name.split("/")[0]);
            return names.toArray(new String[0]);
        }
    }

    /** Closing a file descriptor (ImageView.setImageURI, ImageDecoder) reflects into java.io, which Java 17 refuses. */
    @Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
    public static class IoBridge {
        @Implementation
        protected static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
            if (fd != null && fd.valid()) new FileInputStream(fd).close();
        }
    }
}
