/*
 * Loads Glide asset data as an AssetFileDescriptor: AssetPathFetcher calls loadResource with the
 * stored manager and path, and calls close when the data is released.
 */
package unnamed;

import com.bumptech.glide.load.data.AssetPathFetcher;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFileDescriptorLoader2 extends AssetPathFetcher<AssetFileDescriptor> {
    public AssetFileDescriptorLoader2(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    @Override
    public AssetFileDescriptor loadResource(AssetManager assetManager, String assetPath) throws IOException {
        // Opens the asset as a file descriptor; openFd throws IOException when the asset is
        // missing or cannot be opened that way.
        return assetManager.openFd(assetPath);
    }

    @Override
    public void close(AssetFileDescriptor assetFileDescriptor) throws IOException {
        assetFileDescriptor.close();
    }
}
