/*
 * Holds Glide image header parsers in insertion order; adding and reading synchronize on the
 * registry, and getParsers returns the backing list itself.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class HeaderParserRegistry {
    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    public synchronized List<ImageHeaderParser> getParsers() {
        return this.parsers;
    }

    public synchronized void addParser(ImageHeaderParser parser) {
        this.parsers.add(parser);
    }
}
