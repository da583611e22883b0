/*
 * Adds only a constructor that passes its arguments unchanged to BaseDiskCache's null checks.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class UnlimitedDiskCache extends BaseDiskCache 
{


	public UnlimitedDiskCache(File cacheDir,
							  File reserveCacheDir,
							  FileNameGenerator fileNameGenerator) 
	{
		super(cacheDir, reserveCacheDir, fileNameGenerator);
	}

}
