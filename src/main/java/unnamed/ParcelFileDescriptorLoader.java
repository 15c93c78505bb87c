/*
 * Glide fetcher that opens a content Uri through the ContentResolver and hands back its
 * ParcelFileDescriptor. LocalUriFetcher calls loadResource with the stored Uri and resolver, and
 * calls close when done.
 */
package unnamed;

import com.bumptech.glide.load.data.LocalUriFetcher;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorLoader extends LocalUriFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public ParcelFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
        AssetFileDescriptor afd;
        // Opened read-only, so the returned descriptor cannot write to the content.
        afd = contentResolver.openAssetFileDescriptor(uri, "r");
        if (afd != null) {
            return afd.getParcelFileDescriptor();
        }
        // A null from the resolver becomes an exception naming the Uri, so callers never receive a
        // null descriptor.
        throw new FileNotFoundException("FileDescriptor is null for: " + uri);
    }

    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }
}
