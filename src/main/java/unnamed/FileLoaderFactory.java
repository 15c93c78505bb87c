/*
 * Glide decoder that accepts every File and wraps it in a FileResource without reading the file.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileLoaderFactory implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File file, Options options) {
        return true;
    }

    @Override
    public Resource<File> decode(File file, int width, int height, Options options) {
        return new FileResource(file);
    }
}
