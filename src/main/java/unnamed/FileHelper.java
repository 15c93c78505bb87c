/*
 * Wraps File creation, existence check and length in instance methods.
 */
package unnamed;

import java.io.File;

public class FileHelper {
	
	public File toFile(String filePath) {
		return new File(filePath);
	}
	
	public boolean exists(File file) {
		return file.exists();
	}
	
	public long length(File file) {
		return file.length();
	}
}
