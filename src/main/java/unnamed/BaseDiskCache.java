/*
 * Holds the settings shared by disk caches: a cache directory, an optional reserve directory, a
 * file name generator, and write defaults of a 32 KB buffer, PNG format and quality 100. The
 * constructor throws IllegalArgumentException for a null cache directory or name generator, but it
 * accepts a null reserve directory.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public abstract class BaseDiskCache implements DiskCache 
{
	public static final Bitmap.CompressFormat defaultFormat = Bitmap.CompressFormat.PNG; 
	
	protected final File cacheDir;
	protected final File reserveCacheDir;
	protected final FileNameGenerator fileNameGenerator;
	protected int bufferSize = 32 * 1024;
	protected Bitmap.CompressFormat compressFormat = defaultFormat;
	/**
	 * Bitmap.compress ignores quality for lossless PNG, so this value only matters when
	 * compressFormat is changed to a lossy format.
	 */
	protected int quality = 100;

	public BaseDiskCache(File cacheDir, 
						 File reserveCacheDir,
						 FileNameGenerator fileNameGenerator) 
	{
		if (cacheDir == null) 
		{
			throw new IllegalArgumentException("cacheDir argument must be not null");
		}
		
		if (fileNameGenerator == null) 
		{
			throw new IllegalArgumentException("fileNameGenerator argument must be not null");
		}
		this.cacheDir = cacheDir;
		this.reserveCacheDir = reserveCacheDir;
		this.fileNameGenerator = fileNameGenerator;
	}
}
