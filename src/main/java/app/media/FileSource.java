/*
 * Gives implementers one method that returns a File.
 */
package app.media;

import java.io.File;

public interface FileSource
{
    File getFile();
}
