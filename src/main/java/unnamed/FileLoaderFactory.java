package unnamed;

import java.io.File;

public class FileLoaderFactory implements ModelResourceLoader<File, File> {
    @Override
    public boolean handles(File file, LoadOptions options) {
        return true;
    }

    @Override
    public ResourceHandle<File> build(File file, int width, int height, LoadOptions options) {
        return new FileResourceHandle(file);
    }
}
