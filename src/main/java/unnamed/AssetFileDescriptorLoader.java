/*
 * Opens a content Uri as a read-only AssetFileDescriptor for Glide's LocalUriFetcher. The fetcher
 * calls loadResource to get the data and close to release it, and getDataClass tells Glide which
 * type is produced.
 */
package unnamed;

import com.bumptech.glide.load.data.LocalUriFetcher;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

public final class AssetFileDescriptorLoader extends LocalUriFetcher<AssetFileDescriptor> {
  public AssetFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
    super(contentResolver, uri);
  }

  @Override
  public void close(AssetFileDescriptor assetFileDescriptor) throws IOException {
    assetFileDescriptor.close();
  }

  @Override
  public Class<AssetFileDescriptor> getDataClass() {
    return AssetFileDescriptor.class;
  }

  @Override
  public AssetFileDescriptor loadResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException {
    AssetFileDescriptor openAssetFileDescriptor = contentResolver.openAssetFileDescriptor(uri, "r");
    // The resolver can return null instead of throwing, and that case becomes a
    // FileNotFoundException naming the Uri.
    if (openAssetFileDescriptor != null) {
      return openAssetFileDescriptor;
    }
    throw new FileNotFoundException("FileDescriptor is null for: ".concat(uri.toString()));
  }
}
